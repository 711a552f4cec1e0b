/*
 * Back-stack listener for SupportActivity. On every back-stack change it shows the current
 * fragment again if that fragment is hidden, by committing a show transaction.
 */
package com.zendesk.sdk.support;

import android.support.v4.app.FragmentManager;

class SupportBackStackListener implements FragmentManager.OnBackStackChangedListener {

    final SupportActivity activity;

    SupportBackStackListener(SupportActivity activitiy) {
        this.activity = activitiy;
    }

    @Override
    public void onBackStackChanged() {
        // getCurrentFragment must not return null here, because isHidden is called on its result
        // directly.
        if (this.activity.getCurrentFragment().isHidden()) {
            FragmentManager fm = this.activity.getSupportFragmentManager();
            fm.beginTransaction().show(this.activity.getCurrentFragment()).commit();
        }
    }
}
