/*
 * On any editor action, hides the soft keyboard and opens the state spinner, so the user moves on
 * to choosing a state.
 */
package com.melsario.re.view.dashboard.navigationdrawer.profile;

import android.view.KeyEvent;
import android.widget.TextView;

import app.util.NetworkUtils;

class KeyboardDismissListener implements TextView.OnEditorActionListener {
    final REAgentProfileActivity activity;

    KeyboardDismissListener(REAgentProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        NetworkUtils.hideSoftKeyBoard(activity, activity.saveButton);
        activity.stateSpinner.performClick();
        // Returning false keeps the default handling of the action.
        return false;
    }
}
