// Stand-in for the Skeleton library (com.ethanhua:skeleton), which no registry serves.
package com.ethanhua.skeleton;

/** A skeleton that is showing; hide() puts the real view back. */
public interface SkeletonScreen {
    void hide();
}
