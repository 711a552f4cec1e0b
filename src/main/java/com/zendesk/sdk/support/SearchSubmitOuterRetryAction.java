/*
 * Retry action that resubmits the query held by a search callback through that callback's
 * presenter, so the search starts again with the same text.
 */
package com.zendesk.sdk.support;

import com.zendesk.sdk.network.RetryAction;

class SearchSubmitOuterRetryAction implements RetryAction {
    final SupportPresenter.SupportSearchCallback callback;

    SearchSubmitOuterRetryAction(SupportPresenter.SupportSearchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRetry() {
        this.callback.presenter.onSearchSubmit(this.callback.query);
    }
}
