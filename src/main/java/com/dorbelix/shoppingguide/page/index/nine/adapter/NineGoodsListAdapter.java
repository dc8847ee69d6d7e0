/*
 * Binds each goods item of a 9.9 list into one item_nine_goods row. The library calls convert once
 * per shown or recycled row, so every view in the row is set on each call and nothing is left over
 * from the goods the row showed before.
 */
package com.dorbelix.shoppingguide.page.index.nine.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app1044411.R;
import com.dtk.lib_base.entity.NineGoodsListBean;

import java.util.List;

/**
 * 9.9 goods rows: picture, title, price after coupon, struck-out original price, coupon and sales.
 */
public class NineGoodsListAdapter extends BaseQuickAdapter<NineGoodsListBean.Goods, BaseViewHolder> {

    public NineGoodsListAdapter(List<NineGoodsListBean.Goods> data) {
        super(R.layout.item_nine_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NineGoodsListBean.Goods item) {
        helper.setText(R.id.tv_nine_goods_title, item.getTitle())
                .setText(R.id.tv_nine_goods_price, "¥" + item.getPrice())
                .setText(R.id.tv_nine_goods_original_price, "¥" + item.getOriginal_price())
                .setText(R.id.tv_nine_goods_coupon, item.getCoupon() + "元券")
                .setText(R.id.tv_nine_goods_sales, "已售" + item.getSales());
        TextView original = helper.getView(R.id.tv_nine_goods_original_price);
        // The strike-through flag is ORed onto the current flags rather than replacing them, so
        // other flags the layout gave this view stay; on a recycled row it is already set and
        // adding it again changes nothing.
        original.setPaintFlags(original.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The 9.9 placeholder shows until the picture arrives.
        Glide.with(mContext).load(item.getPic()).placeholder(R.drawable.view_nine_pic_placeholder)
                .into((ImageView) helper.getView(R.id.img_nine_goods));
    }
}
