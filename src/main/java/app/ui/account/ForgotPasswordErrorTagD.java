package app.ui.account;

// Not used any more: ForgotPasswordCallback names the failing method itself when it logs.
class ForgotPasswordErrorTagD {
  final ForgotPasswordCallback callback;

  /**
   * Keeps the callback it is given.
   */
  ForgotPasswordErrorTagD(ForgotPasswordCallback callback) {
    this.callback = callback;
  }
}
