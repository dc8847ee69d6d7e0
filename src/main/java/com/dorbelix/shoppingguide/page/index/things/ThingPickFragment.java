/*
 * Shows one tab per child category of a "好货" parent category, with a swipeable pager of
 * sub-fragments and a grid popup for jumping to a category. newInstance packs the parent id and
 * child list into arguments, and initIndicator reads them back, builds the MagicIndicator tabs,
 * and binds them to the ViewPager. Tab taps, pager swipes and grid-item taps all select by the
 * same index into childCategories, so the tabs, pages and grid cells stay aligned. The
 * float-button methods are public entry points that pass the bound float-button views to
 * ExposureReporter.
 */
package com.dorbelix.shoppingguide.page.index.things;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.util.ExposureReporter;
import com.dorbelix.shoppingguide.widget.LineIndicator;
import com.dorbelix.shoppingguide.widget.toast.ToastUtil;
import com.dtk.lib_base.ExtraKeys;
import com.dtk.lib_base.entity.ThingsCategoryBean;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.BasePresenter;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 好货 分类页面
 */

public class ThingPickFragment extends BaseMvpFragment {

    /**
     * The key must equal the literal "parentId" written in newInstance, or initIndicator reads
     * back null.
     */
    private static final String ARG_PARENT_ID = "parentId";
    @Bind(R.id.sub_viewpager)
    ViewPager viewpager;
    @Bind(R.id.sub_indicator)
    MagicIndicator magicIndicator;

    @Bind(R.id.pop_line)
    View pop_line;

    @Bind(R.id.img_arrrow_choise)
    AppCompatImageView img_arrow;
    @OnClick(R.id.img_arrrow_choise)
    void showPopw(){
        showCategoryPopup();
    }

    // 悬浮按钮
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    // 悬浮按钮
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    // 悬浮按钮
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    // 悬浮按钮
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
    // 悬浮按钮
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;

