/*
 * Binds the goods detail into a RecyclerView whose view type equals the row position for the six
 * fixed rows, with one type shared by all detail pictures and one for the recommendation row. Each
 * section model sits in a field, is replaced by its setter with a full notifyDataSetChanged, and
 * is read again on every bind. Clicks go to listener fields set by the host, while header videos
 * and recommended goods open pages themselves.
 */
package com.dorbelix.shoppingguide.page.detail0715.adapter;

import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.model.IntentGoodsDetailBean;
import com.dorbelix.shoppingguide.page.detail.bean.DetailPicBean;
import com.dorbelix.shoppingguide.page.detail.bean.RecommendHotBean;
import com.dorbelix.shoppingguide.page.detail0715.model.GoodsDetailPicModel;
import com.dorbelix.shoppingguide.page.detail0715.model.GoodsHeaderModel;
import com.dorbelix.shoppingguide.page.detail0715.model.GoodsPriceModel;
import com.dorbelix.shoppingguide.page.detail0715.model.GoodsRecommendModel;
import com.dorbelix.shoppingguide.page.detail0715.model.GoodsShopModel;
import com.dorbelix.shoppingguide.page.detail0715.model.GoodsTagModel;
import com.dorbelix.shoppingguide.util.route.GoodsDetailRouter;
import com.dorbelix.shoppingguide.util.route.web.WebRouter;
import com.dtk.lib_base.entity.CommentIntroResponse;
import com.dtk.lib_base.entity.DetailOthersBuyBean;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_base.entity.LocalGoodsResourceBean;
import com.dtk.lib_base.entity.ShopInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods detail as one list with fixed rows, since the indicator tabs jump by position:
 * 0 header, 1 tag, 2 price, 3 shop, 4 comment intro, 5 detail-pictures title, 6..n+5 the n detail
 * pictures, n+6 hot recommendations. A section without data keeps its row at height 0.
 */
public class RecGoodDetailNewAdapter extends RecyclerView.Adapter<RecGoodDetailNewAdapter.RowHolder> {

    /**
     * Type numbers also index the layout array in onCreateViewHolder; rows 0 to 5 use their
     * position as type, so TYPE_PIC must stay the first number after them.
     */
    private static final int TYPE_PIC = 6;
    private static final int TYPE_RECOMMEND = 7;

    public interface OnCommentClickListener {
        void onCommentClick();
    }

    public interface OnQuestionClickListener {
        void onQuestionClick();
    }

    public interface OnBuyClickListener {
        void onBuyClick();
    }

    public interface OnPrivilegeClickListener {
        void onPrivilegeClick();
    }

    /**
     * Used for inflating, image loading, screen width and opening pages.
     */
    private final FragmentActivity activity;
    private GoodsHeaderModel headerModel;
    private GoodsTagModel tagModel;
    private GoodsPriceModel priceModel;
    private GoodsShopModel shopModel;
    private CommentIntroResponse commentIntro;
    private GoodsDetailPicModel detailPicModel;
    private GoodsRecommendModel recommendModel;
    /**
     * The comment, question, buy and privilege clicks read these listener fields when they happen,
     * so a listener set after binding still works; null makes the click do nothing.
     */
    private OnCommentClickListener onCommentClickListener;
    private OnQuestionClickListener onQuestionClickListener;
    private OnBuyClickListener onBuyClickListener;
    private OnPrivilegeClickListener onPrivilegeClickListener;
    /**
     * Unlike the others, the share listener is handed to the view at bind time, and its setter
     * does not notify, so a later value needs a rebind to take effect.
     */
    private View.OnClickListener onShareClickListener;

