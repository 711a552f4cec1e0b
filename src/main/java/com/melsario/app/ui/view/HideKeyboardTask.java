/*
 * Runnable that hides the soft keyboard, taking the window token from the tab bar's realtabcontent
 * frame to name the window whose input is dismissed.
 */
package com.melsario.app.ui.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.melsario.re.R;

class HideKeyboardTask implements Runnable {
    final BottomTabbar tabbar;

    HideKeyboardTask(BottomTabbar tabbar) {
        this.tabbar = tabbar;
    }

    @Override
    public void run() {
        ((InputMethodManager) tabbar.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(((FrameLayout) tabbar.findViewById(R.id.realtabcontent)).getWindowToken(), 2);
    }
}
