/*
 * Binds each brand's name and logo into one item of the horizontal logo row. The item has no click
 * handling of its own; the list presenter adds it.
 */
package com.dorbelix.shoppingguide.page.brand.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app1044411.R;
import com.dtk.lib_base.entity.brand.BrandListEntity;

import java.util.List;

/**
 * The row of brand logos with their names over a category's background picture.
 */
public class BrandLogoAdapter extends BaseQuickAdapter<BrandListEntity.BrandBean, BaseViewHolder> {

    public BrandLogoAdapter(List<BrandListEntity.BrandBean> data) {
        super(R.layout.layout_item_brand_logo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandListEntity.BrandBean item) {
        helper.setText(R.id.tv_brand_logo_name, item.getName());
        // Glide loads the logo asynchronously into the recycled image view, replacing any earlier
        // request on that view.
        Glide.with(mContext).load(item.getLogo()).into((ImageView) helper.getView(R.id.img_brand_logo_pic));
    }
}
