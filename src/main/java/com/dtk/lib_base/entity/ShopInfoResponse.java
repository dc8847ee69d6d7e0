package com.dtk.lib_base.entity;

/**
 * 商品所属店铺
 */
public class ShopInfoResponse {

    private Shop shop;

    public Shop getShop() {
        return shop;
    }

    public static class Shop {
        private String shop_name;
        private String shop_logo;
        //宝贝描述、卖家服务、物流服务评分
        private String desc_score;
        private String serv_score;
        private String post_score;

        public String getShop_name() {
            return shop_name;
        }

        public String getShop_logo() {
            return shop_logo;
        }

        public String getDesc_score() {
            return desc_score;
        }

        public String getServ_score() {
            return serv_score;
        }

        public String getPost_score() {
            return post_score;
        }
    }
}
