package com.dorbelix.shoppingguide.page.comments.contract;

import com.dtk.lib_base.entity.GoodsDCommentsResponse;
import com.dtk.lib_base.mvp.BaseView;

/**
 * Contract for the goods' Q&A list; the questions come one a row in the response's comments.
 */
public interface QuestionListContract {
    //View
    interface QuestionListView extends BaseView {
        //问答数据返回
        void showQuestions(GoodsDCommentsResponse responseBean);
    }
}
