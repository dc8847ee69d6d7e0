/*
 * Binds each navigation entry of the 9.9 tab into an item_nine_navigation cell with its title and
 * picture; IndexNinePresenter lays the cells out five to a row and handles their clicks.
 */
package com.dorbelix.shoppingguide.page.index.nine.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app1044411.R;
import com.dtk.lib_base.entity.NineIndexBean;

import java.util.List;

/**
 * 9.9 tab: the navigation row, a picture and a title per entry.
 */
public class NineNavigationAdapter extends BaseQuickAdapter<NineIndexBean.Navigation, BaseViewHolder> {

    public NineNavigationAdapter(List<NineIndexBean.Navigation> data) {
        super(R.layout.item_nine_navigation, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NineIndexBean.Navigation item) {
        helper.setText(R.id.tv_nine_navigation_title, item.getTitle());
        // The same placeholder as the goods rows shows while the picture loads.
        Glide.with(mContext).load(item.getPic()).placeholder(R.drawable.view_nine_pic_placeholder)
                .into((ImageView) helper.getView(R.id.img_nine_navigation));
    }
}
