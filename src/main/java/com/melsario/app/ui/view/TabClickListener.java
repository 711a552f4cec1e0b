/*
 * Handles taps on the bottom tab bar, picking the branch by the tapped view's id, 0 to 4. Every
 * tap first drops a true fromMelsaRioList extra and hides the keyboard. Tabs 1 and 2 share one
 * path: set the status bar colour, clear isReportLoaded, store SELECTED_TAB, swap a
 * SavingsRebatesFragment keyed "savings" or "rebates" into realtabcontent, highlight the tab, and
 * finally call showProfilePrompt. Tab 0 restarts the activity, tab 3 opens ReportReadyFragment
 * depending on saved report state, and tab 4 only shows an alert.
 */
package com.melsario.app.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import app.ui.helper.DialogFactory;

import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.ui.view.report.ReportReadyFragment;
import com.melsario.app.ui.view.report.SavingsRebatesFragment;
import com.melsario.re.R;

class TabClickListener implements View.OnClickListener {
    final BottomTabbar tabbar;

    TabClickListener(BottomTabbar tabbar) {
        this.tabbar = tabbar;
    }

    @Override
    public void onClick(View view) {
        // The flag is removed so that a later restart through tab 0, which reuses this same
        // intent, no longer carries it.
        if(tabbar.getIntent() != null && tabbar.getIntent().hasExtra("fromMelsaRioList") && tabbar.getIntent().getBooleanExtra("fromMelsaRioList", false))
        {
            tabbar.getIntent().removeExtra("fromMelsaRioList");
        }
        NetworkUtils.hideKeyboard(tabbar.context, view);

        Bundle bundle = new Bundle();
        // Begun on every tap but committed only in the tab 1, tab 2 and tab 3 report branches;
        // other paths leave it uncommitted.
        FragmentTransaction transaction = tabbar.getSupportFragmentManager().beginTransaction();

        if (view.getId() == 0) {
            // The dashboard tab is shown by restarting the activity
            NetworkUtils.setStatusBarColor(R.color.client_dashboard_theme_color,tabbar.context);
            // Clearing isReportLoaded lets a later tab 3 tap open the report again.
            Preferences.setBoolean(tabbar.context, PrefKeys.PREFS_NAME,"isReportLoaded",false);
            Preferences.setInt(tabbar.context, PrefKeys.PREFS_NAME, PrefKeys.SELECTED_TAB, 0);
            // The current intent, extras included, relaunches the activity, and
            // overridePendingTransition(0, 0) drops the animations so the restart is not animated.
            Intent intent = tabbar.getIntent();
            tabbar.finish();
            tabbar.startActivity(intent);
            tabbar.overridePendingTransition(0, 0);
        } else {
            // Set only by tabs 1 and 2, the only branches that reach showProfilePrompt at the end.
            String profileAction = null;
            if (view.getId() == 1) {
                NetworkUtils.setStatusBarColor(R.color.forms_statusbar_color,tabbar.context);
                Preferences.setBoolean(tabbar.context, PrefKeys.PREFS_NAME,"isReportLoaded",false);
                Preferences.setInt(tabbar.context, PrefKeys.PREFS_NAME, PrefKeys.SELECTED_TAB, 1);
                profileAction = "savings";
                Fragment fragment = new SavingsRebatesFragment();
                bundle.putString("key", profileAction);
                fragment.setArguments(bundle);
                // Replaces the content frame and pushes the change on the back stack under this
                // class's name.
                transaction.replace(R.id.realtabcontent, fragment).addToBackStack(TabClickListener.class.getName());
                transaction.commit();
                // Marks tab 1 selected with its selected icon before switching the TabHost to it.
                tabbar.highlightTab(1, R.drawable.saving_selected);
                tabbar.tabHost.setCurrentTab(1);
            } else if (view.getId() == 2) {
                NetworkUtils.setStatusBarColor(R.color.forms_statusbar_color,tabbar.context);
                Preferences.setBoolean(tabbar.context,PrefKeys.PREFS_NAME,"isReportLoaded",false);
                Preferences.setInt(tabbar.context, PrefKeys.PREFS_NAME, PrefKeys.SELECTED_TAB, 2);
                profileAction = "rebates";
                Fragment fragment = new SavingsRebatesFragment();
                bundle.putString("key", profileAction);
                fragment.setArguments(bundle);
                transaction.replace(R.id.realtabcontent, fragment).addToBackStack(TabClickListener.class.getName());
                transaction.commit();
                tabbar.highlightTab(2, R.drawable.rebates_selected);
                tabbar.tabHost.setCurrentTab(2);
            } else if (view.getId() == 3) {
                NetworkUtils.setStatusBarColor(R.color.forms_statusbar_color,tabbar.context);
                // REPORT_STATUS 1 opens the report, 0 shows an alert, and any other value ignores
                // the tap; all three return before showProfilePrompt.
                if (Preferences.getInt(tabbar.context, PrefKeys.PREFS_NAME, PrefKeys.REPORT_STATUS) == 1)
                {
                    // If isReportLoaded is already true, a tab 3 tap does nothing; this branch
                    // does not set the flag itself.
                    if(!Preferences.getBoolean(tabbar.getApplicationContext(),PrefKeys.PREFS_NAME,"isReportLoaded"))
                    {
                        Preferences.setInt(tabbar.context, PrefKeys.PREFS_NAME, PrefKeys.SELECTED_TAB, 3);
                        transaction.replace(R.id.realtabcontent, new ReportReadyFragment()).addToBackStack(TabClickListener.class.getName());
                        transaction.commit();
                        tabbar.highlightTab(3, R.drawable.report_selected);
                        tabbar.tabHost.setCurrentTab(3);
                    }
                    return;

                }else if (Preferences.getInt(tabbar.context, PrefKeys.PREFS_NAME, PrefKeys.REPORT_STATUS) == 0)
                {
                    DialogFactory.showOkDialog(tabbar, PrefKeys.ALERT_TITLE, tabbar.getResources().getString(R.string.report_allert_message));
                    return;

                } else return;
            }else if (view.getId() == 4) {
                // Tab 4 acts only for users without an active registration, who get a prompt to
                // finish their profile.
                if (EdmApplication.hasActiveRegistration())
                    return;

                DialogFactory.showOkDialog(tabbar, PrefKeys.ALERT_TITLE,"Please complete your profile information to get accurate savings and rebates data!");
                return;
            } else {
                // Ids outside 0 to 4 are ignored.
                return;
            }
            tabbar.showProfilePrompt(profileAction);
        }
    }
}
