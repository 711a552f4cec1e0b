package app.ui.referfriend;

class ReferFriendErrorTagB {
  final ReferFriendController controller;

  /**
   * Keeps the controller it is given.
   */
  ReferFriendErrorTagB(ReferFriendController controller) {
    this.controller = controller;
  }
}
