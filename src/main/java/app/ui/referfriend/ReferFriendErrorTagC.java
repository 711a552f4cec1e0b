package app.ui.referfriend;

class ReferFriendErrorTagC {
  final ReferFriendController controller;

  /**
   * Keeps the controller it is given.
   */
  ReferFriendErrorTagC(ReferFriendController controller) {
    this.controller = controller;
  }
}
