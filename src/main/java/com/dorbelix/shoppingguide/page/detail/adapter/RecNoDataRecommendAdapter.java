/*
 * Lists goods rows followed by one footer row at index goodsList.size(). loadState selects the
 * footer text, and setLoadState rebinds only that footer. The adapter keeps the list it was given
 * and changes it in refreshData and addData, so the caller's list changes with it. Item clicks
 * report the holder's current adapter position.
 */
package com.dorbelix.shoppingguide.page.detail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.page.index.home.bean.MGoodsData;

import java.util.List;

/**
 * Two-column recommendations with a full-width footer row that shows the load state:
 * 0 loading, 1 about to load, 2 no more, 3 loaded (idle).
 */
public class RecNoDataRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Goods rows use view type 0.
     */
    private static final int TYPE_FOOTER = 1;

    public interface RecommendItemClickListener {
        void onItemClick(View view, int pos);
    }

    private final Context context;
    private final List<MGoodsData> goodsList;
    private RecommendItemClickListener onItemClickListener;
    /**
     * Starts at 3 (idle), so the footer first shows the load-more text.
     */
    private int loadState = 3;

    public RecNoDataRecommendAdapter(Context context, List<MGoodsData> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    public void setOnItemClickListener(RecommendItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Valid for 0 to size-1; the footer position has no item.
     */
    public MGoodsData getItem(int position) {
        return goodsList.get(position);
    }

    public int getLoadState() {
        return loadState;
    }

    /**
     * The footer always sits at goodsList.size(), so notifying that one position redraws its text.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyItemChanged(goodsList.size());
    }

    public void refreshData(List<MGoodsData> data) {
        goodsList.clear();
        goodsList.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<MGoodsData> data) {
        int start = goodsList.size();
        goodsList.addAll(data);
        // With 10 items and 6 added, positions 10 to 15 are reported as inserted, and the footer
        // moves to 16.
        notifyItemRangeInserted(start, data.size());
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty list still shows it.
        return goodsList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == goodsList.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FOOTER ? R.layout.item_rec_no_data_footer : R.layout.item_rec_no_data_goods;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        // Full span applies only when the layout manager is staggered; in any other layout the
        // footer keeps its normal width.
        if (viewType == TYPE_FOOTER && view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).setFullSpan(true);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (getItemViewType(position) == TYPE_FOOTER) {
            // States 1 and 3 map to the same string. loadState must be between 0 and 3, or the
            // array index is out of bounds.
            int[] texts = {R.string.detail_loading, R.string.detail_load_more, R.string.detail_no_more, R.string.detail_load_more};
            ((TextView) view).setText(texts[loadState]);
            return;
        }
        MGoodsData goods = goodsList.get(position);
        ((TextView) view.findViewById(R.id.tv_rec_title)).setText(goods.getTitle());
        ((TextView) view.findViewById(R.id.tv_rec_coupon)).setText("券 ¥" + goods.getQuanJine());
        ((TextView) view.findViewById(R.id.tv_rec_sales)).setText("已售" + goods.getXiaoliang());
        // An empty picture URL skips loading and leaves the image view as it was.
        if (!TextUtils.isEmpty(goods.getPic())) {
            Glide.with(context).load(goods.getPic()).into((ImageView) view.findViewById(R.id.img_rec_pic));
        }
        view.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read at click time, so rows inserted after binding still report
                // their current index.
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }
}
