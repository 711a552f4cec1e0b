/*
 * Web-service result listener for SavingsRebatesFragment. It checks whether the result is a
 * Boolean and takes no action on it. Exceptions raised while handling the result are logged.
 */
package com.melsario.app.ui.view.report;

import android.util.Log;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

class SignUpCallback implements WebServiceExecutor.ResultListener {
    final SavingsRebatesFragment owner;
    SignUpCallback(SavingsRebatesFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onResult(Object resultObject) {
        try {

            if (resultObject instanceof Boolean) {

            }

        } catch (NullPointerException io) {

            Log.w("ErrorTracker",
                    "||Class||<<SavingRebatesFragment/SignUpAsync>>::||Method||<<doInBackground+>>::||Error||->" + io);

        } catch (Exception ie) {

            Log.w("ErrorTracker",
                    "||Class||<<SavingRebatesFragment/SignUpAsync>>::||Method||<<doInBackground+>>::||Error||->" + ie);

            EdmApplication.logError("SavingRebatesFragment",
                    "onResult",
                    ie.toString());
        }
    }
}
