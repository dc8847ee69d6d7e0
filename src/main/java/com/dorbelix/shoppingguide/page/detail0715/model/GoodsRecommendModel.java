/*
 * Holds the hot-sales recommendation list for the detail page, stored and returned as given, and
 * null until it is set.
 */
package com.dorbelix.shoppingguide.page.detail0715.model;

import com.dorbelix.shoppingguide.page.detail.bean.RecommendHotBean;
import java.util.List;

/**
 * 详情页热销推荐
 */
public class GoodsRecommendModel {

    private List<RecommendHotBean.SalesBean> sales;

    public List<RecommendHotBean.SalesBean> getSales() {
        return sales;
    }

    public void setSales(List<RecommendHotBean.SalesBean> sales) {
        this.sales = sales;
    }
}
