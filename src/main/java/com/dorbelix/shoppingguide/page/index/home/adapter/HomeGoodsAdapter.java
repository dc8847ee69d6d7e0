/*
 * Binds recommendation goods to cards in a quick-adapter list and manages the load-more footer for
 * paged lists. convert fills each card from one MGoodsData. showPage merges a fetched page and
 * decides whether paging ends. openGoods builds the intent bean for the detail router. The sold
 * count goes through formatSold, so large numbers stay short.
 */
package com.dorbelix.shoppingguide.page.index.home.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.model.IntentGoodsDetailBean;
import com.dorbelix.shoppingguide.page.index.home.bean.MGoodsData;
import com.dorbelix.shoppingguide.util.route.GoodsDetailRouter;
import com.dtk.lib_view.imageview.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页商品卡片：图片、标题、券后价、原价、券额和销量。
 */
public class HomeGoodsAdapter extends BaseQuickAdapter<MGoodsData, BaseViewHolder> {

    public HomeGoodsAdapter(List<MGoodsData> data) {
        super(R.layout.layout_item_home_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MGoodsData item) {
        // The prices and coupon amount are shown with a ¥ prefix, exactly as the strings arrive,
        // with no number formatting.
        helper.setText(R.id.tv_home_goods_name, item.getTitle())
                .setText(R.id.tv_home_goods_price, "¥" + item.getJiage())
                .setText(R.id.tv_home_goods_origin, "¥" + item.getYuanjia())
                .setText(R.id.tv_home_goods_coupon, "券 ¥" + item.getQuanJine())
                .setText(R.id.tv_home_goods_sold, "已售 " + formatSold(item.getXiaoliang()))
                .setVisible(R.id.tv_home_goods_coupon, !TextUtils.isEmpty(item.getQuanJine()));
        TextView origin = helper.getView(R.id.tv_home_goods_origin);
        // The flags are set outright on every bind, so the original price is always struck through
        // and anti-aliased, also on a recycled card.
        origin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        ImageView image = helper.getView(R.id.img_home_goods_pic);
        // An image is loaded only when the picture url is non-empty.
        if (!TextUtils.isEmpty(item.getPic())) {
            ImageLoader.getInstance(mContext).loadCornerRounded(item.getPic(), image, 6, 6, 0, 0);
        }
    }

    /**
     * Shows a loaded page: the first replaces the list, the next ones add to it. Once the list
     * holds all total goods (or a page is empty) the footer shows endText and no more pages are
     * asked for.
     */
    public void showPage(List<MGoodsData> page, boolean first, int total, String endText) {
        // A null page is treated as an empty page, which then ends paging below.
        List<MGoodsData> goods = page == null ? new ArrayList<>() : page;
        if (first) {
            setNewData(goods);
        } else {
            addData(goods);
        }
        // Example: with total 50, 40 goods shown and a page of 20 arriving, 60 >= 50, so the
        // footer ends. With 20 shown after the first page and total 50, a later page of 20 brings
        // 40, which is below 50, so loadMoreComplete lets paging continue.
        if (goods.isEmpty() || getData().size() >= total) {
            loadMoreEnd(endText);
        } else if (!first) {
            loadMoreComplete();
        }
    }

    /**
     * Opens the goods' detail page.
     */
    public static void openGoods(Activity activity, MGoodsData goods, String eventRoute) {
        if (goods == null) {
            return;
        }
        IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
        // The numeric id is turned into a string for the bean by concatenation.
        bean.setId(goods.getId() + "");
        bean.setImage(goods.getPic());
        bean.setGoodsName(goods.getTitle());
        bean.setEventRoute(eventRoute);
        GoodsDetailRouter.openGoodsDetail(activity, bean, null);
    }

    /**
     * 一万以上显示为 "1.2万"。
     */
    static String formatSold(int sold) {
        // Example: 9999 stays "9999", while 12345 gives 1.2345 and prints as "1.2万", and 10000
        // prints as "1.0万". The CHINA locale fixes the decimal point as a dot.
        if (sold < 10000) {
            return String.valueOf(sold);
        }
        return String.format(java.util.Locale.CHINA, "%.1f万", sold / 10000f);
    }
}
