/*
 * Handles a web-service result by type: a JSON array makes the fragment refresh its switch states,
 * and anything else is shown as text in an OK dialog.
 */
package com.melsario.re.view.social;

import app.util.PrefKeys;
import app.ui.helper.DialogFactory;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import org.json.JSONArray;

class SwitchStateResultListener implements WebServiceExecutor.ResultListener
{
    final SocialFragment fragment;
    
    SwitchStateResultListener(final SocialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final Object o) {
        if (o instanceof JSONArray) {
            this.fragment.refreshSwitchStates();
        }
        else {
            // String.valueOf turns a null result into the text "null" rather than throwing.
            DialogFactory.showOkDialog(this.fragment.activity, PrefKeys.DIALOG_TITLE, String.valueOf(o));
        }
    }
}
