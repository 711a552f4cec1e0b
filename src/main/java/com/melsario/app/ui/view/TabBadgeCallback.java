/*
 * Handles a web service result holding a list of activity items: the last two entries are parsed
 * into the tab bar's previous and latest savings and rebate amounts, and then badge views on the
 * tab widget are set. With an active registration, the tab 1 badge is shown and then given "$" or
 * hidden according to the saved badge state, tab 2's badge gets "$" and tab 4's badge is hidden;
 * without one, tab 4's badge reads "1". The keyboard is hidden last.
 */
package com.melsario.app.ui.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.homeprofile.model.ActivityItem;

import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import java.util.ArrayList;

class TabBadgeCallback implements WebServiceExecutor.ResultListener {
    final BottomTabbar tabbar;

    TabBadgeCallback(BottomTabbar tabbar) {
        this.tabbar = tabbar;
    }

    @Override
    public void onResult(Object data) {
        // Results that are not a list, or hold fewer than two entries, leave the badges and amounts
        // unchanged.
        if (data instanceof ArrayList) {
            // Unchecked cast: elements are treated as ActivityItem without a test.
            ArrayList<ActivityItem> history = (ArrayList) data;
            // The last entry is the latest, and the one before it is the previous. Each reads
            // savings from getDate and rebates from getStatusText.
            if (history.size() > 1) {
                // "?" and "-" stand for a missing amount
                tabbar.previousSavingsAmount = (history.get(history.size() - 2).getDate().contentEquals("?") ||  history.get(history.size() - 2).getDate().contentEquals("-")) ? 0 : Integer.parseInt(history.get(history.size() - 2).getDate().replace("$", ""));
                // Example: a getStatusText of "$25" loses its "$" and parses to 25; a value such
                // as "$1,200" or "N/A" throws NumberFormatException out of onResult, before any
                // badge changes.
                tabbar.previousRebateAmount = (history.get(history.size() - 2).getStatusText().contentEquals("?") || history.get(history.size() - 2).getStatusText().contentEquals("-")) ? 0 : Integer.parseInt(history.get(history.size() - 2).getStatusText().replace("$", ""));
                tabbar.latestSavingsAmount = (history.get(history.size() - 1).getDate().contentEquals("?") || history.get(history.size() - 1).getDate().contentEquals("-")) ? 0 : Integer.parseInt(history.get(history.size() - 1).getDate().replace("$", ""));
                tabbar.latestRebateAmount = (history.get(history.size() - 1).getStatusText().contentEquals("?") || history.get(history.size() - 1).getStatusText().contentEquals("-")) ? 0 : Integer.parseInt(history.get(history.size() - 1).getStatusText().replace("$", ""));
                // Each badge is child 2 of a tab's RelativeLayout in the tab widget.
                if (EdmApplication.hasActiveRegistration()) {
                    ((RelativeLayout) tabbar.tabHost.getTabWidget().getChildAt(1)).getChildAt(2).setVisibility(View.VISIBLE);
                    // With SAVINGS_BADGE_STATE 1 and a previous savings of 30, tab 1's badge reads
                    // "$"; with state 1 and a previous savings of 0 it is hidden; with any other
                    // state it stays visible with its current text.
                    if (Preferences.getInt(tabbar, PrefKeys.PREFS_NAME, PrefKeys.SAVINGS_BADGE_STATE) != 1 || tabbar.previousSavingsAmount <= 0) {
                        if (Preferences.getInt(tabbar, PrefKeys.PREFS_NAME, PrefKeys.SAVINGS_BADGE_STATE) == 1 && tabbar.previousSavingsAmount <= 0) {
                            ((TextView) ((RelativeLayout) tabbar.tabHost.getTabWidget().getChildAt(1)).getChildAt(2)).setVisibility(View.GONE);
                        }
                    } else {
                        ((TextView) ((RelativeLayout) tabbar.tabHost.getTabWidget().getChildAt(1)).getChildAt(2)).setText("$");
                    }
                    ((TextView) ((RelativeLayout) tabbar.tabHost.getTabWidget().getChildAt(2)).getChildAt(2)).setText("$");
                    ((RelativeLayout) tabbar.tabHost.getTabWidget().getChildAt(4)).getChildAt(2).setVisibility(View.GONE);
                } else {
                    ((TextView) ((RelativeLayout) tabbar.tabHost.getTabWidget().getChildAt(4)).getChildAt(2)).setText("1");
                }
                // Runs only after a list with at least two entries, so shorter results return
                // without hiding the keyboard.
                NetworkUtils.hideKeyboard(tabbar, tabbar.getCurrentFocus());
            }
        }
    }
}
