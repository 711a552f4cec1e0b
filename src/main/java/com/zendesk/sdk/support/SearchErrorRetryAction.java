/*
 * Retry action that replays a stored search failure. It passes the saved ErrorResponse back into
 * the search callback's onError, so that callback's error handling runs again each time it is
 * triggered.
 */
package com.zendesk.sdk.support;

import com.zendesk.sdk.network.RetryAction;
import com.zendesk.service.ErrorResponse;

class SearchErrorRetryAction implements RetryAction {
    final SupportPresenter.SupportSearchCallback callback;
    final ErrorResponse response;

    SearchErrorRetryAction(SupportPresenter.SupportSearchCallback callback, ErrorResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void onRetry() {
        this.callback.onError(this.response);
    }
}
