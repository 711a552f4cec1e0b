/*
 * Forwards the result of the email, password or social login request to handleLoginResponse, which
 * decides success by the result's type.
 */
package com.melsario.re.view.loginandonboarding.login;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class ProLoginResponseHandler implements WebServiceExecutor.ResultListener {
    final ReLoginActivity activity;

    ProLoginResponseHandler(ReLoginActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onResult(Object o) {
        activity.handleLoginResponse(o);
    }
}
