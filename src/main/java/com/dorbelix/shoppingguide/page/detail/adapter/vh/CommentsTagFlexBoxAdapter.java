/*
 * Shows comment keyword tags, each formatted as word plus count in parentheses. It holds no state
 * of its own, so sharing one instance shares a single data list.
 */
package com.dorbelix.shoppingguide.page.detail.adapter.vh;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dataoke.shoppingguide.app1044411.R;
import com.dtk.lib_base.entity.GoodsDCommentsResponse.Keyword;

import java.util.List;

// 评论关键词标签适配器 (one instance may feed several RecyclerViews)
public class CommentsTagFlexBoxAdapter extends BaseQuickAdapter<Keyword, BaseViewHolder> {

    public CommentsTagFlexBoxAdapter(List<Keyword> data) {
        super(R.layout.item_comments_tag, data);
    }

    /**
     * Builds the label text only; no click listener is registered for the tags.
     */
    @Override
    protected void convert(BaseViewHolder helper, Keyword item) {
        // e.g. 质量很好(32)
        helper.setText(R.id.tv_comments_tag, item.getWord() + "(" + item.getCount() + ")");
    }
}
