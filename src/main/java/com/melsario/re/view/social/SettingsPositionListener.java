/*
 * Reloads the social fragment's settings whenever a position is selected or changed, whatever the
 * position.
 */
package com.melsario.re.view.social;

import app.listeners.PositionListener;

class SettingsPositionListener implements PositionListener
{
    final SocialFragment fragment;
    
    SettingsPositionListener(final SocialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionSelected(final int position) {
        this.fragment.fetchSocialSettings();
    }

    @Override
    public void onPositionChanged(final int position) {
        this.fragment.fetchSocialSettings();
    }
}
