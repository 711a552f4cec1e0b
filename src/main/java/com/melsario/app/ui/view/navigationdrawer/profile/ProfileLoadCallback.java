/*
 * Handles the profile reply from ProfileActions.loadProfile. A HomeLead reply with params present
 * takes one of three paths: it starts a GUID load that leads to a lead share, passes the reply to
 * the outer callback in direct mode, or reloads home data. Any other reply is cast to String,
 * shown as an error, and null goes to the outer callback.
 */
package com.melsario.app.ui.view.navigationdrawer.profile;

import android.content.Context;

import app.homeprofile.model.HomeLead;
import app.ui.helper.DialogFactory;
import app.ui.helper.SolarGuidLoader;
import app.util.PrefKeys;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class ProfileLoadCallback implements WebServiceExecutor.ResultListener {
    final String[] params;
	final ProfileActions profile;
	final Context context;

    ProfileLoadCallback(ProfileActions profileActions, String[] params, Context context) {
		this.profile = profileActions;
		this.params = params;
		this.context = context;
	}

	@Override
    public void onResult(Object result) {
		if (result instanceof HomeLead) {
			// When params is null, a HomeLead reply stops here and nothing reaches the callback.
			if (this.params != null) {
				// Index 14 flags that the lead should be shared first
				if (Boolean.parseBoolean(params[14])) {
					new SolarGuidLoader().load(this.context, new ShareResultHandler(this));
				} else if (profile.directMode) {
					profile.callback.onResult(result);
				} else {
					profile.reloadHomeData(context);
				}
			}
			return;
		}
		DialogFactory.showOkDialog(this.context, PrefKeys.DIALOG_TITLE, (String) result);
		profile.callback.onResult(null);
	}
}
