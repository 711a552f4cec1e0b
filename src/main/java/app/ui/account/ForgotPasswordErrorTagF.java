package app.ui.account;

// Not used any more: ForgotPasswordController names the failing method itself when it logs.
class ForgotPasswordErrorTagF {
  final ForgotPasswordController controller;

  /**
   * Keeps the controller it is given.
   */
  ForgotPasswordErrorTagF(ForgotPasswordController controller) {
    this.controller = controller;
  }
}
