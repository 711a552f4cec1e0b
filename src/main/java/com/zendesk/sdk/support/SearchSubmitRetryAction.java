/*
 * Retry action that calls onSearchSubmit on the presenter with the query captured at construction,
 * so triggering it repeats that search with the same text.
 */
package com.zendesk.sdk.support;

import com.zendesk.sdk.network.RetryAction;

class SearchSubmitRetryAction implements RetryAction {

    final SupportPresenter presenter;
    final String query;

    SearchSubmitRetryAction(SupportPresenter presenter, String query) {
        this.presenter = presenter;
        this.query = query;
    }

    @Override
    public void onRetry() {
        this.presenter.onSearchSubmit(this.query);
    }
}
