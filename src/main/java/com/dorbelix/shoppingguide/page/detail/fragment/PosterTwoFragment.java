/*
 * Builds a share poster with two square pictures and the goods' price, coupon, channel tag, title
 * and expiry, all taken from the arguments that newInstance packs. initViews sizes both pictures,
 * reads the arguments back, loads the first two URLs, applies the tip flag and then fills the text
 * through bindGoods. The host calls showQrCode, showQrError, setTipVisible and getQrImage later,
 * so the views must already be bound by then.
 */
package com.dorbelix.shoppingguide.page.detail.fragment;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.page.detail.bean.GoodsShareBean;
import com.dorbelix.shoppingguide.util.date.DateUtils;
import com.dorbelix.shoppingguide.util.display.DensityUtils;
import com.dorbelix.shoppingguide.util.picload.QrBitmapUtils;
import com.dtk.lib_base.BaseConstants;
import com.dtk.lib_base.display.DisplayUtils;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_base.utinity.NumberUtil;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Share poster with two pictures side by side, plus the same price, coupon, title, expiry and QR
 * views as PosterOneFragment.
 */
public class PosterTwoFragment extends BaseMvpFragment {

    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;

    @Bind(R.id.tv_price_pre)
    AppCompatTextView tvPricePre;
    @Bind(R.id.tv_price)
    AppCompatTextView tvPrice;
    @Bind(R.id.tv_price_origin)
    AppCompatTextView tvPriceOrigin;
    @Bind(R.id.tv_coupon)
    TextView tvCoupon;
    @Bind(R.id.layout_coupon)
    LinearLayout layoutCoupon;
    @Bind(R.id.img_goods_channel)
    AppCompatImageView imgGoodsChannel;
    @Bind(R.id.tv_goods_name)
    AppCompatTextView tvGoodsName;
    @Bind(R.id.tv_limit_date)
    TextView tvLimitDate;
    @Bind(R.id.layout_goods_info)
    RelativeLayout layoutGoodsInfo;
    @Bind(R.id.img_qr_share)
    AppCompatImageView imgQrShare;
    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;

    /**
     * Set from the arguments in initViews. bindGoods reads the expiry through this field, not
     * through its parameter, so the field must be set before bindGoods runs.
     */
    private GoodsShareBean goods;
    /**
     * Starts empty and is replaced by the argument list, which may be null when the key is
     * missing.
     */
    private ArrayList<String> pics = new ArrayList<>();

    /**
     * The keys KEY_BEAN, "pics" and "show" must match the ones initViews reads back.
     */
    public static PosterTwoFragment newInstance(GoodsShareBean goodsShareBean, ArrayList<String> pics, boolean isShowTip) {
        Bundle args = new Bundle();
        PosterTwoFragment fragment = new PosterTwoFragment();
        args.putSerializable(BaseConstants.KEY_BEAN, goodsShareBean);
        args.putStringArrayList("pics", pics);
        args.putBoolean("show", isShowTip);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make2;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The fragment sends no requests of its own, so a plain presenter fills the base class's
        // slot.
        return new BasePresenter();
    }

    @Override
    protected void initViews(View rootView) {
        // The two pictures share the 260dp width: each is a square of half of it minus 5dp.
        ViewGroup.LayoutParams layoutParams = posterPic1.getLayoutParams();
        // If dpToPx gives 520 for 260 and 10 for 5, each side is 520 / 2 - 10 = 250 px.
        layoutParams.width = DensityUtils.dpToPx(260.0) / 2 - DensityUtils.dpToPx(5.0);
        // Copying the width keeps each picture square.
        layoutParams.height = layoutParams.width;
        posterPic1.setLayoutParams(layoutParams);

        layoutParams = posterPic2.getLayoutParams();
        layoutParams.width = DensityUtils.dpToPx(260.0) / 2 - DensityUtils.dpToPx(5.0);
        layoutParams.height = layoutParams.width;
        posterPic2.setLayoutParams(layoutParams);

        Bundle bundle = getArguments();
        if (bundle != null) {
            goods = (GoodsShareBean) bundle.getSerializable(BaseConstants.KEY_BEAN);
            pics = bundle.getStringArrayList("pics");
            // Images load only when there are at least two URLs.
            if (pics != null && pics.size() > 1) {
                ImageLoader.getInstance(getActivity().getApplicationContext()).loadRounded(pics.get(0), posterPic1, 5f);
                ImageLoader.getInstance(getActivity().getApplicationContext()).loadRounded(pics.get(1), posterPic2, 5f);
            }

            // The same flag also hides the QR image. A later showQrCode can change that.
            setTipVisible(bundle.getBoolean("show", false));
            bindGoods(goods);
        }


    }

