package com.melsario.re.view.manageleads.leads;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Looks up the providers for the zip once it has all five digits.
 */
class ZipTextWatcher implements TextWatcher {
    final AddLeadActivity activity;

    ZipTextWatcher(AddLeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 5) {
            activity.lookupZipInfo();
        }
    }
}