    public RecGoodDetailNewAdapter(FragmentActivity activity, GoodsHeaderModel headerModel, GoodsTagModel tagModel,
                                   GoodsPriceModel priceModel, GoodsShopModel shopModel, CommentIntroResponse commentIntro,
                                   GoodsDetailPicModel detailPicModel, GoodsRecommendModel recommendModel) {
        this.activity = activity;
        this.headerModel = headerModel;
        this.tagModel = tagModel;
        this.priceModel = priceModel;
        this.shopModel = shopModel;
        this.commentIntro = commentIntro;
        this.detailPicModel = detailPicModel;
        this.recommendModel = recommendModel;
    }

    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
        this.onCommentClickListener = onCommentClickListener;
    }

    public void setOnQuestionClickListener(OnQuestionClickListener onQuestionClickListener) {
        this.onQuestionClickListener = onQuestionClickListener;
    }

    public void setOnBuyClickListener(OnBuyClickListener onBuyClickListener) {
        this.onBuyClickListener = onBuyClickListener;
    }

    public void setOnPrivilegeClickListener(OnPrivilegeClickListener onPrivilegeClickListener) {
        this.onPrivilegeClickListener = onPrivilegeClickListener;
    }

    public void setOnShareClickListener(View.OnClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    /**
     * 详情图，没有时为空列表
     */
    public List<DetailPicBean> getDetailPicList() {
        // A null model or null list both give a new empty list, so counting and indexing never see
        // null.
        List<DetailPicBean> pics = detailPicModel == null ? null : detailPicModel.getDetailPics();
        return pics == null ? new ArrayList<>() : pics;
    }

    /**
     * Each setter rebinds the whole list; a new picture model can change the row count, which a
     * full notify covers.
     */
    public void setHeaderModel(GoodsHeaderModel headerModel) {
        this.headerModel = headerModel;
        notifyDataSetChanged();
    }

    public void setTagModel(GoodsTagModel tagModel) {
        this.tagModel = tagModel;
        notifyDataSetChanged();
    }

    public void setPriceModel(GoodsPriceModel priceModel) {
        this.priceModel = priceModel;
        notifyDataSetChanged();
    }

    public void setShopModel(GoodsShopModel shopModel) {
        this.shopModel = shopModel;
        notifyDataSetChanged();
    }

    /**
     * null hides the comment row
     */
    public void setCommentIntro(CommentIntroResponse commentIntro) {
        this.commentIntro = commentIntro;
        notifyDataSetChanged();
    }

    public void setDetailPicModel(GoodsDetailPicModel detailPicModel) {
        this.detailPicModel = detailPicModel;
        notifyDataSetChanged();
    }

    public void setRecommendModel(GoodsRecommendModel recommendModel) {
        this.recommendModel = recommendModel;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Six fixed rows, one per picture and one recommendation row.
        return getDetailPicList().size() + 7;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < TYPE_PIC) {
            return position;
        }
        // With 3 pictures: position 8 is below 9 and is a picture, position 9 is the
        // recommendation; with none, position 6 is not below 6 and becomes the recommendation.
        return position < getDetailPicList().size() + 6 ? TYPE_PIC : TYPE_RECOMMEND;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Order must follow the view types: tag and picture title share the text layout, and the
        // picture layout's root is cast to ImageView when bound.
        int[] layouts = {R.layout.item_goods_detail_header, R.layout.item_goods_detail_text, R.layout.item_goods_detail_price,
                R.layout.item_goods_detail_shop, R.layout.item_goods_detail_comment, R.layout.item_goods_detail_text,
                R.layout.item_goods_detail_pic, R.layout.item_goods_detail_recommend};
        // Inflating with the parent but not attaching gives the item RecyclerView layout params,
        // which showRow casts.
        return new RowHolder(LayoutInflater.from(activity).inflate(layouts[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                bindHeader(holder);
                break;
            case 1:
                // The tag row hides when there is no model or an empty label.
                String label = tagModel == null ? null : tagModel.getLabel();
                holder.text(R.id.tv_detail_text, label);
                showRow(holder.itemView, !TextUtils.isEmpty(label));
                break;
            case 2:
                bindPrice(holder);
                break;
            case 3:
                bindShop(holder);
                break;
            case 4:
                boolean hasComments = commentIntro != null && commentIntro.getTotalCount() > 0;
                // Texts are filled only when comments exist; otherwise the row is hidden and old
                // text stays unseen.
                if (hasComments) {
                    holder.text(R.id.tv_comment_count, "宝贝评价(" + commentIntro.getTotalCount() + ")");
                    holder.text(R.id.tv_comment_content, commentIntro.getContent());
                }
                holder.itemView.setOnClickListener(v -> {
                    if (onCommentClickListener != null) {
                        onCommentClickListener.onCommentClick();
                    }
                });
                holder.itemView.findViewById(R.id.tv_comment_questions).setOnClickListener(v -> {
                    if (onQuestionClickListener != null) {
                        onQuestionClickListener.onQuestionClick();
                    }
                });
                showRow(holder.itemView, hasComments);
                break;
            case 5:
                holder.text(R.id.tv_detail_text, "商品详情");
                // The title row shows only when there is at least one picture.
                showRow(holder.itemView, !getDetailPicList().isEmpty());
                break;
            case TYPE_PIC:
                // Pictures start at position 6, so position 6 shows the first picture.
                loadImage((ImageView) holder.itemView, getDetailPicList().get(position - 6).getImg());
                break;
            default:
                bindRecommend(holder);
                break;
        }
    }

    private void bindHeader(RowHolder holder) {
        LinearLayout pics = holder.itemView.findViewById(R.id.linear_header_pics);
        // A rebound row keeps its old children, so they are cleared first, or every notify would
        // append the pictures again.
        pics.removeAllViews();
        // Each picture gets a square of screen width by screen width pixels.
        int size = activity.getResources().getDisplayMetrics().widthPixels;
        List<LocalGoodsResourceBean> resources = headerModel == null ? null : headerModel.getResources();
        if (resources != null) {
            for (LocalGoodsResourceBean resource : resources) {
                ImageView image = new ImageView(activity);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundResource(R.color.color_detail_pic_bac);
                loadImage(image, resource.getUrl());
                if (resource.getType() == LocalGoodsResourceBean.TYPE_VIDEO) {
                    // 视频以首图为封面，点击在网页中播放
                    image.setContentDescription("视频");
                    image.setOnClickListener(v -> {
                        IntentDataBean webBean = new IntentDataBean();
                        webBean.setUrl(resource.getVideoUrl());
                        webBean.setTitle("视频");
                        WebRouter.openWebPage(activity, true, null, webBean);
                    });
                }
                pics.addView(image, new LinearLayout.LayoutParams(size, size));
            }
        }
        holder.text(R.id.tv_header_title, headerModel == null ? null : headerModel.getTitle());
        holder.textOrGone(R.id.tv_header_allowance, headerModel == null ? null : headerModel.getAllowance());
        List<DetailOthersBuyBean> others = headerModel == null ? null : headerModel.getOthersBuyList();
        // Shows the first buyer and the list size, e.g. two entries give the first nickname and
        // time followed by 共2人也买了; an empty or null list hides the line.
        holder.textOrGone(R.id.tv_header_others_buy, others == null || others.isEmpty() ? null
                : others.get(0).getNickname() + " " + others.get(0).getTime() + "购买了，共" + others.size() + "人也买了");
    }

    private void bindPrice(RowHolder holder) {
        // A missing price model binds as an empty GoodsPriceModel, so the getters below are called
        // on an object rather than null.
        GoodsPriceModel model = priceModel == null ? new GoodsPriceModel() : priceModel;
        holder.text(R.id.tv_price_type, model.getPriceTypeText());
        holder.text(R.id.tv_price, "¥" + model.getPrice());
        TextView original = holder.textOrGone(R.id.tv_original_price, TextUtils.isEmpty(model.getOriginalPrice()) ? null
                : model.getPlatformText() + " ¥" + model.getOriginalPrice());
        // Adding the strike flag with OR keeps the other paint flags and changes nothing when the
        // view is bound again.
        original.setPaintFlags(original.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Without its own sale text the count gets the 已售 prefix.
        holder.text(R.id.tv_sale, (model.getSaleText() == null ? "已售" : model.getSaleText()) + model.getSellNum());
        String shares = model.getShareCount();
        // A share count of "12" shows 分享(12); empty or "0" shows just 分享.
        holder.text(R.id.tv_share, TextUtils.isEmpty(shares) || "0".equals(shares) ? "分享" : "分享(" + shares + ")")
                .setOnClickListener(onShareClickListener);
        // Tags are joined with a middle dot, e.g. tags A and B give "A · B"; null tags hide the
        // line.
        holder.textOrGone(R.id.tv_goods_tags, model.getGoodsTags() == null ? null : TextUtils.join(" · ", model.getGoodsTags()));
        holder.textOrGone(R.id.tv_special, model.getSpecialText());
        holder.textOrGone(R.id.tv_details, model.getDetails());
        // An empty coupon price hides both coupon lines and makes the button read 立即购买 instead of
        // 立即领券.
        boolean hasCoupon = !TextUtils.isEmpty(model.getCouponPrice());
        holder.textOrGone(R.id.tv_coupon_price, hasCoupon ? "¥" + model.getCouponPrice() + " 优惠券" : null);
        holder.textOrGone(R.id.tv_coupon_time, hasCoupon ? "使用期限 " + model.getCouponTime() : null);
        holder.text(R.id.tv_buy, hasCoupon ? "立即领券" : "立即购买").setOnClickListener(v -> {
            if (onBuyClickListener != null) {
                onBuyClickListener.onBuyClick();
            }
        });
        holder.textOrGone(R.id.tv_rebate, model.getRebateText() == null ? null : "返 " + model.getRebateText());
        // The privilege line shows only when getShowUltimateRebate() is 1; a gone view takes no
        // clicks, so its listener then never fires.
        holder.textOrGone(R.id.tv_privilege, model.getShowUltimateRebate() == 1 ? "终极特权 ¥" + model.getUltimateRebate() + " >" : null)
                .setOnClickListener(v -> {
                    if (onPrivilegeClickListener != null) {
                        onPrivilegeClickListener.onPrivilegeClick();
                    }
                });
    }

    private void bindShop(RowHolder holder) {
        ShopInfoResponse.Shop shop = shopModel == null ? null : shopModel.getShop();
        // Without a shop the texts and logo are left as they were and the row is hidden.
        if (shop != null) {
            holder.text(R.id.tv_shop_name, shop.getShop_name());
            holder.text(R.id.tv_shop_score, "宝贝描述 " + shop.getDesc_score() + "  卖家服务 " + shop.getServ_score()
                    + "  物流服务 " + shop.getPost_score());
            loadImage(holder.itemView.findViewById(R.id.img_shop_logo), shop.getShop_logo());
        }
        showRow(holder.itemView, shop != null);
    }

    private void bindRecommend(RowHolder holder) {
        LinearLayout goodsList = holder.itemView.findViewById(R.id.linear_recommend_goods);
        // Cleared for the same reason as the header pictures, since this row rebinds on every
        // notify.
        goodsList.removeAllViews();
        List<RecommendHotBean.SalesBean> sales = recommendModel == null ? null : recommendModel.getSales();
        if (sales != null) {
            for (RecommendHotBean.SalesBean goods : sales) {
                // Inflating against goodsList gives the item that container's layout params before
                // addView attaches it.
                RowHolder item = new RowHolder(LayoutInflater.from(activity).inflate(R.layout.item_goods_detail_recommend_goods, goodsList, false));
                item.text(R.id.tv_recommend_title, goods.getTitle());
                item.text(R.id.tv_recommend_price, "¥" + goods.getPrice());
                loadImage(item.itemView.findViewById(R.id.img_recommend_pic), goods.getPic());
                item.itemView.setOnClickListener(v -> {
                    // A tap opens the detail of that goods with its id, picture and title.
                    IntentGoodsDetailBean intentBean = new IntentGoodsDetailBean();
                    intentBean.setId(goods.getId());
                    intentBean.setImage(goods.getPic());
                    intentBean.setGoodsName(goods.getTitle());
                    GoodsDetailRouter.openGoodsDetail(activity, intentBean, null);
                });
                goodsList.addView(item.itemView);
            }
        }
        // The row hides when there is no model or an empty list.
        showRow(holder.itemView, sales != null && !sales.isEmpty());
    }

    private void loadImage(ImageView image, String url) {
        // An empty url starts no load and leaves the view's current image unchanged.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(activity).load(url).into(image);
        }
    }

    /**
     * A hidden row keeps its position with height 0.
     */
    private static void showRow(View row, boolean shown) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) row.getLayoutParams();
        // Setting WRAP_CONTENT and VISIBLE when shown undoes an earlier hide, since a hidden
        // holder can be recycled for a row with data.
        params.height = shown ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        row.setLayoutParams(params);
        row.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    static class RowHolder extends RecyclerView.ViewHolder {

        RowHolder(View itemView) {
            super(itemView);
        }

        /**
         * Returns the TextView so callers can chain a click listener or paint flags.
         */
        TextView text(int id, String text) {
            TextView view = itemView.findViewById(id);
            view.setText(text);
            return view;
        }

        /**
         * Null or empty text hides the view; any other text shows it again.
         */
        TextView textOrGone(int id, String text) {
            TextView view = text(id, text);
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return view;
        }
    }
}
