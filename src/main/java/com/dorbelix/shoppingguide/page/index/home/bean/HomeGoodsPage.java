package com.dorbelix.shoppingguide.page.index.home.bean;

import java.util.List;

/**
 * One page of a home goods list and the number of goods in the whole list.
 */
public class HomeGoodsPage {

    private int total;
    private List<MGoodsData> list;

    public int getTotal() {
        return total;
    }

    public List<MGoodsData> getList() {
        return list;
    }
}
