package app.ui.referfriend;

// Not used any more: ReferFriendController names the failing method itself when it logs.
class ReferFriendErrorTagB {
  final ReferFriendController controller;

  /**
   * Keeps the controller it is given.
   */
  ReferFriendErrorTagB(ReferFriendController controller) {
    this.controller = controller;
  }
}
