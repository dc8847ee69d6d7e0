package com.dorbelix.shoppingguide.page.detail0715.contract;

import com.dorbelix.shoppingguide.page.index.home.bean.MGoodsData;
import com.dtk.lib_base.mvp.BaseView;

import java.util.List;

/**
 * Contract for the no-data page's recommendations: the first page, then the following pages.
 */
public interface NoDataContract {
    interface NoDataView extends BaseView {
        void showRecommendData(List<MGoodsData> recData);

        void showMoreRecommendData(List<MGoodsData> recData);
    }
}
