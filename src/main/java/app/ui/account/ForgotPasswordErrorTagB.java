package app.ui.account;

// Marker object used when logging errors from ForgotPasswordController.
class ForgotPasswordErrorTagB {
  final ForgotPasswordController controller;

  /**
   * Created fresh at a catch site; only its class is inspected.
   */
  ForgotPasswordErrorTagB(ForgotPasswordController controller) {
    this.controller = controller;
  }
}
