package app.ui.referfriend;

class ReferFriendErrorTagA {
  final ReferFriendController controller;

  /**
   * Keeps the controller it is given.
   */
  ReferFriendErrorTagA(ReferFriendController controller) {
    this.controller = controller;
  }
}
