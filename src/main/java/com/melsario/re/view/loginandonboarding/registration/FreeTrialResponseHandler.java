/*
 * Handles the free-trial web service reply for ZipCodesActivity. A JSONObject counts as success
 * and either shows its message in a closing dialog or moves on to ReStartFreeTrialActivity. Any
 * other result is cast to String and shown as an error.
 */
package com.melsario.re.view.loginandonboarding.registration;

import android.content.Intent;

import app.ui.helper.DialogFactory;
import app.util.PrefKeys;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.view.loginandonboarding.billing.ReStartFreeTrialActivity;

import org.json.JSONObject;

class FreeTrialResponseHandler implements WebServiceExecutor.ResultListener {
    final ZipCodesActivity activity;

    FreeTrialResponseHandler(ZipCodesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof JSONObject) {
            try {
                // Opened from the navigation drawer, the screen stays open until the dialog's
                // positive button finishes it. Otherwise it finishes at once after starting the
                // next screen. If the reply has no "message" key, the JSONException is caught and
                // nothing is shown.
                if (activity.fromNavigationDrawer) {
                    DialogFactory.createDialogWithListener(activity, PrefKeys.TITLE_INFO, ((JSONObject) result).getString("message"), new DialogCloseListener(this)).show();
                } else {
                    activity.startActivity(new Intent(activity, ReStartFreeTrialActivity.class));
                    activity.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            DialogFactory.showOkDialog(activity, PrefKeys.TITLE_ERROR, (String) result);
        }
    }
}
