package org.bitspark.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/** The tab row of the season pages; its first child holds the tab views. */
public final class LeanbackTabLayout extends TabLayout {
    public LeanbackTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
