/*
 * Reacts to the dialog shown by ForgotPasswordCallback: confirming closes the forgot-password
 * activity only when the callback recorded PASSWORD_RESET_SUCCESS, and cancel or timeout do
 * nothing.
 */
package app.ui.account;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;

import app.util.PrefKeys;

class ForgotPasswordDialogListener implements ConfirmDialog.DialogActionListener {
  final ForgotPasswordCallback callback;

  ForgotPasswordDialogListener(ForgotPasswordCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onPositive() {
    if (callback.result.contentEquals(PrefKeys.PASSWORD_RESET_SUCCESS)) {
      this.callback.controller.activity.finish();
    }
  }

  @Override
  public void onNegative() {

  }

  @Override
  public void onTimeout() {

  }
}
