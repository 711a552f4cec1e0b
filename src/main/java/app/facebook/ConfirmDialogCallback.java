package app.facebook;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;

/**
 * Routes the confirm dialog's buttons: confirming starts the helper's login or direct sync,
 * declining reports a cancel to the marketing listener, and a timeout does nothing.
 */
class ConfirmDialogCallback implements ConfirmDialog.DialogActionListener {
    final FacebookMarketingHelper owner;

    ConfirmDialogCallback(FacebookMarketingHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeout() {

    }

    @Override
    public void onPositive() {
        owner.startLogin();
    }

    @Override
    public void onNegative() {
        owner.listener.onCancel();
    }
}
