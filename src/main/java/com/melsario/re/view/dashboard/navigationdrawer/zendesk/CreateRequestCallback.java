/*
 * Handles the result of the Zendesk ticket submission started by CreateTicket. On either outcome
 * it first closes the loading dialog the activity opened. It then shows either a success dialog,
 * whose confirm clears the message, or an error dialog, and logs the description or the failure
 * reason.
 */
package com.melsario.re.view.dashboard.navigationdrawer.zendesk;

import android.util.Log;

import app.ui.helper.DialogFactory;
import app.util.PrefKeys;

import com.zendesk.sdk.model.request.CreateRequest;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

class CreateRequestCallback extends ZendeskCallback<CreateRequest> {

    final CreateTicket ticket;

    CreateRequestCallback(CreateTicket createTicket) {

        ticket = createTicket;
    }

    public void onSuccess(CreateRequest createrequest) {
        // The dialog may be null or already closed, and dismiss failures are swallowed so the
        // result dialog still appears.
        if (ticket.loadingDialog != null && ticket.loadingDialog.isShowing())
            try {
                ticket.loadingDialog.dismiss();
            } catch (Exception exception) {
            }
        DialogFactory.createDialogWithOption(ticket.context, PrefKeys.TICKET_SUCCESS_TITLE, PrefKeys.TICKET_SUCCESS_MESSAGE, "OK", new ClearMessageListener(this)).show();
        Log.w("Zendesk Success :", createrequest.getDescription());

    }

    public void onError(ErrorResponse errorresponse) {
        if (ticket.loadingDialog != null && ticket.loadingDialog.isShowing())
            try {
                ticket.loadingDialog.dismiss();
            } catch (Exception exception) {
            }
        DialogFactory.showOkDialog(ticket.context, PrefKeys.ALERT_TITLE, PrefKeys.TICKET_FAILED_MESSAGE);
        Log.w("Zendesk Error :", errorresponse.getReason());
    }
}
