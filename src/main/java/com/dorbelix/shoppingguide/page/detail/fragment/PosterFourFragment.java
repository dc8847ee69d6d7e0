/*
 * Lays out a share poster for one product: four pictures, price and coupon figures, a store tag,
 * the title, an expiry day and a QR image. newInstance packs the product bean, the picture URLs
 * and a tip flag into the arguments. initViews sizes the pictures, unpacks those arguments, loads
 * the images, sets the tip's visibility and then calls bindGoods to fill in the text. The QR image
 * is set later from outside through showQrCode or showErrorQrCode, and getQrShareView hands out
 * that same view.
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
import com.dtk.lib_base.BundleKeys;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_base.display.DisplayUtils;
import com.dtk.lib_base.utinity.NumberUtil;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Poster with one large picture, three small ones, price, coupon, channel tag, title, expiry date
 * and QR code. Build it through newInstance, because initViews reads its arguments back by the same
 * keys.
 */
public class PosterFourFragment extends BaseMvpFragment {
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
    /**
     * Filled only in initViews. bindGoods reads the end time through this field rather than its
     * parameter, so both must refer to the same object.
     */
    private GoodsShareBean goodsShareBean;
    /**
     * Starts as an empty list but is replaced by whatever the arguments hold under "pics", which
     * is null when that key is absent.
     */
    private ArrayList<String> picUrls = new ArrayList<>();

