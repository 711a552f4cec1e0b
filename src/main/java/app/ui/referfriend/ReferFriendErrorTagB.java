package app.ui.referfriend;

// Marker object used when logging errors from ReferFriendController.
class ReferFriendErrorTagB {
  final ReferFriendController controller;

  /**
   * Created fresh at a catch site; only its class is inspected.
   */
  ReferFriendErrorTagB(ReferFriendController controller) {
    this.controller = controller;
  }
}
