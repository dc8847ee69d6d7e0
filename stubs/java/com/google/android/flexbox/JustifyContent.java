// Stand-in for the FlexboxLayout library (com.google.android:flexbox), which no registry serves.
package com.google.android.flexbox;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** FLEX_START packs each line's items from its start. */
@Retention(RetentionPolicy.SOURCE)
public @interface JustifyContent {
    int FLEX_START = 0;
}
