package com.melsario.re.view.dashboard.navigationdrawer.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Requires activity.agent to be set before any text change, since every change compares against
 * agent.getEmail().
 */
class EmailTextWatcher implements TextWatcher {
    final UpdateAgentEmailPasswordActivity activity;

    EmailTextWatcher(UpdateAgentEmailPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Confirmation is only asked for when the email differs from the current one
        if(editable.toString().trim().contentEquals(activity.agent.getEmail())){
            activity.confirmEmailField.setVisibility(View.GONE);
            activity.confirmEmailField.setText("");
        }
        else{
            activity.confirmEmailField.setVisibility(View.VISIBLE);
        }
        // Must run after the visibility change, because the save check reads the confirm field's
        // visibility.
        activity.updateSaveButtonState();
    }
}
