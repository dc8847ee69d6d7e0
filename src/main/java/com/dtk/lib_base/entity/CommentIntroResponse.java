package com.dtk.lib_base.entity;

/**
 * 商品评价概要：评价总数和一条精选评价
 */
public class CommentIntroResponse {

    private int totalCount;
    private String content;

    public int getTotalCount() {
        return totalCount;
    }

    public String getContent() {
        return content;
    }
}
