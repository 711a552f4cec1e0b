package app.ui.account;

// Marker object used when logging errors from ForgotPasswordController.
class ForgotPasswordErrorTagA {
  final ForgotPasswordController controller;

  /**
   * Created fresh at a catch site; only its class is inspected.
   */
  ForgotPasswordErrorTagA(ForgotPasswordController controller) {
    this.controller = controller;
  }
}
