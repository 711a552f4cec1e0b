/*
 * Passes the result of the order-id login request to handleLoginResponse, so purchase-based login
 * shares the ordinary login's success and failure handling.
 */
package com.melsario.re.view.loginandonboarding.login;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class WebServiceResponseHandler implements WebServiceExecutor.ResultListener {
    final ReLoginActivity activity;

    WebServiceResponseHandler(ReLoginActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onResult(Object o) {
        activity.handleLoginResponse(o);
    }
}
