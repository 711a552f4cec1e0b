/*
 * Retry action that opens the contact screen through the presenter's view and then exits the
 * current activity, in that order. The holder's presenter and view must be set when it runs.
 */
package com.zendesk.sdk.support;

import com.zendesk.sdk.network.RetryAction;

class ContactZendeskRetryAction implements RetryAction {

    final SupportControllerHolder holder;

    ContactZendeskRetryAction(SupportControllerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onRetry() {
        this.holder.presenter.view.showContactZendesk();
        this.holder.presenter.view.exitActivity();
    }
}
