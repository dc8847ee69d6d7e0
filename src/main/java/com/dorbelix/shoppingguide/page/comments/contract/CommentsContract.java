package com.dorbelix.shoppingguide.page.comments.contract;

import com.dtk.lib_base.entity.GoodsDCommentsResponse;
import com.dtk.lib_base.mvp.BaseView;

/**
 * Contract for the comments lists (the comments tab and the goods detail's comments panel).
 */
public interface CommentsContract {
    //View
    interface CommentsView extends BaseView {
        //评论数据返回
        void showComments(GoodsDCommentsResponse responseBean);
    }
}
