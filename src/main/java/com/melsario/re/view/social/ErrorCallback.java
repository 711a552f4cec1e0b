/*
 * Ignores the position it receives and, on selection or change alike, makes the fragment reload
 * its social state.
 */
package com.melsario.re.view.social;

import app.listeners.PositionListener;

class ErrorCallback implements PositionListener {

    final SocialMarketingFragment owner;

    ErrorCallback(SocialMarketingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPositionSelected(int position) {
        owner.loadSocialState();
    }

    @Override
    public void onPositionChanged(int position) {
        owner.loadSocialState();
    }

}
