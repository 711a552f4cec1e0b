package app.ui.account;

// Not used: LoginListener names the failing method itself when it logs.
class LoginErrorTagI {
  final LoginListener listener;

  /**
   * Keeps the listener it was created for; holds no other state.
   */
  LoginErrorTagI(LoginListener listener) {
    this.listener = listener;
  }
}
