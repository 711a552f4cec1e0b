/*
 * Handles the login reply for LoginListener. A HomeLead result becomes listener.session, and the
 * current time is stored under the user's id. A unique-login analytics event is logged the first
 * time that id is seen. The token, user id and email are then saved before listener.fetchHomeData
 * is called. Any other result is shown in an error dialog, and exceptions are printed, not
 * rethrown.
 */
package app.ui.account;

import android.os.Bundle;

import app.homeprofile.model.HomeLead;
import app.ui.helper.AppFlavor;
import app.ui.helper.DialogFactory;

import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import java.util.Calendar;
import java.util.Locale;

class LoginResponseHandler implements WebServiceExecutor.ResultListener {
  final LoginListener listener;

  LoginResponseHandler(LoginListener listener) {
    this.listener = listener;
  }

  @Override
  public void onResult(Object r) {
    try {
      if (r instanceof HomeLead) {
        listener.session = (HomeLead) r;
        // The preference key is the user id as a string, and its presence means this user has
        // logged in on this install before.
        if (Preferences.contains(listener.activity, PrefKeys.PREFS_NAME,
            String.valueOf(listener.session.getUserId()))) {

          // The stored login time for this user is refreshed to the current time in milliseconds.
          if (NetworkUtils.isToday(
              Preferences.getLong(listener.activity, PrefKeys.PREFS_NAME,
                  String.valueOf(listener.session.getUserId()))
          )) {
            Preferences.putLong(listener.activity, PrefKeys.PREFS_NAME,
                String.valueOf(listener.session.getUserId()),
                Calendar.getInstance(Locale.US).getTimeInMillis()
            );
          } else {
            Preferences.putLong(listener.activity, PrefKeys.PREFS_NAME,
                String.valueOf(listener.session.getUserId()),
                Calendar.getInstance(Locale.US).getTimeInMillis()
            );
          }
        } else {
          //first time login for the application
          Preferences.putLong(listener.activity, PrefKeys.PREFS_NAME,
              String.valueOf(listener.session.getUserId()),
              Calendar.getInstance(Locale.US).getTimeInMillis()
          );
          // The Re flavor reports through the analytics select_content event, and other flavors
          // through trackEvent with the listener's logTag.
          if (AppFlavor.isRe()) {
            Bundle params = new Bundle();
            params.putString("content_type", "Unique User Login");
            EdmApplication.analytics.logEvent("select_content", params);
          } else {
            EdmApplication.trackEvent(listener.logTag, "Login", "Unique User Login");
          }
        }
        if (NetworkUtils.getTimestamp() != 0L ||
            NetworkUtils.getTimestamp() != -1L) {
          //save session details to preferences
          Preferences.putString(listener.activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_TOKEN,
              listener.session.getToken());
          Preferences.putString(listener.activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_USER_ID,
              String.valueOf(listener.session.getUserId()));
          Preferences.putString(listener.activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_EMAIL,
              listener.session.getEmail());
          // Runs only after the token, user id and email are in preferences.
          listener.fetchHomeData();
        }

      } else {
        // The result is cast to String, so any other type throws ClassCastException, which the
        // catch below prints.
        DialogFactory
            .showOkDialog(listener.activity, PrefKeys.ERROR_TITLE, (String) r);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
