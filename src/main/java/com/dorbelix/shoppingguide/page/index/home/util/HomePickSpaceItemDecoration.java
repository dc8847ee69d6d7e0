package com.dorbelix.shoppingguide.page.index.home.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Space around the cards of the two-column staggered goods lists: the same gap between the
 * columns, at both sides and between the rows. Full-width rows (headers, footers) get none.
 */
public class HomePickSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    /**
     * @param spaceDp the gap in dp
     */
    public HomePickSpaceItemDecoration(Context context, int spaceDp) {
        this.space = Math.round(spaceDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)) {
            return;
        }
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        if (params.isFullSpan()) {
            return;
        }
        // Left column: full gap at the edge, half in the middle; the right column mirrors it.
        if (params.getSpanIndex() == 0) {
            outRect.set(space, space, space / 2, 0);
        } else {
            outRect.set(space / 2, space, space, 0);
        }
    }
}
