/*
 * Retry action that dismisses the error the presenter's view is showing. It reads presenter.view
 * when triggered, so the view must be non-null.
 */
package com.zendesk.sdk.support;

import com.zendesk.sdk.network.RetryAction;

class DismissErrorRetryAction implements RetryAction {

    final SupportPresenter presenter;

    DismissErrorRetryAction(SupportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRetry() {
        this.presenter.view.dismissError();
    }
}
