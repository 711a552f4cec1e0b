/*
 * Continues a Facebook login started by PostFragment.loginWithFacebook. A success goes straight on
 * to sharing the post, while a cancel does nothing.
 */
package com.melsario.re.view.articles;

import app.facebook.FacebookMarketingHelper;

class LoginResultCallback implements FacebookMarketingHelper.MarketingListener {

    final PostFragment fragment;

    LoginResultCallback(final PostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        fragment.shareOnFacebook();
    }

    @Override
    public void onCancel() {

    }
}
