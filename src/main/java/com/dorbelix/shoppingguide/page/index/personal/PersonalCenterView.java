/*
 * Lists the host objects and widgets a personal-center presenter needs, each as a getter, so the
 * presenter can read and change the screen without depending on the fragment class.
 * IndexPersonalCenterFragment implements it by returning its bound fields.
 */
package com.dorbelix.shoppingguide.page.index.personal;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbelix.shoppingguide.widget.MyGridView;
import com.dorbelix.shoppingguide.widget.NotifyingScrollView;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * 描述：首页个人中心视图
 */

public interface PersonalCenterView {
    // Activity
    Activity getHostActivity();

    // Fragment
    Fragment getFragment();

    // 滚动控件
    NotifyingScrollView getScrollPersonal();

    /**
     * 登录注册框
     */
    ImageView getImgUserLogo();

    /**
     * Belongs with getImgUserLogo as the login and register entry.
     */
    TextView getTvLoginRegister();

    /**
     * 签到框
     */
    RelativeLayout getRelativeSignBase();

    // 签到框

    LinearLayout getLinearSignIn();

    /**
     * This getter and getLinearSignIn cover the daily sign-in box, while the next two getters form
     * the separate not-signed-in reminder.
     */
    TextView getTvSignRemind();

    // 未签到提醒

    LinearLayout getLinearNotSignRemind();

    TextView getTvNotSignRemind();

    /**
     * 积分信息
     */
    LinearLayout getLinearPointInfo();

    LinearLayout getLinearModulePointInfoRules();

    TextView getTvModulePointInfoNum();

    LinearLayout getLinearModulePointInfoWithdraw();

    LinearLayout getLinearModulePointInfoStore();

    /**
     * The this-month and last-month getters must map to their matching fields in an
     * implementation.
     */
    TextView getTvEstimateThisMonth();

    TextView getTvEstimateLastMonth();

    /**
     * 商品状态管理
     */
    LinearLayout getLinearGoodsStatus();

    LinearLayout getLinearToMyOrder();

    LinearLayout getLinearToCollect();

    LinearLayout getLinearToFootprint();

    /**
     * 配置活动
     */
    LinearLayout getLinearConfigActBase();

    SuperDraweeView getImgConfigAct();

    /**
     * 骨架父布局
     */
    LinearLayout getLinearSkeletonRoot();

    /**
     * 淘客工具栏目信息
     */
    LinearLayout getLinearTkToolsBase();

    MyGridView getGridTkTools();

    /**
     * 热门活动控件信息
     */
    LinearLayout getLinearActivityBase();

    MyGridView getGridActivity();

    /**
     * 常用工具控件信息
     */
    LinearLayout getLinearToolsBase();

    /**
     * Like the other two grid getters, this must return a MyGridView, not a plain GridView.
     */
    MyGridView getGridTools();
}
