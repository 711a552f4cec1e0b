package app.ui.referfriend;

// Marker object used when logging errors from ReferFriendController.
class ReferFriendErrorTagC {
  final ReferFriendController controller;

  /**
   * Created fresh at a catch site; only its class is inspected.
   */
  ReferFriendErrorTagC(ReferFriendController controller) {
    this.controller = controller;
  }
}
