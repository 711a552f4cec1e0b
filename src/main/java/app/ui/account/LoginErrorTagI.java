package app.ui.account;

// Marker object used when logging errors from LoginListener.
class LoginErrorTagI {
  final LoginListener listener;

  /**
   * Keeps the listener it was created for; holds no other state.
   */
  LoginErrorTagI(LoginListener listener) {
    this.listener = listener;
  }
}
