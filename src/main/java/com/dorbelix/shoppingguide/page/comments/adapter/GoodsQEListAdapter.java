/*
 * Fills one question row per Comment, putting its content in the question text and its nick and
 * date in an info line, and marks two child views as clickable.
 */
package com.dorbelix.shoppingguide.page.comments.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app1044411.R;
import com.dtk.lib_base.entity.GoodsDCommentsResponse.Comment;

import java.util.List;

// 商品问答适配器; a row's question text and its 查看回答 are the clickable children
public class GoodsQEListAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    public GoodsQEListAdapter(List<Comment> data) {
        super(R.layout.item_goods_question, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        helper.setText(R.id.tv_question_content, item.getContent());
        // Nick and date are joined by two spaces, so a nick "A" and date "B" show as "A  B".
        helper.setText(R.id.tv_question_info, item.getNick() + "  " + item.getDate());
        // Clicks on these ids reach the adapter's item-child listener, which tells the two apart
        // by view id.
        helper.addOnClickListener(R.id.tv_question_content);
        helper.addOnClickListener(R.id.tv_question_more);
    }
}
