// Stand-in for the FlexboxLayout library (com.google.android:flexbox), which no registry serves.
package com.google.android.flexbox;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** WRAP starts a new line when the next item does not fit. */
@Retention(RetentionPolicy.SOURCE)
public @interface FlexWrap {
    int WRAP = 1;
}
