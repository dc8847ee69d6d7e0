// Stand-in for the FlexboxLayout library (com.google.android:flexbox), which no registry serves.
package com.google.android.flexbox;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Main axis of the items: ROW lays them left to right. */
@Retention(RetentionPolicy.SOURCE)
public @interface FlexDirection {
    int ROW = 0;
}
