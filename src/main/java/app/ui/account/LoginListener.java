/*
 * Handles the login screen's buttons. Forgot password, sign up and close each open another screen.
 * Login first checks the email and password fields locally, then checks connectivity, then sends a
 * UserLogin request whose reply goes to LoginResponseHandler. fetchHomeData sends a follow-up
 * GetHomeData request whose reply goes to LoginSuccessHandler. Validation builds one string of
 * concatenated messages, and an empty string means every check passed.
 */
package app.ui.account;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import app.homeprofile.model.HomeLead;
import app.ui.helper.DialogFactory;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor.RequestType;
import com.melsario.app.ui.view.launchscreens.SlideShowActivity;
import com.melsario.app.ui.view.registration.ForgotPasswordActivity;
import com.melsario.app.ui.view.registration.LoginActivity;
import com.melsario.app.ui.view.registration.RegistrationActivity;
import com.melsario.re.R;

public class LoginListener implements View.OnClickListener {

    String logTag = "LoginActivity";
    private Button loginButton;
    private EditText passwordField;
    LoginActivity activity;
    /**
     * Read by fetchHomeData for the user id, so it must be assigned before that call.
     */
    HomeLead session;
    EditText userNameField;

    public LoginListener(LoginActivity activity, EditText userNameField, EditText passwordField,
            Button loginButton) {
        this.activity = activity;
        this.userNameField = userNameField;
        this.passwordField = passwordField;
        this.loginButton = loginButton;

    }

    //fetch home data after login
    final void fetchHomeData() {
        // A network state of 0 means no connection, and the alert is shown instead of sending the
        // request.
        int networkState = NetworkUtils.getNetworkState(activity);
        if (networkState != 0) {
            WebServiceExecutor.ResultListener callback = new LoginSuccessHandler(this);
            //send request
            WebServiceExecutor executor = new WebServiceExecutor(activity, callback);
            // The second id is the int stored under KEY_MELSARIO_ID in PREF_FILE, sent as a
            // decimal string.
            executor.send(RequestType.GetHomeData, null,
                    String.valueOf(session.getUserId()),
                    String.valueOf(Preferences.getInt(activity, PrefKeys.PREF_FILE, PrefKeys.KEY_MELSARIO_ID)));
        } else {
            DialogFactory.showOkDialog(activity, PrefKeys.TITLE_NETWORK, PrefKeys.MSG_NO_NETWORK);

        }
    }

    //check for empty inputs
    private boolean isFieldEmpty(EditText editText) {
        boolean z = false;
        try {
            // Trimming first means whitespace-only input counts as empty: "   " becomes "" with
            // length 0, and the method returns true.
            String input = editText.getText().toString().trim();
            if (input.length() < 1) {
                z = true;
            }
            return z;
        } catch (Exception ex) {
            // On any exception the error is logged and the method falls through to return false,
            // so the field is treated as filled.
            Log.w("ErrorTracker", "||Class||<<" + logTag + ">>::||Method||<<edtFeildValidation>>::||Error||->" + ex);
            EdmApplication.logError(logTag, "isFieldEmpty", ex.toString());

        }
        return false;
    }

    //login attempt when login button clicked
    private void attemptLogin() {

        String validationMsg = validateInputs();

        // The keyboard is hidden before the validation result is checked, so it closes whether
        // validation passes or fails.
        NetworkUtils.hideKeyboard(activity, loginButton);

        if (validationMsg.equalsIgnoreCase("")) {

            int networkState = NetworkUtils.getNetworkState(activity);
            if (networkState != 0) {
                WebServiceExecutor.ResultListener callback = new LoginResponseHandler(this);
                //send request
                WebServiceExecutor executor = new WebServiceExecutor(activity, callback);
                // The username is trimmed, but the password is sent exactly as typed, so any
                // surrounding spaces stay part of it.
                executor.send(RequestType.UserLogin, null,
                        userNameField.getText().
                        toString().trim(), passwordField.getText().toString());

            } else {
                DialogFactory.showOkDialog(activity, PrefKeys.TITLE_NETWORK, PrefKeys.MSG_NO_NETWORK);

            }
        } else {
            DialogFactory.showOkDialog(activity, PrefKeys.TITLE_ALERT, validationMsg);
        }

    }

    //input validation
    private String validateInputs() {
        String errorMsg = "";
        try {

            // Email format is checked only when the field is non-empty, so an empty field yields
            // just MSG_EMPTY_EMAIL; isValidEmail receives the untrimmed text.
            if (isFieldEmpty(userNameField) == true) {
                errorMsg = errorMsg + PrefKeys.MSG_EMPTY_EMAIL;
            } else if (NetworkUtils.isValidEmail(userNameField.getText().toString())
                    == false) {
                errorMsg = errorMsg + PrefKeys.MSG_INVALID_EMAIL;
            }

            // Messages accumulate instead of stopping at the first failure: empty email and
            // password give MSG_EMPTY_EMAIL followed by MSG_EMPTY_PASSWORD.
            if (isFieldEmpty(passwordField) == true) {
                errorMsg = errorMsg + PrefKeys.MSG_EMPTY_PASSWORD;
            }

        } catch (Exception e) {
            // After an exception, the messages gathered so far are still returned.
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<" + logTag + ">>::||Method||<<validateInfo>>::||Error||->" + e);
            EdmApplication.logError(logTag, "validateInputs", e.toString());

        }

        return errorMsg;
    }

    @Override
    public void onClick(View view) {
        try {
            // Ids that match no case are ignored, and an exception from any branch is logged
            // instead of propagating.
            switch (view.getId()) {

                case R.id.id_BtnForgetPassword:
                    final Intent forgot_pass = new Intent(activity, ForgotPasswordActivity.class);
                    activity.startActivity(forgot_pass);
                    NetworkUtils.hideKeyboard(activity, loginButton);
                    break;

                case R.id.id_LoginButton:
                    attemptLogin();
                    break;
                case R.id.id_CloseButton:
                    // Close returns to the slideshow screen and finishes this activity; the
                    // forgot-password and sign-up branches leave it on the back stack.
                    final Intent app_home = new Intent(activity, SlideShowActivity.class);
                    activity.startActivity(app_home);
                    NetworkUtils.hideKeyboard(activity, loginButton);
                    activity.finish();
                    break;
                case R.id.id_SignUpButton:
                    final Intent i2 = new Intent(activity, RegistrationActivity.class);
                    activity.startActivity(i2);
                    NetworkUtils.hideKeyboard(activity, loginButton);
                    break;

            }
        } catch (Exception e) {
            Log.w("ErrorTracker", "||Class||<<" + logTag + ">>::||Method||<<onClick>>::||Error||->" + e);
            EdmApplication.logError(logTag, "onClick", e.toString());

        }
    }

}
