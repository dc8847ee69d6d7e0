/*
 * One view callback; the view must decode questionData before showing it as HTML.
 */
package com.dorbelix.shoppingguide.page.detail.contract;

import com.dtk.lib_base.mvp.BaseView;

/**
 * 分享帮助页
 */
public interface QuestionContract {

    interface QuestionView extends BaseView {
        /**
         * @param questionData 帮助内容，URL编码的HTML
         */
        void onQuestionLoaded(String questionData);
    }
}
