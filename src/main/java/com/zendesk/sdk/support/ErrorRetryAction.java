/*
 * Retry action that, when triggered, swaps the loading state for an error of the stored type. The
 * retry offered with that error runs the wrapped action.
 */
package com.zendesk.sdk.support;

import com.zendesk.sdk.network.RetryAction;

class ErrorRetryAction implements RetryAction {
    final SupportPresenter presenter;
    final RetryAction retryAction;
    final SupportMvp.ErrorType errorType;

    ErrorRetryAction(SupportPresenter presenter, SupportMvp.ErrorType errorType, RetryAction retryAction) {
        this.presenter = presenter;
        this.errorType = errorType;
        this.retryAction = retryAction;
    }

    @Override
    public void onRetry() {
        // Nothing is shown when the view is gone or help is not on screen.
        if (this.presenter.view != null && this.presenter.view.isShowingHelp()) {
            this.presenter.view.hideLoadingState();
            this.presenter.view.showErrorWithRetry(errorType, retryAction);
        }
    }
}
