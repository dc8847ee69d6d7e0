/*
 * Binds each Comment to an item_goods_comment row by writing its nick, date and content into three
 * text views. No click handling is registered here.
 */
package com.dorbelix.shoppingguide.page.comments.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app1044411.R;
import com.dtk.lib_base.entity.GoodsDCommentsResponse.Comment;

import java.util.List;

// 商品评论适配器
public class GoodsCommentsAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    public GoodsCommentsAdapter(List<Comment> data) {
        super(R.layout.item_goods_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        helper.setText(R.id.tv_comment_nick, item.getNick());
        helper.setText(R.id.tv_comment_date, item.getDate());
        // The content is set as given, so an empty comment leaves its row's content blank.
        helper.setText(R.id.tv_comment_content, item.getContent());
    }
}
