/*
 * Binds a two-type ranking list. A TYPE_TOP entry becomes the header, with up to three tiles for
 * the first goods, an optional banner image and a countdown; each TYPE_LIST entry becomes one
 * numbered goods row. The view type comes straight from each item's type, and any type other than
 * TYPE_TOP gets the row layout. Click listeners are registered on the tiles and rows, and the host
 * handles them through the base adapter's child-click callback. The countdown ticks on the view's
 * own message queue and calls the retry listener when time is up.
 */
package com.dorbelix.shoppingguide.page.rank.adapter;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.model.SnapUpListMultiItemPhp;
import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.entity.goods.NormGoodsBean;

import java.util.List;

/**
 * 疯抢榜列表：the header item (banner, countdown to the next update, tiles of ranks 1 to 3) and one
 * row per later goods. Child clicks: relative_rank_1/2/3_base and linear_snap_up_item_base. When the
 * countdown runs out on screen, the retry listener loads the updated ranking.
 */
public class SnapUpListMultiAdapter extends BaseQuickAdapter<SnapUpListMultiItemPhp, BaseViewHolder> {

    /**
     * Tile views in rank order: index i shows goods i with rank i + 1.
     */
    private static final int[] TILE_IDS = {R.id.relative_rank_1_base, R.id.relative_rank_2_base, R.id.relative_rank_3_base};

    private OnRetryListener onRetryListener;

    /**
     * The layout id 0 given to the base class is never inflated, because onCreateDefViewHolder
     * picks the layout per view type.
     */
    public SnapUpListMultiAdapter(List<SnapUpListMultiItemPhp> data, int pageId) {
        super(0, data);
    }

    public void setOnRetryListener(OnRetryListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == SnapUpListMultiItemPhp.TYPE_TOP ? R.layout.layout_snap_up_rank_top : R.layout.layout_snap_up_rank_item;
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    protected void convert(BaseViewHolder helper, SnapUpListMultiItemPhp item) {
        if (item.getItemType() == SnapUpListMultiItemPhp.TYPE_LIST) {
            // Row positions start at 1 after the header, so the row at position p is rank p + 3.
            bindGoods(helper.getView(R.id.linear_snap_up_item_base), item.getRankListSnap(), helper.getLayoutPosition() + 3);
            helper.addOnClickListener(R.id.linear_snap_up_item_base);
            return;
        }
        SnapUpListItemEntityPhp top = item.getRankTopSnap();
        List<NormGoodsBean> goods = top.getData();
        for (int i = 0; i < TILE_IDS.length; i++) {
            // With fewer than three goods, the remaining tiles are hidden; with two goods, tiles 1
            // and 2 show ranks 1 and 2 and tile 3 is hidden.
            helper.setVisible(TILE_IDS[i], i < goods.size());
            if (i < goods.size()) {
                bindGoods(helper.getView(TILE_IDS[i]), goods.get(i), i + 1);
                helper.addOnClickListener(TILE_IDS[i]);
            }
        }
        ImageView banner = helper.getView(R.id.img_snap_up_banner);
        banner.setVisibility(TextUtils.isEmpty(top.getBanner()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(top.getBanner())) {
            Glide.with(mContext).load(top.getBanner()).into(banner);
        }
        // The difference is treated as seconds, and startCountdown multiplies it by 1000. Taking
        // both ends from the server's clock keeps the device's wall clock out of the count.
        startCountdown(helper.getView(R.id.tv_snap_up_countdown), top.getDeadline() - top.getServer_time());
    }

    private void bindGoods(View base, NormGoodsBean goods, int rank) {
        ((TextView) base.findViewById(R.id.tv_snap_up_rank)).setText(String.valueOf(rank));
        ((TextView) base.findViewById(R.id.tv_snap_up_title)).setText(goods.getTitle());
        ((TextView) base.findViewById(R.id.tv_snap_up_price)).setText(mContext.getString(R.string.snap_up_price, goods.getPrice()));
        ((TextView) base.findViewById(R.id.tv_snap_up_sell_num)).setText(mContext.getString(R.string.snap_up_sell_num, goods.getSell_num()));
        Glide.with(mContext).load(goods.getImage()).into((ImageView) base.findViewById(R.id.img_snap_up_goods));
    }

    /**
     * Counts down each second while the view is on screen; a later bind of the view stops it.
     */
    private void startCountdown(TextView tv, long leftSeconds) {
        // The end is fixed against elapsedRealtime, which does not jump when the wall clock is
        // changed; 90 seconds left at bind gives an end 90000 ms ahead.
        long end = SystemClock.elapsedRealtime() + leftSeconds * 1000;
        // The end time tagged on the view identifies this countdown. A later bind retags the view,
        // so a tick from the old countdown sees a different tag and stops.
        tv.setTag(end);
        tv.setVisibility(leftSeconds > 0 ? View.VISIBLE : View.GONE);
        if (leftSeconds <= 0) {
            return;
        }
        new Runnable() {
            @Override
            public void run() {
                if (!Long.valueOf(end).equals(tv.getTag())) {
                    return;
                }
                long left = end - SystemClock.elapsedRealtime();
                if (left > 0) {
                    // Rounds the remaining milliseconds up to whole seconds, so the text never
                    // shows 0 while time remains: 3661200 ms becomes 3662 s, shown as 1 h 1 min 2
                    // s.
                    left = (left + 999) / 1000;
                    tv.setText(mContext.getString(R.string.snap_up_countdown, left / 3600, left / 60 % 60, left % 60));
                    tv.postDelayed(this, 1000);
                } else if (tv.isAttachedToWindow() && onRetryListener != null) {
                    tv.setVisibility(View.GONE);
                    onRetryListener.onRetry();
                }
            }
        }.run();
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
