package app.ui.account;

class ForgotPasswordErrorTagA {
  final ForgotPasswordController controller;

  /**
   * Keeps the controller it is given.
   */
  ForgotPasswordErrorTagA(ForgotPasswordController controller) {
    this.controller = controller;
  }
}
