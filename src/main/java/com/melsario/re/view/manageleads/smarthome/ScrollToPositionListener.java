/*
 * After a layout pass, scrolls the activity's device list so that a chosen child view sits at the
 * top.
 */
package com.melsario.re.view.manageleads.smarthome;

import android.view.ViewTreeObserver;

class ScrollToPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ManageSmartApplianceActivity activity;
    final int scrollPosition;

    ScrollToPositionListener(ManageSmartApplianceActivity activity, int scrollPosition) {
        this.activity = activity;
        this.scrollPosition = scrollPosition;
    }

    public void onGlobalLayout() {
        // scrollPosition is used as a view id, not an index.
        this.activity.deviceListScrollView.scrollTo(0, this.activity.deviceListScrollView.findViewById(this.scrollPosition).getTop());
    }
}
