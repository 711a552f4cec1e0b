/*
 * Web-service result callback that ignores the result and makes the social fragment fetch its
 * settings again, so the screen follows the server state.
 */
package com.melsario.re.view.social;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class SettingsRefreshResultListener implements WebServiceExecutor.ResultListener
{
    final SocialFragment fragment;
    
    SettingsRefreshResultListener(final SocialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final Object o) {
        this.fragment.fetchSocialSettings();
    }
}
