package app.ui.referfriend;

// Marker object used when logging errors from ReferFriendController.
class ReferFriendErrorTagA {
  final ReferFriendController controller;

  /**
   * Created fresh at a catch site; only its class is inspected.
   */
  ReferFriendErrorTagA(ReferFriendController controller) {
    this.controller = controller;
  }
}
