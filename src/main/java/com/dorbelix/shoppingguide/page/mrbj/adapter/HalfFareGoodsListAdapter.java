/*
 * Binds each HalfFareGoodsBean into a half-fare goods cell: the title, the half price and the
 * original price each prefixed with ¥, the sold count, and the picture loaded with Glide.
 */
package com.dorbelix.shoppingguide.page.mrbj.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.page.mrbj.bean.HalfFareGoodsBean;

import java.util.List;

/**
 * 今日半价-商品列表adapter：图、标题、半价、原价和已抢件数
 */
public class HalfFareGoodsListAdapter extends BaseQuickAdapter<HalfFareGoodsBean, BaseViewHolder> {

    public HalfFareGoodsListAdapter(List<HalfFareGoodsBean> data) {
        // data is the list the adapter shows; HalfFareListPresenterImpl passes an empty ArrayList
        // and later fills it through setNewData and addData.
        super(R.layout.layout_item_half_fare_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HalfFareGoodsBean item) {
        // Prices are strings shown as received, so a half_price of "9.9" shows as 半价 ¥9.9. String
        // concatenation prints a null price as null.
        helper.setText(R.id.tv_half_fare_goods_name, item.getTitle())
                .setText(R.id.tv_half_fare_goods_price, "半价 ¥" + item.getHalf_price())
                .setText(R.id.tv_half_fare_goods_original, "原价 ¥" + item.getPrice())
                .setText(R.id.tv_half_fare_goods_sold, "已抢" + item.getSold_num() + "件");
        ImageView image = helper.getView(R.id.img_half_fare_goods_pic);
        Glide.with(mContext).load(item.getPic()).into(image);
    }
}
