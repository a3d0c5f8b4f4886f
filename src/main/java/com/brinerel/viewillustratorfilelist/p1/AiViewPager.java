/*
 * A ViewPager with no added behaviour; its two constructors only pass through, so it can be built
 * in code or inflated from a layout.
 */
package com.brinerel.viewillustratorfilelist.p1;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The pager of MyFilesPage's tabs. */
public class AiViewPager extends ViewPager {

    public AiViewPager(Context context) {
        super(context);
    }

    public AiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
