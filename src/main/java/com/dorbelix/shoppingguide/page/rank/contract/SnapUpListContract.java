/*
 * Declares the view side of the ranking list, which receives one category's ranking data after a
 * successful load.
 */
package com.dorbelix.shoppingguide.page.rank.contract;

import com.dtk.lib_base.entity.SnapUpListItemEntityPhp;
import com.dtk.lib_base.mvp.BaseView;

/**
 * 疯抢榜列表
 */
public interface SnapUpListContract {

    interface SnapUpListView extends BaseView {
        //榜单数据返回
        void showSnapUpList(SnapUpListItemEntityPhp data);
    }
}