    /**
     * The "pics" and "show" keys are read back in initViews. Renaming one side alone silently drops
     * that value.
     */
    public static PosterFourFragment newInstance(GoodsShareBean goodsShareBean, ArrayList<String> picUrls, boolean show) {
        Bundle bundle = new Bundle();
        PosterFourFragment fragment = new PosterFourFragment();
        bundle.putSerializable(BundleKeys.GOODS, goodsShareBean);
        bundle.putStringArrayList("pics", picUrls);
        bundle.putBoolean("show", show);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initViews(View view) {
        // The large picture is a square of dpToPx(260) - dpToPx(20), i.e. 240dp on a side at any
        // density.
        ViewGroup.LayoutParams layoutParams = posterPic1.getLayoutParams();
        layoutParams.width = DensityUtils.dpToPx(260.0) - DensityUtils.dpToPx(20.0);
        layoutParams.height = layoutParams.width;
        posterPic1.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = posterPic2.getLayoutParams();
        // Each small picture's side is dpToPx(260) divided by 3 with integer division, minus
        // dpToPx(20). For example, if dpToPx returned 520 and 40, the side is 520 / 3 = 173, minus
        // 40, giving 133 px.
        layoutParams1.width = DensityUtils.dpToPx(260.0) / 3 - DensityUtils.dpToPx(20.0);
        layoutParams1.height = layoutParams1.width;
        posterPic2.setLayoutParams(layoutParams1);

        ViewGroup.LayoutParams layoutParams2 = posterPic3.getLayoutParams();
        layoutParams2.width = DensityUtils.dpToPx(260.0) / 3 - DensityUtils.dpToPx(20.0);
        layoutParams2.height = layoutParams2.width;
        posterPic3.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams3 = posterPic4.getLayoutParams();
        layoutParams3.width = DensityUtils.dpToPx(260.0) / 3 - DensityUtils.dpToPx(20.0);
        layoutParams3.height = layoutParams3.width;
        posterPic4.setLayoutParams(layoutParams3);

        // Without arguments, nothing is loaded or bound, and the tip and QR view keep their layout
        // visibility.
        Bundle bundle = getArguments();
        if (bundle != null) {
            goodsShareBean = (GoodsShareBean) bundle.getSerializable(BundleKeys.GOODS);
            picUrls = bundle.getStringArrayList("pics");
            // Only a list of four or more URLs loads images, and then only the first four are
            // used; with three or fewer, all four picture views stay empty.
            if (picUrls != null && picUrls.size() > 3) {
                ImageLoader.getInstance(getActivity().getApplicationContext()).loadRounded(picUrls.get(0), posterPic1, 5.0F);
                ImageLoader.getInstance(getActivity().getApplicationContext()).loadRounded(picUrls.get(1), posterPic2, 5.0F);
                ImageLoader.getInstance(getActivity().getApplicationContext()).loadRounded(picUrls.get(2), posterPic3, 5.0F);
                ImageLoader.getInstance(getActivity().getApplicationContext()).loadRounded(picUrls.get(3), posterPic4, 5.0F);
            }
            // A missing "show" key counts as false, which hides both the tip text and the QR view.
            setTipVisible(bundle.getBoolean("show", false));
            bindGoods(goodsShareBean);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make4;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<>();
    }

    private void bindGoods(GoodsShareBean goodsShareBean) {
        if (goodsShareBean != null) {
            boolean hasCoupon = NumberUtil.toDouble(goodsShareBean.getQuan_price()) > 0;
            if (hasCoupon) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                String originText = "¥" + NumberUtil.formatPrice(goodsShareBean.getOriginal_price());
                tvPriceOrigin.setText(originText);
                // setFlags replaces every paint flag, so anti-aliasing has to be set again
                // alongside the strike-through.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 添加删除线
                tvPrice.setText(goodsShareBean.getPrice());
                tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goodsShareBean.getGoods_price_text()));
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", NumberUtil.formatPrice(goodsShareBean.getQuan_price())));
            } else {
                // INVISIBLE rather than GONE keeps the coupon row's space. Only the coupon branch
                // touches tvPriceOrigin, so here it keeps the visibility the layout gives it.
                layoutCoupon.setVisibility(View.INVISIBLE);
                tvPricePre.setText(goodsShareBean.getGoods_price_type() + "¥");
                tvPrice.setText(goodsShareBean.getPrice());
            }

            // Any value other than 1 selects the Taobao tag.
            boolean isTMall = goodsShareBean.getIs_tmall() == 1;
            if (isTMall)
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            else
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            String goodsName = goodsShareBean.getTitle();
            // An empty title leaves the layout's own text in place.
            if (!TextUtils.isEmpty(goodsName)) {
                final SpannableString spannableString = new SpannableString(goodsName);
                // Indents only the first line of the whole title by 23dp; the second argument, 0,
                // applies to the remaining lines.
                spannableString.setSpan(new LeadingMarginSpan.Standard(DisplayUtils.dp2px(tvGoodsName.getContext(), 23), 0), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString);
            }
            // Multiplied by 1000 to get milliseconds, so 86400 becomes 86,400,000. The L suffix
            // keeps the product in long arithmetic.
            long endTimeMillis = this.goodsShareBean.getGoods_end_time() * 1000L;
            String date = DateUtils.getMonth(endTimeMillis) + "月" + DateUtils.getDay(endTimeMillis) + "日前有效";
            tvLimitDate.setText(date);
        }
    }


    /**
     * Swaps in the error drawable without changing the QR view's visibility.
     */
    public void showErrorQrCode() {
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));

    }

    /**
     * Toggles the tip text and the QR view together, using INVISIBLE rather than GONE so the
     * poster keeps its size.
     */
    public void setTipVisible(boolean visible) {
        tv_tip1.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Draws qrUrl as a QR bitmap into the share view. Only the QR view follows showTip; the tip
     * text is not touched here.
     */
    public void showQrCode(String qrUrl, boolean showTip) {
        if (TextUtils.isEmpty(qrUrl)) {
            // An empty URL keeps the current image, such as the error drawable, and makes the view
            // visible whatever showTip says.
            imgQrShare.setVisibility(View.VISIBLE);
        } else {
            imgQrShare.setVisibility(showTip ? View.VISIBLE : View.INVISIBLE);
            Bitmap bitmap = QrBitmapUtils.createQrBitmap(qrUrl);
            imgQrShare.setImageBitmap(bitmap);
        }

    }


    /**
     * Returns the live QR view, the same instance the fragment updates.
     */
    public AppCompatImageView getQrShareView() {
        return imgQrShare;
    }

}
