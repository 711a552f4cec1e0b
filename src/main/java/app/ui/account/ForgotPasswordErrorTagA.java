package app.ui.account;

// Not used any more: ForgotPasswordController names the failing method itself when it logs.
class ForgotPasswordErrorTagA {
  final ForgotPasswordController controller;

  /**
   * Keeps the controller it is given.
   */
  ForgotPasswordErrorTagA(ForgotPasswordController controller) {
    this.controller = controller;
  }
}
