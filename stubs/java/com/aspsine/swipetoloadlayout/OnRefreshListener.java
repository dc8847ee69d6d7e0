// Stand-in for the SwipeToLoadLayout library (com.aspsine:swipetoloadlayout), which no registry serves.
package com.aspsine.swipetoloadlayout;

/**
 * Called when the user pulls the layout past the trigger distance, or when refreshing is switched
 * on with {@link SwipeToLoadLayout#setRefreshing(boolean)}.
 */
public interface OnRefreshListener {
    void onRefresh();
}
