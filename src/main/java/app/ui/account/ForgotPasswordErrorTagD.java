package app.ui.account;

class ForgotPasswordErrorTagD {
  final ForgotPasswordCallback callback;

  /**
   * Keeps the callback it is given.
   */
  ForgotPasswordErrorTagD(ForgotPasswordCallback callback) {
    this.callback = callback;
  }
}
