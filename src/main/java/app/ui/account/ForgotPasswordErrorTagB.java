package app.ui.account;

// Not used any more: ForgotPasswordController names the failing method itself when it logs.
class ForgotPasswordErrorTagB {
  final ForgotPasswordController controller;

  /**
   * Keeps the controller it is given.
   */
  ForgotPasswordErrorTagB(ForgotPasswordController controller) {
    this.controller = controller;
  }
}
