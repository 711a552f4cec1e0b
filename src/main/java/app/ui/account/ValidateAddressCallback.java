/*
 * Links address validation to registration: a JSONArray reply triggers
 * RegistrationListener.submitRegistration, and any other reply is cast to String and shown as an
 * alert.
 */
package app.ui.account;

import org.json.JSONArray;

import app.util.PrefKeys;
import app.ui.helper.DialogFactory;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor.ResultListener;

class ValidateAddressCallback implements ResultListener {

    final RegistrationListener listener;

    ValidateAddressCallback(RegistrationListener registrationlistener) {
        listener = registrationlistener;
    }

    @Override
    public void onResult(Object result) {
        // The array's content is not inspected; its type alone lets registration proceed.
        if (result instanceof JSONArray) {
            listener.submitRegistration();
        } else {
            DialogFactory.showOkDialog(listener.activity, PrefKeys.TITLE_ALERT, (String) result);
        }
    }
}
