// Stand-in for the Skeleton library (com.ethanhua:skeleton), which no registry serves.
package com.ethanhua.skeleton;

import android.view.View;

/** Entry point: builds a skeleton screen that stands in for a view while its content loads. */
public class Skeleton {

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
