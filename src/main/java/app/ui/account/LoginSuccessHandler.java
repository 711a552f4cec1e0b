/*
 * Handles the reply that follows login. On a JSONObject it copies home-profile values from
 * listener.session into preferences and opens ProClientHome, finishing every activity in the
 * affinity. It then stores the typed login email. Any other result is cast to String and shown in
 * an error dialog. listener.session must already hold the HomeLead that LoginResponseHandler sets,
 * or these getters fail with a NullPointerException.
 */
package app.ui.account;

import android.content.Intent;

import app.ui.helper.DialogFactory;

import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.ui.view.navigationdrawer.client_home.ProClientHome;

import org.json.JSONObject;

class LoginSuccessHandler implements WebServiceExecutor.ResultListener {
  final LoginListener listener;

  LoginSuccessHandler(LoginListener listener) {
    this.listener = listener;
  }

  @Override
  public void onResult(Object r) {
    if (r instanceof JSONObject) {
      // The JSON content itself is not read; every saved value comes from listener.session.
      Preferences.putString(listener.activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_UTILITY_COMPANY,
          listener.session.getUtilityCompany());
      Preferences.putString(listener.activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_HOME_TYPE,
          listener.session.getHomeType());
      Preferences.putString(listener.activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_ADDRESS2,
          listener.session.getAddress2());
      Preferences.putString(listener.activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_OCCUPANTS,
          listener.session.getOccupants());
      Preferences.putString(listener.activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_SQFT,
          listener.session.getSqft());
      Preferences.putString(listener.activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_ELECTRIC_BILL,
          listener.session.getElectricBill());
      Preferences.putString(listener.activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_GAS_BILL,
          listener.session.getGasBill());
      Preferences.putString(listener.activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_WATER_BILL,
          listener.session.getWaterBill());

      Intent intent = new Intent(listener.activity, ProClientHome.class);
      listener.activity.startActivity(intent);
      // finishAffinity closes this activity and the ones below it in the same affinity, so Back
      // does not return to the login screens.
      listener.activity.finishAffinity();
      // This runs after finishAffinity, which only asks for the finish, so the activity and its
      // fields can still be used here.
      Preferences.putString(listener.activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_LOGIN_EMAIL,
          listener.userNameField.getText().toString());


    } else {
      // Not wrapped in try, so a result that is neither JSONObject nor String throws
      // ClassCastException to the caller.
      DialogFactory
          .showOkDialog(listener.activity, PrefKeys.ERROR_TITLE, (String) r);
    }
  }
}
