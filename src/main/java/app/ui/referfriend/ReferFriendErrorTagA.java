package app.ui.referfriend;

// Not used any more: ReferFriendController names the failing method itself when it logs.
class ReferFriendErrorTagA {
  final ReferFriendController controller;

  /**
   * Keeps the controller it is given.
   */
  ReferFriendErrorTagA(ReferFriendController controller) {
    this.controller = controller;
  }
}
