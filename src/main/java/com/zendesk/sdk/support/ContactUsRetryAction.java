/*
 * Retry action that makes the presenter's view show the contact-us button. The presenter's view is
 * read when the action runs, so it must be set by then.
 */
package com.zendesk.sdk.support;

import com.zendesk.sdk.network.RetryAction;

class ContactUsRetryAction implements RetryAction {

    final SupportPresenter presenter;

    ContactUsRetryAction(SupportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRetry() {
        this.presenter.view.showContactUsButton();
    }
}
