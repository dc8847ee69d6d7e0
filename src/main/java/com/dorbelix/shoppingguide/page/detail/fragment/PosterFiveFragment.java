/*
 * Lays out a share poster for one product: five rounded pictures, prices, a coupon, the title, the
 * expiry text and an optional QR image. newInstance stores the product, the picture URLs and the
 * QR flag as fragment arguments. initViews later reads them back, sizes the pictures, loads them,
 * sets the QR visibility and then fills in the product fields through bindGoodsInfo. The host can
 * later get, fill or reset the QR image through the public QR methods.
 */
package com.dorbelix.shoppingguide.page.detail.fragment;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.dtk.lib_base.Constants;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_base.display.DisplayUtils;
import com.dtk.lib_base.utinity.NumberUtil;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Locale;

public class PosterFiveFragment extends BaseMvpFragment {

    /**
     * The fields in this group are filled by the view binder, so they can only be used after
     * binding, starting in initViews.
     */
    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;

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
    @Bind(R.id.layout_colum1)
    LinearLayout layout_colum1;
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;
    @Bind(R.id.poster_pic_3)
    SuperDraweeView posterPic3;
    @Bind(R.id.poster_pic_4)
    SuperDraweeView posterPic4;
    @Bind(R.id.poster_pic_5)
    SuperDraweeView posterPic5;

    /**
     * Assigned from the arguments in initViews. The expiry step of bindGoodsInfo reads this field
     * rather than its parameter, so the field has to be set before that method runs.
     */
    private GoodsShareBean goodsShare;
    /**
     * Replaced by the argument list in initViews, and that list may be null, so this initial empty
     * list does not guarantee a non-null value later.
     */
    private ArrayList<String> pictureUrls = new ArrayList<>();

    /**
     * The keys written here, KEY_GOODS_SHARE, "pics" and "show", must match the ones read back in
     * initViews. pics and showQr are only stored here and are not used until the views exist.
     */
    public static PosterFiveFragment newInstance(GoodsShareBean goodsShare, ArrayList<String> pics, boolean showQr) {
        Bundle bundle = new Bundle();
        PosterFiveFragment tmpFragment = new PosterFiveFragment();
        bundle.putSerializable(Constants.KEY_GOODS_SHARE, goodsShare);
        bundle.putStringArrayList("pics", pics);
        bundle.putBoolean("show", showQr);
        tmpFragment.setArguments(bundle);
        return tmpFragment;
    }

    @Override
    protected void initViews(View view) {

        // The main picture is a square 260dp wide, and its height is copied from the width.
        ViewGroup.LayoutParams layoutParams = posterPic1.getLayoutParams();
        layoutParams.width = DensityUtils.dpToPx(260.0);
        layoutParams.height = layoutParams.width;
        posterPic1.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = posterPic2.getLayoutParams();
        // Each small picture is a square of half of 260dp minus 20dp, computed in pixels with
        // integer division. For example, at a density of 1.5 this gives 390 / 2 - 30 = 165 px.
        layoutParams2.width = DensityUtils.dpToPx(260.0) / 2 - DensityUtils.dpToPx(20.0);
        layoutParams2.height = layoutParams2.width;
        posterPic2.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams3 = posterPic3.getLayoutParams();
        layoutParams3.width = DensityUtils.dpToPx(260.0) / 2 - DensityUtils.dpToPx(20.0);
        layoutParams3.height = layoutParams3.width;
        posterPic3.setLayoutParams(layoutParams3);

        ViewGroup.LayoutParams layoutParams4 = posterPic4.getLayoutParams();
        layoutParams4.width = DensityUtils.dpToPx(260.0) / 2 - DensityUtils.dpToPx(20.0);
        layoutParams4.height = layoutParams4.width;
        posterPic4.setLayoutParams(layoutParams4);

        ViewGroup.LayoutParams layoutParams5 = posterPic5.getLayoutParams();
        layoutParams5.width = DensityUtils.dpToPx(260.0) / 2 - DensityUtils.dpToPx(20.0);
        layoutParams5.height = layoutParams5.width;
        posterPic5.setLayoutParams(layoutParams5);

        Bundle bundle = getArguments();
        if (bundle != null) {
            goodsShare = (GoodsShareBean) bundle.getSerializable(Constants.KEY_GOODS_SHARE);
            pictureUrls = bundle.getStringArrayList("pics");
            // Pictures load only when the list holds at least five URLs. With four or fewer, none
            // of them loads, and any URL after the fifth is ignored. Index i goes to
            // posterPic(i+1), each with a 5.0 corner radius.
            if (pictureUrls != null && pictureUrls.size() > 4) {

                ImageLoader.getInstance(getActivity().getApplicationContext()).loadRounded(pictureUrls.get(0), posterPic1, 5.0F);
                ImageLoader.getInstance(getActivity().getApplicationContext()).loadRounded(pictureUrls.get(1), posterPic2, 5.0F);
                ImageLoader.getInstance(getActivity().getApplicationContext()).loadRounded(pictureUrls.get(2), posterPic3, 5.0F);
                ImageLoader.getInstance(getActivity().getApplicationContext()).loadRounded(pictureUrls.get(3), posterPic4, 5.0F);
                ImageLoader.getInstance(getActivity().getApplicationContext()).loadRounded(pictureUrls.get(4), posterPic5, 5.0F);

            }

            // The flag defaults to false when the arguments were not built by newInstance.
            boolean showQr = bundle.getBoolean("show", false);
            // Runs before bindGoodsInfo. That method does not touch the QR or tip views, so the
            // visibility set here stays as it is.
            setQrVisible(showQr);
            bindGoodsInfo(goodsShare);

        }
    }


