package app.ui.account;

// Marker object used when logging errors from ForgotPasswordCallback.
class ForgotPasswordErrorTagD {
  final ForgotPasswordCallback callback;

  /**
   * Created in ForgotPasswordCallback.onResult's catch block; only its class is inspected.
   */
  ForgotPasswordErrorTagD(ForgotPasswordCallback callback) {
    this.callback = callback;
  }
}
