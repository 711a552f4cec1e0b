package com.melsario.re.view.insights.infographics;

import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class ShareCallback implements WebServiceExecutor.ResultListener {
    final InfographicsSliderFragment slider;
    ShareCallback(InfographicsSliderFragment slider){
        this.slider = slider;
    }
    @Override
    public void onResult(Object response) {
        // Runs after the network check. The current infographic's getCity() value is used as a
        // format string, with the stored agent id as its one argument, and the result is shared.
        slider.tryShare(
                String.format(
                    slider.infographics.get(slider.currentIndex).getCity(),
                    Preferences.getString(slider.activity, PrefKeys.preferencesName, PrefKeys.KEY_AGENT_ID)
                )
        );
    }
}
