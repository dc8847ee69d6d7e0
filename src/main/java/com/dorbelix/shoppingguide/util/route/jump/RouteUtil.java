package com.dorbelix.shoppingguide.util.route.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorbelix.shoppingguide.model.IntentGoodsDetailBean;
import com.dorbelix.shoppingguide.page.brand.BrandActivity;
import com.dorbelix.shoppingguide.page.detail.GoodsShareQuestionActivity;
import com.dorbelix.shoppingguide.page.index.things.ThingsActivity;
import com.dorbelix.shoppingguide.page.personal.fans.FansActivity;
import com.dorbelix.shoppingguide.page.rank.SnapUpActivity;
import com.dorbelix.shoppingguide.page.mrbj.HalfFareNewActivity;
import com.dorbelix.shoppingguide.page.mrbj.presenter.HalfFareActivityPresenterImpl;
import com.dorbelix.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.dorbelix.shoppingguide.util.route.GoodsDetailRouter;
import com.dorbelix.shoppingguide.util.route.web.WebRouter;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_base.entity.JumpBean;
import com.dtk.lib_base.log.LogUtil;
import com.dtk.lib_net.api.ApiHelper;

/**
 * The app's router: opens the screen of a jump that the server's data carries (navigation,
 * grids, banners).
 */
public class RouteUtil {

    /**
     * jump_value is a goods id.
     */
    public static final int JUMP_GOODS_DETAIL = 1;
    /**
     * jump_value is a web url, or a page path on the app's server (the same number as
     * IntentDataBean's web type).
     */
    public static final int JUMP_WEB = 6;
    /**
     * The brand column page; jump_value is its title.
     */
    public static final int JUMP_BRAND = 11;
    /**
     * The share help page; no jump_value.
     */
    public static final int JUMP_SHARE_QUESTION = 21;
    /**
     * 好货 (no value).
     */
    public static final int JUMP_THINGS = 12;
    /**
     * 疯抢榜; jump_value, if any, is the goods id to scroll to.
     */
    public static final int JUMP_SNAP_UP = 9;
    /**
     * 今日半价栏目页; jump_value is the page title (empty: "每日半价").
     */
    public static final int JUMP_HALF_FARE = 31;
    /**
     * NineGatherGoodsListActivity; jump_value: the tag ("intent_tag"), jump_title: its title.
     */
    public static final int JUMP_NINE_GATHER = 14;
    /**
     * FansActivity (no value).
     */
    public static final int JUMP_FANS = 15;

    private RouteUtil() {
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * @param fromRoute statistics route of the place the jump was tapped
     */
    public static void route(Context context, JumpBean jumpBean, String fromRoute) {
        if (context == null || jumpBean == null) {
            return;
        }
        String value = jumpBean.getJump_value();
        switch (jumpBean.getJump_type()) {
            case JUMP_GOODS_DETAIL:
                IntentGoodsDetailBean goodsBean = new IntentGoodsDetailBean();
                goodsBean.setId(value);
                goodsBean.setEventRoute(fromRoute);
                GoodsDetailRouter.openGoodsDetail(context, goodsBean, null);
                break;
            case JUMP_WEB:
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                IntentDataBean webBean = new IntentDataBean();
                webBean.setType(JUMP_WEB);
                webBean.setUrl(ApiHelper.pageUrl(value));
                WebRouter.openWebPage(context, true, fromRoute, webBean);
                break;
            case JUMP_BRAND:
                Intent brandIntent = new Intent(context, BrandActivity.class);
                brandIntent.putExtra("intent_title", value);
                start(context, brandIntent);
                break;
            case JUMP_SHARE_QUESTION:
                Intent questionIntent = GoodsShareQuestionActivity.newIntent(context);
                start(context, questionIntent);
                break;
            case JUMP_THINGS:
                Intent thingsIntent = ThingsActivity.newIntent(context);
                start(context, thingsIntent);
                break;
            case JUMP_SNAP_UP:
                start(context, SnapUpActivity.createIntent(context, value, fromRoute));
                break;
            case JUMP_HALF_FARE:
                Intent halfFareIntent = new Intent(context, HalfFareNewActivity.class);
                halfFareIntent.putExtra("intent_title", TextUtils.isEmpty(value) ? "每日半价" : value);
                halfFareIntent.putExtra(HalfFareActivityPresenterImpl.INTENT_FROM_STAT, fromRoute);
                start(context, halfFareIntent);
                break;
            case JUMP_FANS:
                start(context, FansActivity.createIntent(context));
                break;
            case JUMP_NINE_GATHER:
                Intent gather = new Intent(context, NineGatherGoodsListActivity.class);
                gather.putExtra("intent_title", jumpBean.getJump_title());
                gather.putExtra("intent_tag", value);
                start(context, gather);
                break;
            default:
                LogUtil.log("RouteUtil: no screen for jump type " + jumpBean.getJump_type());
                break;
        }
    }
}
