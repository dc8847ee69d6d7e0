package com.dorbelix.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even space between the items of a list, by the list's layout type.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A horizontal row: the space goes between the items.
     */
    public static final int TYPE_HORIZONTAL = 10010;
    /**
     * A vertical list: the space goes below each item.
     */
    public static final int TYPE_VERTICAL = 10016;
    /**
     * A two-column grid: the space goes between the columns and below each row.
     */
    public static final int TYPE_GRID = 10024;

    private final int type;
    private final int space;

    /**
     * @param type    one of the TYPE_ codes
     * @param spaceDp the space in dp
     */
    public SpaceItemDecoration(Context context, int type, int spaceDp) {
        this.type = type;
        this.space = Math.round(spaceDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        switch (type) {
            case TYPE_HORIZONTAL:
                outRect.set(position == 0 ? 0 : space, 0, 0, 0);
                break;
            case TYPE_GRID:
                int column = 0;
                int spanCount = 2;
                if (parent.getLayoutManager() instanceof GridLayoutManager) {
                    GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
                    spanCount = manager.getSpanCount();
                    column = manager.getSpanSizeLookup().getSpanIndex(position, spanCount);
                } else {
                    column = position % spanCount;
                }
                // Each column gives up the same width, so the items stay equally wide.
                outRect.set(column * space / spanCount, 0, space - (column + 1) * space / spanCount, space);
                break;
            case TYPE_VERTICAL:
            default:
                outRect.set(0, 0, 0, space);
                break;
        }
    }
}
