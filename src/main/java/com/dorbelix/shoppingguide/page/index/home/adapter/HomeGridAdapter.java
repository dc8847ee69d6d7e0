/*
 * Backs a grid of text cells. getView inflates a TextView cell for each name, or reuses one, and
 * sets its selected state, which the cell's layout can style. The names and the selected position
 * are fixed at construction, so changing the highlight means building a new adapter.
 */
package com.dorbelix.shoppingguide.page.index.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1044411.R;

import java.util.List;

/**
 * 首页的文字宫格（分类弹窗、精选导航）：每格一个名称，选中的一格高亮。
 */
public class HomeGridAdapter extends BaseAdapter {

    private final List<String> names;
    private final int selected;

    /**
     * @param selected the highlighted position, or -1 for none
     */
    public HomeGridAdapter(List<String> names, int selected) {
        this.names = names;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public String getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused when one is given. The cast requires the item layout's
        // root to be a TextView.
        TextView name = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_home_grid, parent, false));
        name.setText(names.get(position));
        // Set on every bind, so a reused cell drops the highlight of the position it showed
        // before.
        name.setSelected(position == selected);
        return name;
    }
}
