// A ViewPager that ignores swipes: pages change only from code.
package com.brilalio.payx.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Returning false from both touch methods means the pager never takes touches from its children
 * and never scrolls by drag, but setCurrentItem still changes pages.
 */
public class NoSlidingViewPager extends ViewPager {
    public NoSlidingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
