package app.ui.account;

class ForgotPasswordErrorTagB {
  final ForgotPasswordController controller;

  /**
   * Keeps the controller it is given.
   */
  ForgotPasswordErrorTagB(ForgotPasswordController controller) {
    this.controller = controller;
  }
}
