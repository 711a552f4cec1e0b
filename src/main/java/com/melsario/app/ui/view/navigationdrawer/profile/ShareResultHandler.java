/*
 * Continues the share chain begun in ProfileLoadCallback, reaching the profile and context through
 * the holder. The GUID string from SolarGuidLoader is passed to shareLead unless it exactly equals
 * one of the two strings checked below, in which case home data is reloaded.
 */
package com.melsario.app.ui.view.navigationdrawer.profile;

import app.ui.helper.SolarGuidLoader;

class ShareResultHandler implements SolarGuidLoader.GuidCallback {
    final ProfileLoadCallback holder;

    ShareResultHandler(ProfileLoadCallback profileLoadCallback) {
        this.holder = profileLoadCallback;
    }

    @Override
    public void onGuid(String result) {
		// Without a usable code the lead is not shared
		if (result.contentEquals("undefined") || result.contentEquals("TimeOut")) {
			holder.profile.reloadHomeData(this.holder.context);
		} else {
			this.holder.profile.shareLead(holder.context, result);
		}
    }
}
