/*
 * Handles the refer-a-friend reply. A JSONObject with a positive statuscode shows a success dialog
 * carrying the server message, and confirming it closes the activity through
 * ReferFriendDialogListener. Otherwise an error dialog is shown. Non-JSON results are ignored and
 * parse errors are printed.
 */
package app.ui.referfriend;

import app.ui.helper.DialogFactory;

import app.util.PrefKeys;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import org.json.JSONObject;

class ReferFriendCallback implements WebServiceExecutor.ResultListener {
  final ReferFriendController controller;

  ReferFriendCallback(ReferFriendController controller) {
    this.controller = controller;
  }

  @Override
  public void onResult(Object r) {
    if (r instanceof JSONObject) {
      try {
        JSONObject response = (JSONObject) r;
        // statuscode is a string parsed as an int: "1" shows success, "0" or "-2" shows the error,
        // and "ok" throws NumberFormatException, which is caught below.
        if (Integer.parseInt(response.getString("statuscode")) > 0) {
          DialogFactory
              .createDialogWithOption(controller.activity, PrefKeys.SUCCESS_TITLE,
                  response.getString("message"), "OK",
                  new ReferFriendDialogListener(this)).show();
        } else {
          DialogFactory
              .showOkDialog(controller.activity, PrefKeys.ERROR_TITLE,
                  response.getString("message"));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
