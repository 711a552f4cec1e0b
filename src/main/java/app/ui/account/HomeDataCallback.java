/*
 * Last step of the registration chain: it receives the GetHomeData reply requested by
 * RegistrationListener.fetchHomeData and either opens the client home screen or shows the reply as
 * an alert message.
 */
package app.ui.account;

import android.content.Intent;

import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.ui.helper.AppFlavor;
import app.ui.helper.DialogFactory;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor.ResultListener;
import com.melsario.app.ui.view.navigationdrawer.client_home.ProClientHome;

import org.json.JSONObject;

class HomeDataCallback implements ResultListener {

    final RegistrationListener listener;

    HomeDataCallback(RegistrationListener registrationlistener) {
        listener = registrationlistener;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof JSONObject) {
            // Tracking runs only in the basic flavor; navigation follows in every flavor.
            if (AppFlavor.isBasic()) {
                NetworkUtils.trackScreen(listener.activity, "Registration-droid");
            }
            Intent nextActivity = new Intent(listener.activity, ProClientHome.class);

            listener.activity.startActivity(nextActivity);
            // finishAffinity also closes the activities below this one in the task that share its
            // affinity, so back cannot return to sign-up.
            listener.activity.finishAffinity();

        } else {
            DialogFactory.showOkDialog(listener.activity, PrefKeys.TITLE_ALERT, (String) result);
        }
    }
}
