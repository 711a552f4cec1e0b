package app.ui.account;

// Marker object used when logging errors from LoginListener.
class LoginErrorTagJ {
  final LoginListener listener;

  /**
   * Keeps the listener it was created for; holds no other state.
   */
  LoginErrorTagJ(LoginListener listener) {
    this.listener = listener;
  }
}
