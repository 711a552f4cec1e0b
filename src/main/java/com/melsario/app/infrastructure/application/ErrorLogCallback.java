/*
 * Result listener for error-log uploads; an Integer reply is unboxed and dropped, and other
 * replies are ignored.
 */
package com.melsario.app.infrastructure.application;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

final class ErrorLogCallback implements WebServiceExecutor.ResultListener {
    ErrorLogCallback() {
    }

    @Override
    public void onResult(Object object) {
        if (object instanceof Integer) {
            ((Integer) object).intValue();
        }
    }
}
