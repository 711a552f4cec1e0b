/*
 * A ViewPager whose swipe handling can be switched off at run time.
 */
package com.melsario.re.view.customviews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
    /**
     * True by default. When false, both touch methods return false without calling the ViewPager
     * code, so drags neither start nor move a page change; programmatic page changes do not pass
     * through this check.
     */
    private boolean pagingEnabled=true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent event) {
        if(pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        }else{
            return false;
        }
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        if(pagingEnabled) {
            return super.onTouchEvent(event);
        }else{
            return false;
        }
    }


    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

}