    /**
     * The binder's ids must exist in this layout, or binding fails.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make5;
    }

    @Override
    protected BasePresenter createPresenter() {
        // A plain BasePresenter, which this fragment never calls.
        return new BasePresenter<>();
    }

    /**
     * 绑定商品信息
     */
    private void bindGoodsInfo(GoodsShareBean bean) {
        // 商品信息
        if (bean != null) {

            // 商品价格
            boolean hasCoupon = NumberUtil.toDouble(bean.getQuan_price()) > 0;
            // The coupon branch is chosen when the coupon amount parses to more than zero. With a
            // coupon of 10, for example, this branch shows the original price struck through and
            // the text "10元券" formatted by NumberUtil.
            if (hasCoupon) {
                // 有优惠券
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                String priceOriginText = "¥" + NumberUtil.formatPrice(bean.getOriginal_price());
                tvPriceOrigin.setText(priceOriginText);
                // setFlags replaces all existing paint flags with these two, not just adding the
                // strike-through.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);  //中划线

                tvPrice.setText(bean.getPrice());
                // In this branch the prefix comes from getGoods_price_text. The branch without a
                // coupon uses getGoods_price_type instead.
                tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", bean.getGoods_price_text()));
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", NumberUtil.formatPrice(bean.getQuan_price())));
                tvLimitDate.setText(String.format(Locale.CHINESE, "%s前有效", bean.getGoods_end_time()));
            } else {
                // 无优惠券
                layoutCoupon.setVisibility(View.INVISIBLE);
                tvPricePre.setText(bean.getGoods_price_type() + "¥");
                tvPrice.setText(bean.getPrice());
            }

            // 商品渠道
            boolean isTmall = bean.getIs_tmall() == 1;
            if (isTmall) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }

            // 商品名称
            String gTitle = bean.getTitle();
            // With an empty or null title, the name view keeps its text from the layout.
            if (!TextUtils.isEmpty(gTitle)) {
                SpannableString spannableString = new SpannableString(gTitle);
                // LeadingMarginSpan.Standard(first, rest) indents only the first line, by 23dp,
                // and the lines that follow start at margin 0.
                spannableString.setSpan(new LeadingMarginSpan.Standard(DisplayUtils.dp2px(tvGoodsName.getContext(), 23), 0), 0,
                        spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString);
            }


            // 商品有效期
            long limitTimes = goodsShare.getGoods_end_time() * 1000L;
            // Runs in both price branches, so this month and day text always ends up as the final
            // content of tvLimitDate.
            String limitDate = DateUtils.getMonth(limitTimes) + "月"
                    + DateUtils.getDay(limitTimes) + "日前有效";
            tvLimitDate.setText(limitDate);

        }
    }


    /**
     * 获取二维码图像
     *
     * @return AppCompatImageView
     */
    public AppCompatImageView getQrImageView() {
        // Returns the bound view itself, so the host can put its own image into it. It is null
        // before binding and after unbinding.
        return imgQrShare;
    }

    /**
     * 获取二维码失败显示
     */
    public void showQrError() {
        // Only the image changes here, so a hidden QR view stays hidden.
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }

    /**
     * 设置二维码隐藏显示
     */
    public void setQrVisible(boolean showQR) {
        // The tip text and the QR image always share the same visibility.
        if (showQR) {
            tv_tip1.setVisibility(View.VISIBLE);
        } else {
            tv_tip1.setVisibility(View.INVISIBLE);
        }
        imgQrShare.setVisibility(showQR ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 生成并展示二维码
     */
    public void showQrCode(String longUrl, boolean showQR) {
        // With an empty or null URL the QR view is made visible whatever showQR is, and its image
        // is left unchanged.
        if (TextUtils.isEmpty(longUrl)) {
            imgQrShare.setVisibility(View.VISIBLE);
        } else {
            imgQrShare.setVisibility(showQR ? View.VISIBLE : View.INVISIBLE);
            // The bitmap encodes the full URL passed in, and it replaces any image set earlier,
            // including the error drawable.
            Bitmap bitmap = QrBitmapUtils.createQrBitmap(longUrl);
            imgQrShare.setImageBitmap(bitmap);
        }
    }


}
