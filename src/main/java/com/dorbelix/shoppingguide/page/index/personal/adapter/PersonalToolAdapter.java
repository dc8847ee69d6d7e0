/*
 * Supplies the cells of the personal center's tool grids from the list given at construction. A
 * cell reuses a recycled view when one is offered, otherwise inflates layout_item_personal_tool,
 * then fills in the title and picture. loadPic is a static helper that PersonalCenterPresenterImpl
 * also uses for the avatar and the activity picture, so the header and the grids load server
 * pictures the same way.
 */
package com.dorbelix.shoppingguide.page.index.personal.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.page.index.personal.bean.PersonalToolBean;
import com.dtk.lib_net.api.ApiHelper;

import java.util.List;

/**
 * 个人中心工具宫格：每格一个图标和名称
 */
public class PersonalToolAdapter extends BaseAdapter {

    private final List<PersonalToolBean> tools;

    public PersonalToolAdapter(List<PersonalToolBean> tools) {
        this.tools = tools;
    }

    /**
     * 加载服务端图片，相对地址按接口地址补全；没有图片时显示占位图
     */
    public static void loadPic(ImageView imageView, String url, int placeholder) {
        // TextUtils.isEmpty treats null and an empty string alike, so either one returns before
        // Glide is asked.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        // The same placeholder shows while loading and when the load fails.
        Glide.with(imageView.getContext()).load(ApiHelper.pageUrl(url))
                .placeholder(placeholder).error(placeholder).into(imageView);
    }

    @Override
    public int getCount() {
        return tools.size();
    }

    @Override
    public PersonalToolBean getItem(int position) {
        return tools.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated without being attached to the parent, because the grid adds its
        // children itself.
        View item = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_personal_tool, parent, false);
        ((TextView) item.findViewById(R.id.tv_personal_tool_title)).setText(tools.get(position).getTitle());
        loadPic((ImageView) item.findViewById(R.id.img_personal_tool_pic), tools.get(position).getPic(), R.drawable.view_personal_tool_pic);
        return item;
    }
}
