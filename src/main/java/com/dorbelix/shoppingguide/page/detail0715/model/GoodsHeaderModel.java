/*
 * Carries the header section's data for the goods detail page: a resource list, a title, an
 * allowance text and an others-also-bought list. Each field has a plain getter and setter with no
 * checks, so any of them stays null until it is set. The setters keep the caller's list references
 * instead of copying them, so later changes to those lists show through the getters.
 */
package com.dorbelix.shoppingguide.page.detail0715.model;

import com.dtk.lib_base.entity.DetailOthersBuyBean;
import com.dtk.lib_base.entity.LocalGoodsResourceBean;
import java.util.List;

/**
 * 详情页头部：头图（含视频）、标题、津贴和其他人也买了
 */
public class GoodsHeaderModel {

    private List<LocalGoodsResourceBean> resources;
    private String title;
    private String allowance;
    private List<DetailOthersBuyBean> othersBuyList;

    public List<LocalGoodsResourceBean> getResources() {
        return resources;
    }

    public void setResources(List<LocalGoodsResourceBean> resources) {
        this.resources = resources;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAllowance() {
        return allowance;
    }

    public void setAllowance(String allowance) {
        this.allowance = allowance;
    }

    public List<DetailOthersBuyBean> getOthersBuyList() {
        return othersBuyList;
    }

    public void setOthersBuyList(List<DetailOthersBuyBean> othersBuyList) {
        this.othersBuyList = othersBuyList;
    }
}
