/*
 * Retry action that opens the request list through the presenter's view and then exits the current
 * activity. The view must be set when the action runs.
 */
package com.zendesk.sdk.support;

import com.zendesk.sdk.network.RetryAction;

class RequestListRetryAction implements RetryAction {
    final SupportControllerHolder holder;

    RequestListRetryAction(SupportControllerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onRetry() {
        this.holder.presenter.view.showRequestList();
        this.holder.presenter.view.exitActivity();
    }
}
