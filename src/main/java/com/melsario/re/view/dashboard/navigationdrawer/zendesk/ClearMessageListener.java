/*
 * Confirm-dialog listener that empties the ticket form's message field when the user confirms; the
 * negative and timeout choices do nothing.
 */
package com.melsario.re.view.dashboard.navigationdrawer.zendesk;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;

class ClearMessageListener implements ConfirmDialog.DialogActionListener {

    public void onNegative() {
    }

    public void onPositive() {
        callback.ticket.message.setText("");
    }

    public void onTimeout() {
    }

    final CreateRequestCallback callback;

    ClearMessageListener(CreateRequestCallback requestCallback) {
        callback = requestCallback;
    }
}
