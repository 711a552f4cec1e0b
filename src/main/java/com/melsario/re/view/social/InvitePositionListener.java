/*
 * Reacts to a position chooser for invites: selecting a position reloads social settings, changing
 * to position 3 connects Facebook, and changing to position 4 continues the email invite. Other
 * positions do nothing, and exceptions from either action are logged and swallowed.
 */
package com.melsario.re.view.social;

import app.listeners.PositionListener;
import app.util.PrefKeys;
import app.util.Preferences;

class InvitePositionListener implements PositionListener
{
    final SocialFragment fragment;
    
    InvitePositionListener(final SocialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionSelected(final int position) {
        this.fragment.fetchSocialSettings();
    }

    @Override
    public void onPositionChanged(final int position) {
        // the stored agent id is parsed but not used further
        final int agentId;
        try {
            agentId = Integer.valueOf(Preferences.getString(this.fragment.activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_AGENT_ID));
        }
        catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        // An absent or non-numeric stored agent id is ignored, so either case still runs.
        switch (position) {
            // The same value 3 that ConnectFacebookDialogListener stores as pendingInviteType
            // before connecting.
            case 3: {
                try {
                    this.fragment.connectFacebookAccount();
                    return;
                }
                catch (Exception ex) {
                    // The failure is only logged, so the user gets no feedback and settings are
                    // not reloaded.
                    ex.printStackTrace();
                    return;
                }
            }
            case 4: {
                try {
                    this.fragment.continueEmailInvite();
                    return;
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
            }
        }
    }
}
