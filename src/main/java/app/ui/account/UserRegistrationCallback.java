/*
 * Handles the registration reply, where a positive Integer counts as success. In the pro and re
 * flavors, success sends the user to the profile screen. In other flavors, the entered details are
 * saved to preferences and RegistrationListener.fetchHomeData continues the flow with that id. Any
 * other result is shown as an alert message.
 */
package app.ui.account;

import android.content.Intent;

import app.util.PrefKeys;
import app.util.Preferences;
import app.ui.helper.AppFlavor;
import app.ui.helper.DialogFactory;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.ContactDao;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor.ResultListener;
import com.melsario.app.ui.view.navigationdrawer.profile.MyProfileActivity;

class UserRegistrationCallback implements ResultListener {

    final RegistrationListener listener;

    UserRegistrationCallback(RegistrationListener registrationlistener) {
        listener = registrationlistener;
    }

    @Override
    public void onResult(Object result) {
        try {
            if ((result instanceof Integer) && ((Integer) result).intValue() > 0) {
                // KEY_SIGNUP_DONE is set to false on every success, before the flavor branch.
                Preferences.putBoolean(listener.activity, PrefKeys.PREF_FILE, PrefKeys.KEY_SIGNUP_DONE, false);
                if (AppFlavor.isPro() || AppFlavor.isRe()) {
                    Intent nextActivity = new Intent(listener.activity, MyProfileActivity.class);
                    if (listener.activity.liteObject != null) {
                        nextActivity.putExtra("melsaRioLiteObject", listener.activity.liteObject);
                    }
                    nextActivity.putExtra("PreviousScreen", "Registration");
                    // The extra is added only when the value equals "proAgent" ignoring case, and
                    // that value serves as both key and value, so "ProAgent" adds the key
                    // "ProAgent".
                    if (listener.activity.proAgent != null) {
                        if (listener.activity.proAgent.equalsIgnoreCase("proAgent")) {
                            nextActivity.putExtra(listener.activity.proAgent, listener.activity.proAgent);
                        }
                    }
                    ContactDao contactDao = new ContactDao(listener.activity);
                    // The locally stored contact under the entered email, trimmed, is deleted
                    // before the profile screen starts.
                    contactDao.deleteByEmail(listener.emailField.getText().toString().trim());
                    listener.activity.startActivity(nextActivity);
                    listener.activity.finish();
                } else {
                    Preferences.putString(listener.activity, PrefKeys.PREF_FILE, PrefKeys.KEY_FIRST_NAME, listener.firstNameField.getText().toString());
                    Preferences.putString(listener.activity, PrefKeys.PREF_FILE, PrefKeys.KEY_LAST_NAME, listener.lastNameField.getText().toString());
                    Preferences.putString(listener.activity, PrefKeys.PREF_FILE, PrefKeys.KEY_EMAIL, listener.emailField.getText().toString());
                    Preferences.putString(listener.activity, PrefKeys.PREF_FILE, PrefKeys.KEY_PASSWORD, listener.zipField.getText().toString());
                    EdmApplication.trackEvent(listener.logTag, "Sign Up", "New User Signup");
                    // The returned id is passed on as the user id for the home-data request.
                    listener.fetchHomeData(((Integer) result).intValue());
                }
            } else {
                // A non-positive Integer also reaches this cast; the ClassCastException it throws
                // is caught below, and the generic message is shown instead.
                DialogFactory.showOkDialog(listener.activity, PrefKeys.TITLE_ALERT, (String) result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogFactory.showOkDialog(listener.activity, PrefKeys.TITLE_ALERT, "Something went wrong after sign up. Please try again.");
        }
    }
}
