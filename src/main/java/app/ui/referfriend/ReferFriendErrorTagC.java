package app.ui.referfriend;

// Not used any more: ReferFriendController names the failing method itself when it logs.
class ReferFriendErrorTagC {
  final ReferFriendController controller;

  /**
   * Keeps the controller it is given.
   */
  ReferFriendErrorTagC(ReferFriendController controller) {
    this.controller = controller;
  }
}
