/*
 * Connects each annotated view field of PosterFiveFragment to its view from the layout, and clears
 * those fields again. bind looks up every id in the given source, casts the view to the field's
 * declared type and stores it on the target. unbind sets the same fields back to null. The ids and
 * field names here must stay in step with the @Bind annotations in the fragment.
 */
package com.dorbelix.shoppingguide.page.detail.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1044411.R;

/**
 * The type parameter lets this binder fill in PosterFiveFragment or any subclass of it, through
 * the package-private fields it writes directly.
 */
public class PosterFiveFragment$$ViewBinder<T extends com.dorbelix.shoppingguide.page.detail.fragment.PosterFiveFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each line below makes the same two calls. findRequiredView fails with an error naming the
   * field when the id is not found under source. castView then converts the view to the field's
   * type, and the same description is used if that cast fails.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The first assignment here is the first one to fail if the id is missing, so every later
    // field would stay unset.
    target.posterPic1 = finder.castView((View) finder.findRequiredView(source, R.id.poster_pic_1, "field 'posterPic1'"), R.id.poster_pic_1, "field 'posterPic1'");
    target.tvPricePre = finder.castView((View) finder.findRequiredView(source, R.id.tv_price_pre, "field 'tvPricePre'"), R.id.tv_price_pre, "field 'tvPricePre'");
    target.tvPrice = finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'"), R.id.tv_price, "field 'tvPrice'");
    target.tvPriceOrigin = finder.castView((View) finder.findRequiredView(source, R.id.tv_price_origin, "field 'tvPriceOrigin'"), R.id.tv_price_origin, "field 'tvPriceOrigin'");
    target.tvCoupon = finder.castView((View) finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon'"), R.id.tv_coupon, "field 'tvCoupon'");
    target.layoutCoupon = finder.castView((View) finder.findRequiredView(source, R.id.layout_coupon, "field 'layoutCoupon'"), R.id.layout_coupon, "field 'layoutCoupon'");
    target.imgGoodsChannel = finder.castView((View) finder.findRequiredView(source, R.id.img_goods_channel, "field 'imgGoodsChannel'"), R.id.img_goods_channel, "field 'imgGoodsChannel'");
    target.tvGoodsName = finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'"), R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tvLimitDate = finder.castView((View) finder.findRequiredView(source, R.id.tv_limit_date, "field 'tvLimitDate'"), R.id.tv_limit_date, "field 'tvLimitDate'");
    target.layoutGoodsInfo = finder.castView((View) finder.findRequiredView(source, R.id.layout_goods_info, "field 'layoutGoodsInfo'"), R.id.layout_goods_info, "field 'layoutGoodsInfo'");
    target.imgQrShare = finder.castView((View) finder.findRequiredView(source, R.id.img_qr_share, "field 'imgQrShare'"), R.id.img_qr_share, "field 'imgQrShare'");
    target.tv_tip1 = finder.castView((View) finder.findRequiredView(source, R.id.tv_tip1, "field 'tv_tip1'"), R.id.tv_tip1, "field 'tv_tip1'");
    target.layout_colum1 = finder.castView((View) finder.findRequiredView(source, R.id.layout_colum1, "field 'layout_colum1'"), R.id.layout_colum1, "field 'layout_colum1'");
    target.posterPic2 = finder.castView((View) finder.findRequiredView(source, R.id.poster_pic_2, "field 'posterPic2'"), R.id.poster_pic_2, "field 'posterPic2'");
    target.posterPic3 = finder.castView((View) finder.findRequiredView(source, R.id.poster_pic_3, "field 'posterPic3'"), R.id.poster_pic_3, "field 'posterPic3'");
    target.posterPic4 = finder.castView((View) finder.findRequiredView(source, R.id.poster_pic_4, "field 'posterPic4'"), R.id.poster_pic_4, "field 'posterPic4'");
    // The five picture views are bound in the same way as the text and layout views, and nothing
    // in bind treats them differently.
    target.posterPic5 = finder.castView((View) finder.findRequiredView(source, R.id.poster_pic_5, "field 'posterPic5'"), R.id.poster_pic_5, "field 'posterPic5'");
  }

  /**
   * Clears every field that bind set, so the fragment holds no references to views once it is
   * unbound. A field added to bind must also be added here.
   */
  @Override
  public void unbind(T target) {
    // Nothing else is released here. The order follows bind only for easy reading.
    target.posterPic1 = null;
    target.tvPricePre = null;
    target.tvPrice = null;
    target.tvPriceOrigin = null;
    target.tvCoupon = null;
    target.layoutCoupon = null;
    target.imgGoodsChannel = null;
    target.tvGoodsName = null;
    target.tvLimitDate = null;
    target.layoutGoodsInfo = null;
    target.imgQrShare = null;
    target.tv_tip1 = null;
    target.layout_colum1 = null;
    target.posterPic2 = null;
    target.posterPic3 = null;
    target.posterPic4 = null;
    target.posterPic5 = null;
  }
}
