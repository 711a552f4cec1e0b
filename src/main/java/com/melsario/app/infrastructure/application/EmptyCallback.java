/*
 * Result listener for home-data requests that ignores every reply it receives.
 */
package com.melsario.app.infrastructure.application;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

final class EmptyCallback implements WebServiceExecutor.ResultListener {
    EmptyCallback() {
    }

    @Override
    public void onResult(Object object) {
    }
}
