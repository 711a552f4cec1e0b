/*
 * Decides, once the social account sync started from PostFragment's Facebook button returns,
 * whether the post can be shared right away or a Facebook login is needed first. The sync result
 * itself is ignored; the account is read again from the fragment's store, and its enabled flag
 * picks the path.
 */
package com.melsario.re.view.articles;

import app.ui.helper.DialogFactory;
import app.homeprofile.model.Notification2;
import app.util.PrefKeys;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class FacebookAccountCallback implements WebServiceExecutor.ResultListener {

    final PostFragment fragment;

    FacebookAccountCallback(final PostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final Object result) {
        try {
            // The account is queried again rather than reusing the copy read in onCreateView, so
            // an account changed by the sync is seen. A non-numeric agentId throws
            // NumberFormatException here, which lands in the catch below.
            fragment.account = fragment.accountDao.findByAgentAndType(Integer.parseInt(fragment.agentId), Notification2.SocialNetwork.FACEBOOK.code);

            // Only an account whose enabled value is exactly 1 shares directly. A missing or
            // disabled account goes through login, and a successful login also ends in
            // shareOnFacebook.
            if (fragment.account != null && fragment.account.getEnabled() == 1) {
                fragment.progressDialog.show();
                fragment.shareOnFacebook();
            } else {
                fragment.loginWithFacebook();
            }
        } catch (final Exception e) {

            if (fragment.progressDialog.isShowing()) {
                try {
                    fragment.progressDialog.dismiss();
                } catch (final Exception ex) {
                }
            }

            DialogFactory.showOkDialog(fragment.activity, PrefKeys.ERROR_TITLE, PrefKeys.FACEBOOK_ACCOUNT_ERROR);

            e.printStackTrace();
        }
    }
}
