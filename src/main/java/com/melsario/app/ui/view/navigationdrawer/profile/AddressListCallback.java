/*
 * Handles the reply to the address-list request from ProfileActions.loadAddresses. A list reply
 * leads on to a home-data load for the stored user and home ids. Any other reply is cast to String
 * and shown as an error dialog.
 */
package com.melsario.app.ui.view.navigationdrawer.profile;

import android.content.Context;

import app.ui.helper.DialogFactory;
import app.util.PrefKeys;
import app.util.Preferences;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import java.util.ArrayList;

class AddressListCallback implements WebServiceExecutor.ResultListener {
	final ProfileActions profile;
	final Context context;

    AddressListCallback(ProfileActions profileActions, Context context) {
		this.profile = profileActions;
		this.context = context;
	}

	@Override
    public void onResult(Object result) {
		// Only the reply's type is checked here; the list's contents are never read.
		if (result instanceof ArrayList) {
			profile.loadHomeData(this.context, Integer.parseInt(Preferences.getString(this.context, PrefKeys.PREFS_NAME, PrefKeys.USER_ID)), Preferences.getInt(context, PrefKeys.PREFS_NAME, PrefKeys.HOME_ID));
		} else {
			DialogFactory.showOkDialog(this.context, PrefKeys.DIALOG_TITLE, (String) result);
		}
	}
}
