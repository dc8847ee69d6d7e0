/*
 * Shows the pictures that can go on the poster and lets the user toggle each one. Selection lives
 * only in each GoodsSelectedBean's flag: a tap flips the flag, redraws that row and tells the
 * listener. getSelectedList then reads the flags back, so the beans in the data list are the state
 * shared with the caller.
 */
package com.dorbelix.shoppingguide.page.detail.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.page.detail.bean.GoodsSelectedBean;
import com.dtk.lib_view.imageview.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 海报页顶部的图片条：点击图片选中或取消，选中的图片上海报
 */
public class GoodsSharePosterMakeTopAdapter extends BaseQuickAdapter<GoodsSelectedBean, BaseViewHolder> {

    public interface OnSelectChangedListener {
        void onSelectChanged();
    }

    /**
     * Optional; with none set, taps still toggle and redraw.
     */
    private OnSelectChangedListener onSelectChangedListener;

    public GoodsSharePosterMakeTopAdapter(@Nullable List<GoodsSelectedBean> data) {
        super(R.layout.layout_item_poster_make_pic, data);
        setOnItemClickListener((adapter, view, position) -> {
            GoodsSelectedBean bean = getItem(position);
            // Changes the bean inside the adapter's list, so the caller's references to the same
            // beans see the new flag.
            bean.setSelected(!bean.isSelected());
            // Rebinding just this row is enough to swap its check icon in convert.
            notifyItemChanged(position);
            if (onSelectChangedListener != null) {
                onSelectChangedListener.onSelectChanged();
            }
        });
    }

    public void setOnSelectChangedListener(OnSelectChangedListener onSelectChangedListener) {
        this.onSelectChangedListener = onSelectChangedListener;
    }

    /**
     * The selected pictures in strip order.
     */
    public ArrayList<GoodsSelectedBean> getSelectedList() {
        ArrayList<GoodsSelectedBean> selected = new ArrayList<>();
        for (GoodsSelectedBean bean : getData()) {
            if (bean.isSelected()) {
                selected.add(bean);
            }
        }
        // Empty when nothing is selected; the beans are the same objects as in the data list.
        return selected;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsSelectedBean item) {
        ImageLoader.getInstance(mContext).loadRounded(item.getPicUrl(), helper.getView(R.id.img_poster_pic), 4f);
        ImageView check = helper.getView(R.id.img_poster_pic_check);
        // The icon follows the flag on every bind, so a recycled view never keeps another row's
        // check state.
        check.setImageResource(item.isSelected() ? R.drawable.view_poster_pic_selected : R.drawable.view_poster_pic_unselected);
    }
}
