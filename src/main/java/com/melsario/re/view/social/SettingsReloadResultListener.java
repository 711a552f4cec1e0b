/*
 * Ignores the web-service result it receives and asks the social fragment to reload its settings,
 * so the screen reflects the server after the call.
 */
package com.melsario.re.view.social;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class SettingsReloadResultListener implements WebServiceExecutor.ResultListener
{
    final SocialFragment fragment;
    
    SettingsReloadResultListener(final SocialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final Object o) {
        this.fragment.fetchSocialSettings();
    }
}
