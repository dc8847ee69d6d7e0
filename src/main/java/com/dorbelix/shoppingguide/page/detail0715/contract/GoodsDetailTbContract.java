package com.dorbelix.shoppingguide.page.detail0715.contract;

import com.dorbelix.shoppingguide.page.detail.bean.DetailPicBean;
import com.dorbelix.shoppingguide.page.detail.bean.GoodsDetailNewBean;
import com.dorbelix.shoppingguide.page.detail.bean.RecommendHotBean;
import com.dtk.lib_base.entity.CommentIntroResponse;
import com.dtk.lib_base.entity.DetailOthersBuyBean;
import com.dtk.lib_base.entity.ShopInfoResponse;
import com.dtk.lib_base.mvp.BaseView;

import java.util.List;

/**
 * Contract for the goods detail. Each section arrives on its own; a failed section arrives as null
 * (the detail pictures as an empty list).
 */
public interface GoodsDetailTbContract {
    //详情页
    interface GoodsDetailView extends BaseView {
        void showCommentIntro(CommentIntroResponse commentIntro);

        void showShopInfo(ShopInfoResponse.Shop shop);

        void showDetailPics(List<DetailPicBean> detailPics);

        void showRecommendHot(RecommendHotBean recommendHot);

        void showOthersBuy(List<DetailOthersBuyBean> others);
    }

    //详情页宿主：商品详情，取不到时为null
    interface GoodsDetailHostView extends BaseView {
        void showGoodsDetail(GoodsDetailNewBean goodsDetail);
    }
}
