/*
 * Hides the soft keyboard from the report fragment's tab bar activity, using the window token of
 * whatever view currently has focus.
 */
package com.melsario.app.ui.view.report;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardRunnable implements Runnable {
    final ReportFragment fragment;

    HideKeyboardRunnable(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) this.fragment.tabbar.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.fragment.tabbar.getCurrentFocus();
        if (view == null) {
            // A new View is unattached, so its token is null; it only avoids calling
            // getWindowToken on null.
            view = new View(this.fragment.tabbar);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
