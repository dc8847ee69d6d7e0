/*
 * Binds each brand to a row whose goods strip is rebuilt on every bind. A goods tap becomes a
 * detail-page launch carrying a click route built from the page's source tag and the brand name.
 */
package com.dorbelix.shoppingguide.page.brand.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.model.IntentGoodsDetailBean;
import com.dorbelix.shoppingguide.util.route.GoodsDetailRouter;
import com.dorbelix.shoppingguide.util.stat.track.click.ClickStatUtil;
import com.dtk.lib_base.entity.brand.BrandListEntity;

import java.util.List;

/**
 * A brand a row: logo, name, slogan and its goods side by side; a tap on a goods opens its detail.
 */
public class BrandListAdapter extends BaseQuickAdapter<BrandListEntity.BrandBean, BaseViewHolder> {

    /**
     * The hosting page's source tag, used as the first part of each goods click's route.
     */
    private final String fromStat;

    public BrandListAdapter(List<BrandListEntity.BrandBean> data, String fromStat) {
        super(R.layout.layout_item_brand, data);
        this.fromStat = fromStat;
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandListEntity.BrandBean item) {
        helper.setText(R.id.tv_brand_name, item.getName());
        helper.setText(R.id.tv_brand_slogan, item.getSlogan());
        Glide.with(mContext).load(item.getLogo()).into((ImageView) helper.getView(R.id.img_brand_logo));
        LinearLayout goodsBase = helper.getView(R.id.linear_brand_goods);
        // Rows are recycled, so the goods views from the brand bound before must be removed first
        // or they would pile up.
        goodsBase.removeAllViews();
        // A brand without goods still shows its name, slogan and logo, with an empty strip.
        if (item.getGoods() == null) {
            return;
        }
        for (BrandListEntity.GoodsBean goods : item.getGoods()) {
            // Inflated against the strip to get its layout parameters but not attached, since
            // addView below attaches it.
            View goodsView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_brand_goods, goodsBase, false);
            Glide.with(mContext).load(goods.getImage()).into((ImageView) goodsView.findViewById(R.id.img_brand_goods));
            ((TextView) goodsView.findViewById(R.id.tv_brand_goods_title)).setText(goods.getTitle());
            ((TextView) goodsView.findViewById(R.id.tv_brand_goods_price)).setText("¥" + goods.getPrice());
            goodsView.setOnClickListener(v -> {
                // Only id, image, name and route are set; the rest of the bean keeps its defaults,
                // origin "dtk" included.
                IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
                bean.setId(goods.getId());
                bean.setImage(goods.getImage());
                bean.setGoodsName(goods.getTitle());
                bean.setEventRoute(ClickStatUtil.buildFromStat(false, fromStat, item.getName()));
                GoodsDetailRouter.start(mContext, bean);
            });
            goodsBase.addView(goodsView);
        }
    }
}