    /**
     * Filled from the arguments in initIndicator and passed to each page fragment. It stays null
     * if no arguments were set.
     */
    String parentId;
    /**
     * Null until initIndicator runs with arguments. It is the shared index space for tabs, pager
     * pages and grid cells.
     */
    private ArrayList<ThingsCategoryBean.CategoriesBean.ChildBean> childCategories;
    /**
     * Stores the data in fragment arguments rather than constructor fields, so it is still
     * available when the system recreates the fragment from its saved arguments.
     */
    public static ThingPickFragment newInstance(String parentId,ArrayList<ThingsCategoryBean.CategoriesBean.ChildBean> children) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ExtraKeys.CHILDREN, children);
        bundle.putString("parentId",parentId);
        ThingPickFragment categoryFragment = new ThingPickFragment();
        categoryFragment.setArguments(bundle);
        return categoryFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_things_pick_page;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void initViews(View view) {

        // This replaces whatever click listener the view already had on img_arrow. Both paths lead
        // to showCategoryPopup.
        img_arrow.setOnClickListener(v -> showCategoryPopup());
        initIndicator();
    }

    @Bind(R.id.img_pop_arrrow_choise)
    AppCompatImageView imgPopArrrowChoise;
    @Bind(R.id.user_pop_choice_things_category)
    LinearLayout user_pop_choice_things_category;
    @Bind(R.id.recycleView)
    RecyclerView recycleView;

    @OnClick(R.id.img_pop_arrrow_choise)
    void dissmissChoise(){
        user_pop_choice_things_category.setVisibility(View.GONE);
    }

    /**
     * If the arguments or the child list are missing, nothing is set up: the indicator has no
     * navigator and the pager has no adapter.
     */
    private void initIndicator() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            childCategories = bundle.getParcelableArrayList(ExtraKeys.CHILDREN);
            parentId = bundle.getString(ARG_PARENT_ID);
        }
        if (childCategories != null) {
            magicIndicator.setBackgroundColor(Color.WHITE);
            CommonNavigator navigator = new CommonNavigator(getActivity());
            navigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return childCategories.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    // ColorTransitionPagerTitleView blends between the normal and selected colours
                    // as the pager scrolls between tabs.
                    SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                    titleView.setNormalColor(context.getResources()
                            .getColor(R.color.color_category_level1_normal));
                    titleView.setSelectedColor(context.getResources()
                            .getColor(R.color.color_home_pick_ddq_ani_bac));
                    titleView.setText(childCategories.get(index).getName());
                    titleView.setTextSize(13);
                    // The captured index is the same position the pager adapter uses, so tab i
                    // opens page i.
                    titleView.setOnClickListener(view -> viewpager.setCurrentItem(index));
                    return titleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LineIndicator indicator = new LineIndicator(context);
                    indicator.setMode(LineIndicator.MODE_WRAP_CONTENT);
                    indicator.setLineHeight(UIUtil.dip2px(context, 2));
                    indicator.setRoundRadius(UIUtil.dip2px(context, 8));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    return indicator;
                }
            });
            magicIndicator.setNavigator(navigator);
            // Setting the limit to the page count keeps every sub-fragment alive once created. For
            // 6 categories, up to 5 off-screen pages stay in memory, so returning to a tab does
            // not rebuild it.
            viewpager.setOffscreenPageLimit(childCategories.size());
            // The child fragment manager is used because the pages are nested inside this fragment
            // and must follow its lifecycle.
            viewpager.setAdapter(new ChildPagerAdapter(getChildFragmentManager(),parentId, childCategories));
            // This keeps the indicator's selected tab and line position in step with pager swipes.
            ViewPagerHelper.bind(magicIndicator, viewpager);
        }
    }

    private void showCategoryPopup() {
        // Both null (no arguments) and an empty list fall to the toast branch, so the popup never
        // opens with an empty grid.
        if (childCategories!=null&&childCategories.size()!=0) {
            user_pop_choice_things_category.setVisibility(View.VISIBLE);
            // A new adapter and layout manager are built on every open. The grid therefore always
            // reflects the current childCategories.
            GridAdapter gridAdapter = new GridAdapter(R.layout.user_item_text_things_category, childCategories);
            // The grid has four columns, laid out vertically. For example, 10 categories fill rows
            // of 4, 4 and 2.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4, LinearLayoutManager.VERTICAL, false);
            recycleView.setLayoutManager(gridLayoutManager);
            recycleView.setAdapter(gridAdapter);
            // The grid position equals the pager index because both come from the same list.
            // Tapping cell 5 hides the popup and shows page 5.
            gridAdapter.setOnItemClickListener((adapter, view, position) -> {
                user_pop_choice_things_category.setVisibility(View.GONE);
                viewpager.setCurrentItem(position);
            });
        } else {
            ToastUtil.showShort("暂无筛选数据");
        }
    }
    /**
     * Builds each page lazily from its position. Being static, it keeps its own references to
     * parentId and the list rather than reaching into the fragment.
     */
    private static class ChildPagerAdapter extends FragmentPagerAdapter {
        ArrayList<ThingsCategoryBean.CategoriesBean.ChildBean> childCategories;
        String parentId;
        public ChildPagerAdapter(FragmentManager childFragmentManager,String parentId, ArrayList<ThingsCategoryBean.CategoriesBean.ChildBean> childCategories) {
            super(childFragmentManager);
            this.childCategories = childCategories;
            this.parentId = parentId;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position.
            // Later visits reuse the stored fragment.
            return ThingPickSubFragment.newInstance(parentId,childCategories.get(position));
        }

        @Override
        public int getCount() {
            return childCategories.size();
        }
    }

    // 悬浮按钮更新
    public void updateFloatButtons(int totalItemCount) {
        // Passes the total item count and the two float-button containers straight to
        // ExposureReporter.
        ExposureReporter.toggleFloatBtnNum(totalItemCount, linearFloatBtnNum, linearFloatBtnToTop);
    }

    // 悬浮按钮添加滚动事件流程
    public void updateFloatBtnScroll(int totalItemCount, int currentPosition, RecyclerView recyclerView) {
        // A fixed "0" string and the caller's RecyclerView are passed along with the counts and
        // float-button views.
        ExposureReporter.updateFloatBtn(totalItemCount, "0", currentPosition, relativeFloatBtn,
                tvFloatBtnNumCurrent, tvFloatBtnNumTotal, linearFloatBtnToTop, recyclerView);

        // Runs after updateFloatBtn with a total of 0 rather than the caller's totalItemCount.
        ExposureReporter.toggleFloatBtnNum(0, linearFloatBtnNum, linearFloatBtnToTop);
    }
    /**
     * Non-static so it can reach the enclosing fragment's resources. Each cell shows one child
     * category's name.
     */
    public class GridAdapter extends BaseQuickAdapter<ThingsCategoryBean.CategoriesBean.ChildBean,BaseViewHolder> {

        @Override
        protected void convert(BaseViewHolder helper, ThingsCategoryBean.CategoriesBean.ChildBean item) {
            bindCategory(helper,item);
        }

        public GridAdapter(int layoutResId, ArrayList<ThingsCategoryBean.CategoriesBean.ChildBean> data) {
            super(layoutResId, data);
        }
        /**
         * The item layout must contain a TextView with id name, or the cast or setText fails.
         */
        protected void bindCategory(BaseViewHolder helper, ThingsCategoryBean.CategoriesBean.ChildBean item) {
            ((TextView) helper.getView(R.id.name)).setText(item.getName());
        }
    }
}
