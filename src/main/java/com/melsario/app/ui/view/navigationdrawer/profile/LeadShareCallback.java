/*
 * Finishes a lead-share request from ProfileActions.shareLead. In direct mode the reply goes
 * straight to the outer callback; otherwise the reply is dropped and home data is reloaded.
 */
package com.melsario.app.ui.view.navigationdrawer.profile;

import android.content.Context;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class LeadShareCallback implements WebServiceExecutor.ResultListener {
	final ProfileActions profile;
	final Context context;

    LeadShareCallback(ProfileActions profileActions, Context context) {
		this.profile = profileActions;
		this.context = context;
	}

	@Override
    public void onResult(Object result) {
		if (profile.directMode) {
			profile.callback.onResult(result);
		} else {
			profile.reloadHomeData(context);
		}
	}
}
