/*
 * Handles the web service reply to a page submission. A JSON reply with a positive statuscode gets
 * a success dialog and any other statuscode an error dialog, both showing the server's message;
 * other reply types show nothing. The page dialog's result listener is told position 0 changed in
 * every case.
 */
package com.melsario.re.view.customviews;

import android.app.Dialog;

import app.util.PrefKeys;
import app.ui.helper.DialogFactory;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseHandler implements WebServiceExecutor.ResultListener {

    final PageListDialog dialog;

    ResponseHandler(PageListDialog hsPageListDialog) {
        dialog = hsPageListDialog;
    }

    @Override
    public void onResult(Object response) {
        try {
            Dialog d = null;

            if (response instanceof JSONObject) {
                JSONObject jo = (JSONObject) response;
                // Example: statuscode 1 shows the success dialog, while 0 or -1 shows the error
                // one. A missing key throws JSONException, which is logged, and no dialog is
                // shown.
                if (jo.getInt("statuscode") > 0)
                    d = DialogFactory.createDialogWithListener(dialog.activityRef.get(), PrefKeys.DIALOG_SUCCESS, jo.getString("message"), null);
                else
                    d = DialogFactory.createDialogWithListener(dialog.activityRef.get(), PrefKeys.DIALOG_ERROR, jo.getString("message"), null);
                d.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs outside the try, so it happens after errors too.
        dialog.resultListener.onPositionChanged(0);
    }
}
