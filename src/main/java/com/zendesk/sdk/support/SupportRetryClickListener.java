/*
 * Click listener for a retry control. It calls b on the activity's errorSnackbar and then runs the
 * stored retry action, in that order.
 */
package com.zendesk.sdk.support;

import android.view.View;

import com.zendesk.sdk.network.RetryAction;

class SupportRetryClickListener implements View.OnClickListener {

    final SupportActivity activity;
    final RetryAction action;

    SupportRetryClickListener(SupportActivity activity, RetryAction action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        this.activity.errorSnackbar.b();
        this.action.onRetry();
    }
}
