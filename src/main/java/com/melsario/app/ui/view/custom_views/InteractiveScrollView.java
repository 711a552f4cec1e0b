/*
 * ScrollView that calls an OnBottomReachedListener whenever a scroll change leaves the view
 * exactly at the bottom of its content.
 */
package com.melsario.app.ui.view.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class InteractiveScrollView extends ScrollView {

    public InteractiveScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public InteractiveScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InteractiveScrollView(Context context) {
        super(context);
    }

    OnBottomReachedListener listener;

    public OnBottomReachedListener getOnBottomReachedListener() {
        return listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Compares the last child's bottom with the bottom of the visible area: a child bottom of
        // 1500, height 800 and scroll 700 give 0 and fire the listener. It fires on every scroll
        // change that lands there, before the superclass handler runs.
        View view = getChildAt(getChildCount() - 1);
        int diff = (view.getBottom() - (getHeight() + getScrollY()));

        if (diff == 0) {
            if (listener != null) listener.onBottomReached();
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {
        this.listener = onBottomReachedListener;
    }

    /**
     * Event listener.
     */
    public interface OnBottomReachedListener {

        /**
         * Trigger when the scroll view is scrolled to bottom.
         */
        public void onBottomReached();
    }
}
