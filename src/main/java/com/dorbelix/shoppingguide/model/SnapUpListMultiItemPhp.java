/*
 * A tagged list item: the type fixed at construction tells a list adapter which of the two payload
 * fields to read.
 */
package com.dorbelix.shoppingguide.model;

import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.entity.goods.NormGoodsBean;

/**
 * One item of the 疯抢榜 list: {@link #TYPE_TOP} holds the top three (rankTopSnap),
 * {@link #TYPE_LIST} one later goods (rankListSnap).
 */
public class SnapUpListMultiItemPhp {

    public static final int TYPE_TOP = 1;
    public static final int TYPE_LIST = 2;

    /**
     * Final, so an item keeps its kind for life. The constructor sets no payload, so both payloads
     * stay null until a setter runs.
     */
    private final int itemType;
    private SnapUpListItemEntityPhp rankTopSnap;
    private NormGoodsBean rankListSnap;

    public SnapUpListMultiItemPhp(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public SnapUpListItemEntityPhp getRankTopSnap() {
        return rankTopSnap;
    }

    public void setRankTopSnap(SnapUpListItemEntityPhp rankTopSnap) {
        this.rankTopSnap = rankTopSnap;
    }

    public NormGoodsBean getRankListSnap() {
        return rankListSnap;
    }

    public void setRankListSnap(NormGoodsBean rankListSnap) {
        this.rankListSnap = rankListSnap;
    }
}
