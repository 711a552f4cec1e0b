/*
 * On any position change, this puts a new FacebookManager on the activity, using the activity's
 * Facebook callback, and asks it for page permissions, replacing any earlier manager. Selecting a
 * position does nothing.
 */
package com.melsario.re.view.loginandonboarding.registration;

import app.facebook.FacebookManager;
import app.listeners.PositionListener;

class TabPageListener implements PositionListener {

    final AgentRegistrationActivity activity;

    TabPageListener(AgentRegistrationActivity act) {
        this.activity = act;
    }

    @Override
    public void onPositionChanged(int pos) {
        activity.callbackManager = new FacebookManager(activity, activity.facebookCallback, true);
        activity.callbackManager.requestPagePermissions();
    }

    @Override
    public void onPositionSelected(int pos) {

    }
}
