package com.dorbelix.shoppingguide.widget.popshare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1044411.R;
import com.dorbelix.shoppingguide.widget.popshare.bean.PopShareBean;

import java.util.List;

/**
 * 分享弹框的渠道格子：图标加名称，按列表顺序显示
 */
public class PopShareAdapter extends BaseAdapter {

    private final Context context;
    private final List<PopShareBean> list;

    public PopShareAdapter(Context context, List<PopShareBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemBean(position);
    }

    /**
     * 第position个格子的渠道
     */
    public PopShareBean getItemBean(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_pop_share, parent, false);
        }
        PopShareBean bean = getItemBean(position);
        ((ImageView) convertView.findViewById(R.id.img_pop_share_icon)).setImageResource(bean.getItemIcon());
        ((TextView) convertView.findViewById(R.id.tv_pop_share_name)).setText(bean.getItemName());
        return convertView;
    }
}
