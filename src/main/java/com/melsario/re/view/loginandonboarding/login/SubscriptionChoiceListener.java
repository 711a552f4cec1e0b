/*
 * Handles the already-subscribed dialog: confirming logs in with the order id of the first
 * purchase in the list. Cancel and timeout do nothing and leave the user on the login screen.
 */
package com.melsario.re.view.loginandonboarding.login;

import com.android.billingclient.api.Purchase;
import com.melsario.app.ui.view.custom_views.ConfirmDialog;

import java.util.List;

class SubscriptionChoiceListener implements ConfirmDialog.DialogActionListener {
	final List purchases;
	final ReLoginActivity activity;

	SubscriptionChoiceListener(ReLoginActivity _activity, List _purchases) {
		activity = _activity;
		purchases = _purchases;
	}

	@Override
	public void onNegative() {
	}

	@Override
	public void onPositive() {
		activity.loginWithOrderId(((Purchase) purchases.get(0))
				.getOrderId());
	}

	@Override
	public void onTimeout() {
	}
}
