/*
 * Shows the personal-center page of the home screen. It inflates the layout and sets both top
 * header views to the shared header height. Its other widgets are bound through ButterKnife and
 * exposed to a PersonalCenterPresenterImpl through the PersonalCenterView getters. initPresenter
 * creates the presenter; initView, which needs it, wires the settings click, calls
 * presenter.init(), attaches the scroll listener and marks the fragment prepared. Later, each
 * onVisible or onResume asks the presenter to refresh. Scrolling feeds the offsets to ScrollUtils
 * for the header and the title bar, and tapping the settings row opens UserSettingNewActivity.
 */
package com.dorbelix.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.page.index.personal.presenter.PersonalCenterPresenterContract;
import com.dorbelix.shoppingguide.page.index.personal.presenter.PersonalCenterPresenterImpl;
import com.dorbelix.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.dorbelix.shoppingguide.util.display.DensityUtils;
import com.dorbelix.shoppingguide.util.ScrollUtils;
import com.dorbelix.shoppingguide.widget.MyGridView;
import com.dorbelix.shoppingguide.widget.NotifyingScrollView;
import com.dtk.lib_base.mvp.BaseChildFragment;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * 描述：首页我的界面
 */

public class IndexPersonalCenterFragment extends BaseChildFragment implements View.OnClickListener, PersonalCenterView {

    // 顶部区域
    View topBaseView;
    // 顶部区域
    View topBaseSecondView;
    // 滚动控件
    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;
    // 未签到提示框
    @Bind(R.id.linear_not_sign_remind)
    LinearLayout linear_not_sign_remind;
    /**
     * Text inside the not-signed-in prompt container bound just above; the presenter reaches the
     * pair through getLinearNotSignRemind and getTvNotSignRemind.
     */
    @Bind(R.id.tv_not_sign_remind)
    TextView tv_not_sign_remind;
    /**
     * Settings row: initView registers this fragment as its click listener, and it is the only ID
     * that onClick acts on.
     */
    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting;
    // 标题栏
    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;
    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;
    // 登录注册入口
    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;
    // 每日签到框
    @Bind(R.id.relative_sign_base)
    RelativeLayout relative_sign_base;
    @Bind(R.id.linear_personal_sign_in)
    LinearLayout linear_personal_sign_in;
    @Bind(R.id.tv_sign_remind)
    TextView tv_sign_remind;
    // 积分框
    @Bind(R.id.linear_personal_point_info)
    LinearLayout linear_personal_point_info;
    @Bind(R.id.linear_personal_module_point_info_rules)
    LinearLayout linear_personal_module_point_info_rules;
    @Bind(R.id.tv_personal_module_point_info_num)
    TextView tv_personal_module_point_info_num;
    @Bind(R.id.linear_personal_module_point_info_withdraw)
    LinearLayout linear_personal_module_point_info_withdraw;
    @Bind(R.id.linear_personal_module_point_info_store)
    LinearLayout linear_personal_module_point_info_store;
    @Bind(R.id.tv_personal_module_point_info_estimate_this_month)
    TextView tv_personal_module_point_info_estimate_this_month;
    @Bind(R.id.tv_personal_module_point_info_estimate_last_month)
    TextView tv_personal_module_point_info_estimate_last_month;

    @Bind(R.id.linear_personal_goods_status)
    LinearLayout linear_personal_goods_status;
    @Bind(R.id.linear_to_my_order)
    LinearLayout linear_to_my_order;
    @Bind(R.id.linear_to_collect)
    LinearLayout linear_to_collect;
    @Bind(R.id.linear_to_footprint)
    LinearLayout linear_to_footprint;
    @Bind(R.id.linear_personal_center_config_act_base)
    LinearLayout linear_personal_center_config_act_base;
    @Bind(R.id.img_personal_center_config_act)
    SuperDraweeView img_personal_center_config_act;
    // 骨架
    @Bind(R.id.skeleton_root)
    LinearLayout skeleton_root;
    @Bind(R.id.linear_personal_center_tk_tools_base)
    LinearLayout linear_personal_center_tk_tools_base;
    @Bind(R.id.grid_personal_center_tk_tools)
    MyGridView grid_personal_center_tk_tools;
    @Bind(R.id.linear_personal_center_activity_base)
    LinearLayout linear_personal_center_activity_base;
    @Bind(R.id.grid_personal_center_activity)
    MyGridView grid_personal_center_activity;
    @Bind(R.id.linear_personal_center_tools_base)
    LinearLayout linear_personal_center_tools_base;
    @Bind(R.id.grid_personal_center_tools)
    MyGridView grid_personal_center_tools;