    private void bindGoods(GoodsShareBean goods) {
        if (goods != null) {
            // A coupon value above zero shows the coupon and the struck-through original price.
            // Otherwise the coupon is hidden, and the original-price view keeps its layout
            // visibility and text.
            if (NumberUtil.toDouble(goods.getQuan_price()) > 0) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                String tvOriginString = "¥" + NumberUtil.formatPrice(goods.getOriginal_price());
                tvPriceOrigin.setText(tvOriginString);
                // setFlags replaces the paint's flags, so anti-aliasing must be set again next to
                // strike-through.
                tvPriceOrigin.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                tvPrice.setText(goods.getPrice());

                tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goods.getGoods_price_text()));
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", NumberUtil.formatPrice(goods.getQuan_price())));
            } else {
                layoutCoupon.setVisibility(View.INVISIBLE);
                // Without a coupon the prefix comes from goods_price_type rather than
                // goods_price_text.
                tvPricePre.setText(goods.getGoods_price_type() + "¥");
                tvPrice.setText(goods.getPrice());
            }

            // Only 1 picks the Tmall tag; any other value shows the Taobao tag.
            if (goods.getIs_tmall() == 1) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }
            String title = goods.getTitle();
            if (!TextUtils.isEmpty(title)) {
                SpannableString spannableString = new SpannableString(title);
                // Only the first line is indented; the second margin of 0 keeps the following
                // lines flush. An empty title leaves the view's text unchanged.
                int indentWidth = DisplayUtils.dp2px(tvGoodsName.getContext(), 23);
                LeadingMarginSpan.Standard margin = new LeadingMarginSpan.Standard(indentWidth, 0);
                // 首行缩进
                spannableString.setSpan(margin, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString);
            }

            // The end time is in seconds. Multiplying by 1000L gives milliseconds and keeps the
            // product in long arithmetic.
            long milis = this.goods.getGoods_end_time() * 1000L;
            String limitDate = DateUtils.getMonth(milis) + "月" + DateUtils.getDay(milis) + "日前有效";
            tvLimitDate.setText(limitDate);


        }
    }


    public void showQrError() {
        // Only the picture changes; the QR view keeps its current visibility.
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }


    public void setTipVisible(boolean isShowTip) {
        tv_tip1.setVisibility(isShowTip ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(isShowTip ? View.VISIBLE : View.INVISIBLE);
    }

    public void showQrCode(String url, boolean isShowTip) {
        // An empty URL makes the QR view visible whatever the tip flag says, and it keeps its
        // current picture, for example the error image. A non-empty URL follows the tip flag and
        // draws a new QR bitmap for that URL.
        if (TextUtils.isEmpty(url)) {
            imgQrShare.setVisibility(View.VISIBLE);
        } else {
            imgQrShare.setVisibility(isShowTip ? View.VISIBLE : View.INVISIBLE);
            Bitmap qr = QrBitmapUtils.createQrBitmap(url);
            imgQrShare.setImageBitmap(qr);
        }

    }

    /**
     * Hands the host the QR view itself, so the host can set its picture or visibility directly.
     */
    public AppCompatImageView getQrImage(){
        return imgQrShare;
    }
}
