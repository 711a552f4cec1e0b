/*
 * Passes the home-data reply from ProfileActions.loadHomeData to the profile's outer callback
 * unchanged, without checking it.
 */
package com.melsario.app.ui.view.navigationdrawer.profile;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class HomeDataCallback implements WebServiceExecutor.ResultListener {
	final ProfileActions profile;

    HomeDataCallback(ProfileActions profileActions) {
		this.profile = profileActions;
	}

	@Override
    public void onResult(Object result) {
		this.profile.callback.onResult(result);
	}
}
