/*
 * Holds one tag row: an id and a label, both strings that stay null until they are set.
 */
package com.dorbelix.shoppingguide.page.detail0715.model;

/**
 * 详情页标签行
 */
public class GoodsTagModel {

    private String id;
    private String label;

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
