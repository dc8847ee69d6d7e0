/*
 * Holds the detail pictures of a goods detail page as one list, stored and returned as given, and
 * null until it is set.
 */
package com.dorbelix.shoppingguide.page.detail0715.model;

import com.dorbelix.shoppingguide.page.detail.bean.DetailPicBean;
import java.util.List;

/**
 * 详情页详情图
 */
public class GoodsDetailPicModel {

    private List<DetailPicBean> detailPics;

    public List<DetailPicBean> getDetailPics() {
        return detailPics;
    }

    public void setDetailPics(List<DetailPicBean> detailPics) {
        this.detailPics = detailPics;
    }
}
