/*
 * Declares one data source whose Observable emits a BaseResult wrapping the help text. Nothing
 * here subscribes to it or decodes it.
 */
package com.dorbelix.shoppingguide.page.detail.contract;

import android.content.Context;

import com.dtk.lib_base.entity.BaseResult;

import io.reactivex.Observable;

/**
 * 分享说明
 */
public interface ShareInfoContract {

    interface ShareInfoSource {
        /**
         * 分享帮助内容：URL编码的HTML
         */
        Observable<BaseResult<String>> getShareInfo(Context context);
    }
}