    /**
     * Being private, it is assigned only in initPresenter and never cleared, so it outlives the
     * widgets that onDestroyView nulls.
     */
    private PersonalCenterPresenterContract presenter;

    /*Fragment 基础配置*/

    /**
     * 创建实例，传入标记
     */
    public static IndexPersonalCenterFragment newInstance(String tag) {
        // The tag is stored in the arguments Bundle under the key "tag", which Android keeps when
        // it recreates the fragment, unlike a constructor parameter.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexPersonalCenterFragment fragment = new IndexPersonalCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns false only for the back key and true for every other key code; for example,
     * KEYCODE_BACK gives false and KEYCODE_MENU gives true. The event argument is not read.
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }
    /*生命周期函数*/

    /**
     * 创建视图启动
     */
    @Override
    protected void createRootView(LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout parameters, and the
        // inflated tree is kept in the inherited rootView field.
        rootView = inflater.inflate(R.layout.fragment_index_personal_center, container, false);
        int mHeaderHeight = DensityUtils.getHeaderHeight();
        // Both top views are looked up by hand rather than through ButterKnife, so the binder
        // neither sets nor clears them; this method is their only assignment.
        topBaseView = rootView.findViewById(R.id.index_personal_top_base);
        topBaseSecondView = rootView.findViewById(R.id.index_personal_top_base1);
        // This must follow both lookups because setHeaderHeight writes to both fields and would
        // throw on a null view.
        setHeaderHeight(mHeaderHeight);
    }

    /**
     * 设置头部View高度
     */
    private void setHeaderHeight(int headerHeight) {
        // A single RelativeLayout.LayoutParams instance with width MATCH_PARENT and height
        // headerHeight goes to both top views, replacing the parameters from the XML, so margins
        // or rules declared there for these views no longer apply.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = headerHeight;
        topBaseView.setLayoutParams(layoutParams);
        topBaseSecondView.setLayoutParams(layoutParams);
    }

