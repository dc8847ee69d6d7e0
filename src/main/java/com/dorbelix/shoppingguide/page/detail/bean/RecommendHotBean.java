/*
 * Wraps a list of SalesBean entries, each with id, title, picture and price as strings.
 */
package com.dorbelix.shoppingguide.page.detail.bean;

import java.util.List;

/**
 * 热销推荐
 */
public class RecommendHotBean {

    private List<SalesBean> sales;

    public List<SalesBean> getSales() {
        return sales;
    }

    /**
     * Static, so it can be created without an outer RecommendHotBean.
     */
    public static class SalesBean {
        private String id;
        private String title;
        private String pic;
        private String price;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getPrice() {
            return price;
        }
    }
}
