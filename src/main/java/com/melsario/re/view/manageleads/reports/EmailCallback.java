/*
 * Reacts to the outcome of a share made through FacebookManager for a MelsaRioLiteReport. An error
 * shows an OK dialog with the exception message, a success shows a success dialog, and a cancel
 * shows nothing. All three then dismiss the ConfirmDialog passed in and ignore any exception that
 * dismiss throws.
 */
package com.melsario.re.view.manageleads.reports;

import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import app.facebook.FacebookManager;
import app.util.PrefKeys;
import app.ui.helper.DialogFactory;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;

class EmailCallback implements FacebookManager.ShareListener {
    final MelsaRioLiteReport report;
    final ConfirmDialog dialog;
    EmailCallback(MelsaRioLiteReport report, ConfirmDialog dialog) {
        super();
        this.report = report;
        this.dialog = dialog;
    }

    @Override
    public void onError(FacebookException error) {
        // The message dialog is shown on the report's context before the ConfirmDialog is closed.
        DialogFactory.showOkDialog(this.report.context, PrefKeys.errorTitle, error.getMessage());

        try {
            // A failing dismiss is swallowed, so the result dialog already on screen stays up.
            this.dialog.dismiss();
        } catch (Exception e) {
            ;
        }

    }

    @Override
    public void onSuccess(Sharer.Result result) {
        DialogFactory.createDialogWithListener(this.report.context, PrefKeys.successTitle, PrefKeys.facebookLiteReportSuccessMessage, null).show();

        try {
            this.dialog.dismiss();
        } catch (Exception e) {
            ;
        }

    }

    @Override
    public void onCancel() {
        try {
            this.dialog.dismiss();
        } catch (Exception e) {
            ;
        }

    }
}
