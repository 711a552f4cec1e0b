/*
 * Retry action that hides the loading indicator and then exits the activity. The holder's
 * presenter and view must be non-null when it runs.
 */
package com.zendesk.sdk.support;

import com.zendesk.sdk.network.RetryAction;

class HideLoadingExitRetryAction implements RetryAction {

    final SupportControllerHolder holder;

    HideLoadingExitRetryAction(SupportControllerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onRetry() {
        this.holder.presenter.view.hideLoadingState();
        this.holder.presenter.view.exitActivity();
    }
}
