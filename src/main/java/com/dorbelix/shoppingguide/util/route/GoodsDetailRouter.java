/*
 * Builds the intent for GoodsDetailActivity and starts it. The request bean always goes in, and an
 * already loaded detail goes in only when one is given; start() is the shorthand without a detail.
 */
package com.dorbelix.shoppingguide.util.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorbelix.shoppingguide.model.IntentGoodsDetailBean;
import com.dorbelix.shoppingguide.page.detail.bean.GoodsDetailNewBean;
import com.dorbelix.shoppingguide.page.detail0715.GoodsDetailActivity;

/**
 * Opens the goods detail page.
 */
public class GoodsDetailRouter {

    private GoodsDetailRouter() {
    }

    /**
     * @param goodsDetail an already loaded detail to show at once, or null
     */
    public static void openGoodsDetail(Context context, IntentGoodsDetailBean intentBean, GoodsDetailNewBean goodsDetail) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra(GoodsDetailActivity.EXTRA_INTENT_BEAN, intentBean);
        // A null detail adds no extra at all, rather than a null one.
        if (goodsDetail != null) {
            intent.putExtra(GoodsDetailActivity.EXTRA_GOODS_DETAIL, goodsDetail);
        }
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, IntentGoodsDetailBean intentBean) {
        openGoodsDetail(context, intentBean, null);
    }
}
