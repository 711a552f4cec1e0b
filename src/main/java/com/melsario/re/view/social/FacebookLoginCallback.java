package com.melsario.re.view.social;

import app.facebook.FacebookMarketingHelper;

/**
 * Facebook marketing connect of SocialMarketingFragment: either way the switches are reloaded
 * from the server.
 */
class FacebookLoginCallback implements FacebookMarketingHelper.MarketingListener {
    final SocialMarketingFragment owner;

    FacebookLoginCallback(SocialMarketingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.loadSocialState();
    }

    @Override
    public void onCancel() {
        owner.loadSocialState();
    }
}
