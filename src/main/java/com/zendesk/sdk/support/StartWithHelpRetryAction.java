/*
 * Retry action that calls startWithHelp on the presenter's view. holder.presenter.view must be set
 * when the action runs.
 */
package com.zendesk.sdk.support;

import com.zendesk.sdk.network.RetryAction;

class StartWithHelpRetryAction implements RetryAction {
    final SupportControllerHolder holder;

    StartWithHelpRetryAction(SupportControllerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onRetry() {
        this.holder.presenter.view.startWithHelp();
    }
}
