/*
 * Watches the address field of AddMelsaRioLite: each text change starts a suggestion fetch for the
 * current text, and once the text contains "com.melsario." the field is emptied. Clearing the
 * field fires the watcher again, so a fetch also runs for the emptied text.
 */
package com.melsario.re.view.dashboard.navigationdrawer.homeselfelite;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import app.ui.helper.AddressSuggestionCallback;

/**
 * Fetches address suggestions on every change and empties the field when the text contains
 * "com.melsario.".
 */
class AddressTextWatcher implements TextWatcher {
    final AddMelsaRioLite activity;

    AddressTextWatcher(AddMelsaRioLite addMelsaRioLite) {
        this.activity = addMelsaRioLite;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String suffix = "com.melsario.";
        if (s.toString().contains(suffix)) {
            Log.d("Bad data", "Clean edit text!");
            activity.addressField.setText("");
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence input, int start, int before, int count) {
        // ...grab address suggestions
        new AddressSuggestionCallback(activity).fetchSuggestions(input.toString());
    }
}
