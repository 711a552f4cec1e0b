/*
 * Carries the share URL through the Facebook login started by tryShare and posts it once login
 * succeeds. A cancelled login posts nothing.
 */
package com.melsario.re.view.insights.infographics;

import app.facebook.FacebookMarketingHelper;

class ShareLoginCallback implements FacebookMarketingHelper.MarketingListener {

    final InfographicsSliderFragment slider;
    final String infographicName;

    ShareLoginCallback(InfographicsSliderFragment slider, String infographicName) {
        this.slider = slider;
        this.infographicName = infographicName;
    }

    @Override
    public void onSuccess() {
        slider.postToFacebook(infographicName);
    }

    @Override
    public void onCancel() {

    }

}
