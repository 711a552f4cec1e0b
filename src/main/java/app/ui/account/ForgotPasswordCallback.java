/*
 * Receives the result of the forgot-password request sent by ForgotPasswordController. A Boolean
 * result counts as success and any other value as an invalid email, and either way result and
 * message are set and a dialog is built. Its ForgotPasswordDialogListener later reads result to
 * decide whether to close the activity. Exceptions are logged here instead of reaching the
 * executor.
 */
package app.ui.account;

import android.util.Log;

import app.ui.helper.DialogFactory;

import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class ForgotPasswordCallback implements WebServiceExecutor.ResultListener {
  final ForgotPasswordController controller;
  private String message;
  /**
   * Package-visible because ForgotPasswordDialogListener reads it when the dialog is confirmed.
   */
  String result;

  ForgotPasswordCallback(ForgotPasswordController controller) {
    this.controller = controller;
  }

  @Override
  public void onResult(Object r) {
    try {
      if (r instanceof Boolean) {
        this.result = PrefKeys.PASSWORD_RESET_SUCCESS;
        this.message = "";
      } else {
        this.result = PrefKeys.EMAIL_INVALID;
        this.message = PrefKeys.ERROR_TITLE;
      }
      if (this.result.equalsIgnoreCase("")) {
        this.controller.activity.finish();
        Preferences
            .putString(this.controller.activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_LOGIN_EMAIL,
                this.controller.emailField.getText().toString());
      } else {
        // The listener keeps this callback, so the check on result happens only when the user
        // confirms the dialog.
        DialogFactory
            .createDialogWithOption(this.controller.activity, this.message,
                this.result, "OK",
                new ForgotPasswordDialogListener(this)).show();
      }
    } catch (NullPointerException npe) {
      // A NullPointerException is only written to the log, while other exceptions are also passed
      // to EdmApplication.logError.
      Log.w("ErrorTracker",
          "||Class||<<" + this.controller.logTag + "/SignUpAsync>>::||Method||<<doInBackground+"
              + ">>::||Error||->" + npe);
    } catch (Exception e) {
      Log.w("ErrorTracker",
          "||Class||<<" + this.controller.logTag + "/SignUpAsync>>::||Method||<<doInBackground+"
              + ">>::||Error||->" + e);
      EdmApplication.logError(controller.logTag, "onResult", e.toString());
    }
  }
}
