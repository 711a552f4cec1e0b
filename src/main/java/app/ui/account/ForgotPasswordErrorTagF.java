package app.ui.account;

// Marker object used when logging errors from ForgotPasswordController.
class ForgotPasswordErrorTagF {
  final ForgotPasswordController controller;

  /**
   * Created fresh at a catch site; only its class is inspected.
   */
  ForgotPasswordErrorTagF(ForgotPasswordController controller) {
    this.controller = controller;
  }
}
