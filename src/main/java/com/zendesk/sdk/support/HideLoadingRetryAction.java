/*
 * Retry action that only hides the view's loading state. holder.presenter.view is read at run time
 * and must be set.
 */
package com.zendesk.sdk.support;

import com.zendesk.sdk.network.RetryAction;

class HideLoadingRetryAction implements RetryAction {

    final SupportControllerHolder holder;

    HideLoadingRetryAction(SupportControllerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onRetry() {
        this.holder.presenter.view.hideLoadingState();
    }
}
