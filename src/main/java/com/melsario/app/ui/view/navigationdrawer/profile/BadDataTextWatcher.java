/*
 * Watches the address field. Each text change starts a suggestion lookup for the whole current
 * text. After each change, any text that contains the package prefix is wiped from the field.
 */
package com.melsario.app.ui.view.navigationdrawer.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import app.ui.helper.AddressSuggestionCallback;

class BadDataTextWatcher implements TextWatcher {
    final MyProfileActivity activity;

    BadDataTextWatcher(MyProfileActivity a) {
        activity = a;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A new AddressSuggestionCallback is built on every change and given the full text, not
        // only the changed span.
        AddressSuggestionCallback autoComplete = new AddressSuggestionCallback(activity);
        autoComplete.fetchSuggestions(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text containing "com.melsario." is cleared from the address field.
        if (s.toString().contains("com.melsario.")) {
            Log.d("Bad data", "Clean edit text!");
            // Clearing the field runs this watcher again, so one more lookup goes out with an
            // empty string, and afterTextChanged then finds no match.
            activity.addressField.setText("");
        }
    }
}
