/*
 * Retry action that shows the contact-us button through holder.presenter.view. The holder's
 * presenter and view are read at run time and must be set.
 */
package com.zendesk.sdk.support;

import com.zendesk.sdk.network.RetryAction;

class ShowContactUsRetryAction implements RetryAction {

    final SupportControllerHolder holder;

    ShowContactUsRetryAction(SupportControllerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onRetry() {
        this.holder.presenter.view.showContactUsButton();
    }
}
