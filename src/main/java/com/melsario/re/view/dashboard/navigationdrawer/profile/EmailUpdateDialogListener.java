package com.melsario.re.view.dashboard.navigationdrawer.profile;

import android.app.Activity;
import android.content.Intent;

import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.ui.view.custom_views.ConfirmDialog;

/**
 * Acts only on dialog timeout. It stores the new email in preferences, on the agent via setEmail
 * and in the database. It then returns the email to the caller under "emailaddress" with
 * RESULT_OK.
 */
class EmailUpdateDialogListener implements ConfirmDialog.DialogActionListener {
    final UpdateAgentEmailPasswordActivity activity;

    EmailUpdateDialogListener(UpdateAgentEmailPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {}

    @Override
    public void onNegative() {}

    @Override
    public void onTimeout() {
        try{
            Preferences.putString(activity, PrefKeys.PREF_NAME, PrefKeys.UPDATED_EMAIL, activity.updateEmailField.getText().toString().trim());
            activity.agent.setEmail(activity.updateEmailField.getText().toString().trim());
            activity.agentDatabase.update2(activity.agent, "agent_id=?", new String[]{String.valueOf(activity.agent.getAgentId())});
            Intent dataIntent = new Intent();
            dataIntent.putExtra("emailaddress", activity.updateEmailField.getText().toString().trim());
            activity.setResult(Activity.RESULT_OK, dataIntent);
            activity.finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
