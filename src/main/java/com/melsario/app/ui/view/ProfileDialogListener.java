/*
 * Answers a confirm dialog on the tab bar: only the positive button acts, opening
 * MyProfileActivity with an Action extra of FromUserHome; timeout and negative do nothing.
 */
package com.melsario.app.ui.view;

import android.content.Intent;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;
import com.melsario.app.ui.view.navigationdrawer.profile.MyProfileActivity;

class ProfileDialogListener implements ConfirmDialog.DialogActionListener {
    final BottomTabbar tabbar;

    ProfileDialogListener(BottomTabbar tabbar) {
        this.tabbar = tabbar;
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void onPositive() {
        // Built from the tab bar's context field, then started through the tab bar activity.
        Intent intent = new Intent(tabbar.context, MyProfileActivity.class);
        intent.putExtra("Action", "FromUserHome");
        tabbar.startActivity(intent);
    }

    @Override
    public void onNegative() {
    }
}
