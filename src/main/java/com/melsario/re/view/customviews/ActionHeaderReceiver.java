/*
 * Forwards every broadcast it receives to the header bar it was built with, which refreshes its
 * notification icon; the intent's contents are not read.
 */
package com.melsario.re.view.customviews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActionHeaderReceiver extends BroadcastReceiver {

    final ActionHeaderBar header;

    ActionHeaderReceiver(ActionHeaderBar actionHeaderBar) {
        header = actionHeaderBar;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        header.refreshNotificationIcon();
    }
}
