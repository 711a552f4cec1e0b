/*
 * Clears the address field when its text contains "com.melsario." and asks for address suggestions
 * on every text change, passing the current text to a new AddressSuggestionCallback tied to the
 * owning AddLeadActivity.
 */
package com.melsario.re.view.manageleads.leads;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import app.ui.helper.AddressSuggestionCallback;

class AddressTextWatcher implements TextWatcher {
    final AddLeadActivity activity;

    AddressTextWatcher(AddLeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // A new callback is built on each change, so every keystroke, paste or programmatic edit
        // starts its own suggestion request.
        AddressSuggestionCallback c = new AddressSuggestionCallback(activity);
        c.fetchSuggestions(sequence.toString());
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.toString().contains("com.melsario.")) {
            Log.d("Bad data", "Clean edit text!");
            // Setting the text to empty fires this watcher again, but empty text no longer
            // matches, so the clearing stops after one pass.
            activity.addressField.setText("");
        }
    }
}
