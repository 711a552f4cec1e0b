package com.melsario.re.view.social;

import org.json.JSONArray;

import app.ui.helper.DialogFactory;
import app.util.PrefKeys;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

/**
 * GetSocial listener: the account list (already stored by SocialListParser) sets the switches;
 * anything else is shown as the message.
 */
class GetSocialCallback implements WebServiceExecutor.ResultListener {
    final SocialMarketingFragment owner;

    GetSocialCallback(SocialMarketingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof JSONArray) {
            owner.updateSwitchStates();
        } else {
            DialogFactory.showOkDialog(owner.activity, PrefKeys.DIALOG_TITLE, String.valueOf(result));
        }
    }
}
