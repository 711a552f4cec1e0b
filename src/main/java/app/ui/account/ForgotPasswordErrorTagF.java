package app.ui.account;

class ForgotPasswordErrorTagF {
  final ForgotPasswordController controller;

  /**
   * Keeps the controller it is given.
   */
  ForgotPasswordErrorTagF(ForgotPasswordController controller) {
    this.controller = controller;
  }
}
