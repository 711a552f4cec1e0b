/*
 * Finishes the refer-a-friend activity when the success dialog from ReferFriendCallback is
 * confirmed, and leaves cancel and timeout without effect.
 */
package app.ui.referfriend;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;

class ReferFriendDialogListener implements ConfirmDialog.DialogActionListener {
  final ReferFriendCallback callback;

  ReferFriendDialogListener(ReferFriendCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onPositive() {
    this.callback.controller.activity.finish();
  }

  @Override
  public void onNegative() {

  }

  @Override
  public void onTimeout() {

  }
}
