/*
 * One page of half-fare goods; the list presenter compares total with the shown item count to
 * decide when paging ends.
 */
package com.dorbelix.shoppingguide.page.mrbj.bean;

import java.util.List;

/**
 * 一页半价商品，total 是该场次的商品总数
 */
public class HalfFareGoodsResponse {

    private int total;
    private List<HalfFareGoodsBean> list;

    public int getTotal() {
        return total;
    }

    public List<HalfFareGoodsBean> getList() {
        return list;
    }
}
