/*
 * Routes header-bar actions for the compare screen: action 13 finishes the activity, and action 17
 * opens the notification list for request 887, which makes the activity finish itself when
 * RESULT_OK comes back. Other action ids are ignored.
 */
package com.melsario.re.view.dashboard.navigationdrawer.homeselfelite.compare;

import android.content.Intent;
import android.view.View;

import app.listeners.ViewActionListener;

import com.melsario.re.view.notification.NotificationListActivity;

class CompareToolbarListener implements ViewActionListener {
    final CompareMelsaRioLiteActivity activity;
    CompareToolbarListener(CompareMelsaRioLiteActivity mActivity) {
        activity = mActivity;
    }
    @Override
    public void onViewAction(View view, int actionId) {
        switch (actionId){
            case 13:
                activity.finish();
                break;
            case 17:
                Intent intent = new Intent(activity, NotificationListActivity.class);
                activity.startActivityForResult(intent, 887);
                break;
        }
    }
}