    /**
     * 视图创建完毕，执行操作
     */
    @Override
    protected void initView() {
        // The fragment's onClick tells this row apart by its ID.
        linear_personal_to_setting.setOnClickListener(this);
        // Unlike the refresh callers, there is no null check here; initPresenter() must already have created
        // the presenter.
        presenter.init();
        // Needs scrollPersonal to be bound by this point; otherwise setting the listener throws a
        // NullPointerException.
        bindScrollListener();
        // isPrepared is set before lazyLoad so that its check can already pass on this first call
        // if the fragment is visible.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * 绑定滑动监听
     */
    private void bindScrollListener() {
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.ScrollChangeListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int l, int t, int oldl, int oldt) {
                // On each scroll change the new vertical offset t and the previous offset oldt go
                // to ScrollUtils, first for the top header and then for the title bar, so both
                // react to the same step; the horizontal offsets l and oldl are ignored.
                ScrollUtils.handleScroll(getContext(), t, oldt, topBaseView);
                ScrollUtils.handleScroll(getContext(), t, oldt, linear_personal_title_base);
            }
        });
    }

    /**
     * 綁定对象
     */
    @Override
    public void initPresenter() {
        // The presenter receives this fragment as its PersonalCenterView, so it works on the
        // screen only through the getters below.
        presenter = new PersonalCenterPresenterImpl(this);
    }

    /**
     * Intents delivered here are ignored.
     */
    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Skips the refresh while the presenter is still null, that is, before initPresenter() has run.
        if (presenter != null) {
            // onResume also refreshes, so when both callbacks fire for the same appearance, the
            // presenter refreshes twice.
            presenter.refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same guard as in onVisible(): no refresh until the presenter exists.
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    protected void onInvisible() {
        // Adds nothing beyond the base class behaviour.
        super.onInvisible();
    }

    /**
     * Left empty; data loading goes through presenter.init() and presenter.refresh() instead.
     */
    @Override
    public void initData() {
    }

    @Override
    protected void lazyLoad() {
        // Only acts once both flags are set; initView() sets isPrepared just before calling this.
        if (isUserVisible && isPrepared) {
            try {
                isUserVisible = true;
            } catch (Exception e) {

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Runs the ViewBinder with contentView as its source; a required ID missing from the
        // layout, or a view of the wrong class, fails here.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls only the ButterKnife fields; topBaseView and topBaseSecondView keep their views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Any other ID falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.linear_personal_to_setting:
                openSettings();
                break;
            default:
                break;
        }
    }

    /**
     * 进入设置页面
     */
    private void openSettings() {
        // The settings screen is opened from the context returned by getActivity(), not from
        // getHostActivity().
        Intent intent = new Intent(getActivity(), UserSettingNewActivity.class);
        // getActivity() returns null when the fragment is detached, and in that case this call
        // throws.
        getActivity().startActivity(intent);
    }

    /*Interface 接口*/
    @Override
    public Activity getHostActivity() {
        // Returns the activity field inherited from the base class, not getActivity().
        return activity;
    }

    @Override
    public Fragment getFragment() {
        // Gives the presenter the fragment itself so it can use Fragment APIs.
        return this;
    }

    /**
     * 获取滚动控件
     */
    @Override
    public NotifyingScrollView getScrollPersonal() {
        // All getters hand out the bound fields directly. They return null before binding and
        // after onDestroyView().
        return scrollPersonal;
    }

    /**
     * 获取登录注册框
     */
    @Override
    public ImageView getImgUserLogo() {
        return img_personal_user_logo;
    }

    @Override
    public TextView getTvLoginRegister() {
        return tv_personal_login_register;
    }

    /**
     * 获取签到框
     */
    @Override
    public RelativeLayout getRelativeSignBase() {
        return relative_sign_base;
    }

    @Override
    public TextView getTvSignRemind() {
        return tv_sign_remind;
    }

    @Override
    public LinearLayout getLinearSignIn() {
        return linear_personal_sign_in;
    }

    @Override
    public LinearLayout getLinearNotSignRemind() {
        return linear_not_sign_remind;
    }

    @Override
    public TextView getTvNotSignRemind() {
        return tv_not_sign_remind;
    }

    /**
     * 获取积分控件信息
     */
    @Override
    public LinearLayout getLinearPointInfo() {
        return linear_personal_point_info;
    }

    @Override
    public LinearLayout getLinearModulePointInfoRules() {
        return linear_personal_module_point_info_rules;
    }

    @Override
    public TextView getTvModulePointInfoNum() {
        return tv_personal_module_point_info_num;
    }

    @Override
    public LinearLayout getLinearModulePointInfoWithdraw() {
        return linear_personal_module_point_info_withdraw;
    }

    @Override
    public LinearLayout getLinearModulePointInfoStore() {
        return linear_personal_module_point_info_store;
    }

    @Override
    public TextView getTvEstimateLastMonth() {
        // Each estimate getter returns the field with the matching month suffix; keep them aligned
        // with the interface names when editing.
        return tv_personal_module_point_info_estimate_last_month;
    }

    @Override
    public TextView getTvEstimateThisMonth() {
        return tv_personal_module_point_info_estimate_this_month;
    }

    /**
     * 获取商品状态管理控件信息
     */
    @Override
    public LinearLayout getLinearGoodsStatus() {
        return linear_personal_goods_status;
    }

    @Override
    public LinearLayout getLinearToMyOrder() {
        return linear_to_my_order;
    }

    @Override
    public LinearLayout getLinearToCollect() {
        return linear_to_collect;
    }

    @Override
    public LinearLayout getLinearToFootprint() {
        return linear_to_footprint;
    }

    /**
     * 获取配置活动信息
     */
    @Override
    public LinearLayout getLinearConfigActBase() {
        return linear_personal_center_config_act_base;
    }

    @Override
    public SuperDraweeView getImgConfigAct() {
        return img_personal_center_config_act;
    }

    /**
     * 获取骨架父布局
     */
    @Override
    public LinearLayout getLinearSkeletonRoot() {
        // The skeleton container is exposed so the presenter can act on it like any other bound
        // widget.
        return skeleton_root;
    }

    /**
     * 获取淘客工具栏目信息
     */
    @Override
    public LinearLayout getLinearTkToolsBase() {
        return linear_personal_center_tk_tools_base;
    }

    @Override
    public MyGridView getGridTkTools() {
        return grid_personal_center_tk_tools;
    }

    /**
     * 获取热门活动控件信息
     */
    @Override
    public LinearLayout getLinearActivityBase() {
        return linear_personal_center_activity_base;
    }

    @Override
    public MyGridView getGridActivity() {
        return grid_personal_center_activity;
    }

    /**
     * 获取常用工具控件信息
     */
    @Override
    public LinearLayout getLinearToolsBase() {
        return linear_personal_center_tools_base;
    }

    @Override
    public MyGridView getGridTools() {
        // The last of the getters; like the others, it returns the bound field and is null outside
        // the bind–unbind window.
        return grid_personal_center_tools;
    }

}
