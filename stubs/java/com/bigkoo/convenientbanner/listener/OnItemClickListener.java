// Stand-in for ConvenientBanner (com.bigkoo:convenientbanner), which no registry serves.
package com.bigkoo.convenientbanner.listener;

/** Told which banner page was tapped. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
