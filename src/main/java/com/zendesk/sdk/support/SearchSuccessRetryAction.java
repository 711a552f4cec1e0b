/*
 * Retry action that replays stored search results by handing the saved list back to the search
 * callback's onSuccess. The list is a raw List, so its element type is not checked here.
 */
package com.zendesk.sdk.support;

import com.zendesk.sdk.network.RetryAction;

import java.util.List;

class SearchSuccessRetryAction implements RetryAction {
    final SupportPresenter.SupportSearchCallback callback;
    final List results;

    SearchSuccessRetryAction(SupportPresenter.SupportSearchCallback callback, List results) {
        this.callback = callback;
        this.results = results;
    }
    @Override
    public void onRetry() {
        this.callback.onSuccess(this.results);
    }
}
