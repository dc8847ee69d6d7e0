package com.dtk.lib_base.entity.brand;

import java.util.List;

/**
 * One page of a category's brands, and how many brands the category has in all.
 */
public class BrandListEntity {

    private int total;
    private List<BrandBean> list;

    public int getTotal() {
        return total;
    }

    public List<BrandBean> getList() {
        return list;
    }

    /**
     * A brand with its logo, its slogan and a few of its goods.
     */
    public static class BrandBean {

        private String id;
        private String name;
        private String logo;
        private String slogan;
        private List<GoodsBean> goods;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getSlogan() {
            return slogan;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }
    }

    public static class GoodsBean {

        private String id;
        private String title;
        private String image;
        private String price;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }
    }
}
