package app.ui.account;

// Marker object used when logging errors from LoginListener.
class LoginErrorTagH {
  final LoginListener listener;

  /**
   * Keeps the listener it was created for; holds no other state.
   */
  LoginErrorTagH(LoginListener listener) {
    this.listener = listener;
  }
}
