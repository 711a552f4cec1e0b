package com.melsario.re.view.social;

import app.ui.helper.DialogFactory;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import org.json.JSONObject;

/**
 * Handles invite results. On failure it displays the returned message; in any case it refreshes the social state.
 */
class InviteResponseHandler implements WebServiceExecutor.ResultListener {
    final SocialMarketingFragment owner;

    InviteResponseHandler(SocialMarketingFragment outer) {
        this.owner = outer;
    }

    @Override
    public void onResult(Object payload) {
        try {
            final JSONObject result = (JSONObject) payload;
            // A statuscode of 0 or below counts as failure. The server message is shown with no
            // button listener.
            if (result.getInt("statuscode") <= 0) {
                DialogFactory.createDialogWithListener(owner.activity, app.util.PrefKeys.TITLE_ERROR, result.getString("message"), null).show();
            }
            // The reload runs on success and failure alike. A non-JSON payload throws
            // ClassCastException, which is logged, and the reload is skipped.
            owner.loadSocialState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
