/*
 * Runs sign-up as a chain of web requests. A sign-up click validates the four fields locally. If
 * that yields no messages, validateAddress sends the zip text, and ValidateAddressCallback calls
 * submitRegistration on a JSONArray reply. UserRegistrationCallback then handles the registration
 * result and may call fetchHomeData, whose reply goes to HomeDataCallback. Each callback holds
 * this listener and reads its activity and fields, so those fields supply the values used when
 * replies arrive. The terms and privacy buttons open a full-screen dialog showing a bundled HTML
 * page.
 */
package app.ui.account;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import app.ui.helper.DialogFactory;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor.RequestType;
import com.melsario.app.ui.view.registration.RegistrationActivity;
import com.melsario.re.R;

public class RegistrationListener implements View.OnClickListener {

    /**
     * Set to "Sign Up" by the sign-up click before validation; validateInputs checks fields only
     * for that value.
     */
    public String action;
    RegistrationActivity activity;
    EditText emailField;
    EditText firstNameField;
    /**
     * Used as the tag in error logs and as the event category in UserRegistrationCallback's
     * tracking.
     */
    String logTag = "RegistrationActivity";
    EditText lastNameField;
    EditText zipField;
    private Button signUpButton;

    public RegistrationListener(RegistrationActivity activity, Button signUpButton,
            EditText firstNameField, EditText lastNameField, EditText emailField,
            EditText zipField) {
        this.activity = activity;
        this.firstNameField = firstNameField;
        this.lastNameField = lastNameField;
        this.emailField = emailField;
        this.zipField = zipField;
        this.signUpButton = signUpButton;
    }

    final void submitRegistration() {
        NetworkUtils.hideKeyboard(activity, signUpButton);
        int networkState = NetworkUtils.getNetworkState(activity);
        // Each request method checks connectivity itself; state 0 means no connection and shows
        // the network alert instead of sending.
        if (networkState != 0) {
            WebServiceExecutor.ResultListener callback = new UserRegistrationCallback(this);
            //send request
            WebServiceExecutor executor = new WebServiceExecutor(activity, callback);
            executor.send(RequestType.UserRegistration, null, new String[]{
                firstNameField.getText().toString().trim(),
                lastNameField.getText().toString().trim(),
                emailField.getText().toString().trim().toLowerCase(),
                zipField.getText().toString().trim()});
        } else {
            DialogFactory.showOkDialog(activity, PrefKeys.TITLE_NETWORK, PrefKeys.MSG_NO_NETWORK);
        }
    }

    //fetch home data after registration
    void fetchHomeData(int userId) {
        // Called by UserRegistrationCallback with the positive id returned by registration; the
        // second id is the stored KEY_MELSARIO_ID preference.
        int networkState = NetworkUtils.getNetworkState(activity);
        if (networkState != 0) {
            WebServiceExecutor.ResultListener callback = new HomeDataCallback(this);
            //send request
            WebServiceExecutor executor = new WebServiceExecutor(activity, callback);
            executor.send(RequestType.GetHomeData, null,
                    String.valueOf(userId),
                    String.valueOf(Preferences.getInt(activity, PrefKeys.PREF_FILE, PrefKeys.KEY_MELSARIO_ID)));
        } else {
            DialogFactory.showOkDialog(activity, PrefKeys.TITLE_NETWORK, PrefKeys.MSG_NO_NETWORK);
        }
    }

    //check length of field
    private boolean isShorterThan(EditText editText, int length) {
        boolean z = false;
        try {
            // Compares the trimmed length: " ab " trims to "ab", so isShorterThan(field, 5)
            // returns true because 2 < 5.
            String input = editText.getText().toString().trim();
            if (input.length() < length) {
                z = true;

            }
            return z;
        } catch (Exception ex) {
            // Any exception is logged and false is returned, so the field passes this check.
            Log.w("ErrorTracker", "||Class||<<" + logTag + ">>::||Method||<<edtFeildValidation>>::||Error||->" + ex);
            EdmApplication.logError(logTag, "isShorterThan", ex.toString());

        }
        return false;
    }

    //validate address
    private void validateAddress() {

        int networkState = NetworkUtils.getNetworkState(activity);
        if (networkState != 0) {
            WebServiceExecutor.ResultListener callback = new ValidateAddressCallback(this);
            //send request
            WebServiceExecutor executor = new WebServiceExecutor(activity, callback);
            // Unlike submitRegistration, this sends the zip text untrimmed.
            executor.send(RequestType.ValidateAddress, null,
                    zipField.getText().toString());

        } else {
            DialogFactory.showOkDialog(activity, PrefKeys.TITLE_NETWORK, PrefKeys.MSG_NO_NETWORK);

        }
    }

    private void showTermsOfUse(String termsPolicy) {

        try {
            // A new dialog is built on every call, sized to fill the window and laid out from
            // terms_conditions.
            final Dialog userTermsAndPolicy = new Dialog(activity);
            userTermsAndPolicy.requestWindowFeature(Window.FEATURE_NO_TITLE);
            userTermsAndPolicy.setContentView(R.layout.terms_conditions);
            userTermsAndPolicy.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            TextView termsPolicyTitle = (TextView) userTermsAndPolicy.findViewById(R.id.Id_termsAndPolicy_titel);
            WebView terms = (WebView) userTermsAndPolicy.findViewById(R.id.Id_termsConditions);

            // "Terms" and "Policy", in any case, pick the asset page and title; any other value
            // shows the dialog with the title and page left untouched.
            if (termsPolicy.equalsIgnoreCase("Terms")) {
                termsPolicyTitle.setText("Terms of use");
                String termsFileName = "file:///android_asset/Terms.html";
                terms.loadUrl(termsFileName);
            } else if (termsPolicy.equalsIgnoreCase("Policy")) {
                termsPolicyTitle.setText("Privacy Policy");
                String policyFileName = "file:///android_asset/Policy.html";
                terms.loadUrl(policyFileName);
            }
            Button cancelDialog = (Button) userTermsAndPolicy.findViewById(R.id.Id_cancelDialog);
            // The cancel button dismisses this same dialog through DialogDismissListener.
            cancelDialog.setOnClickListener(new DialogDismissListener(this, userTermsAndPolicy));
            if (!userTermsAndPolicy.isShowing()) {
                if (!userTermsAndPolicy.isShowing()) {
                    userTermsAndPolicy.show();
                }
            }

        } catch (Exception e) {
            // Failures while building the dialog are logged, and the click returns normally.
            Log.w("ErrorTracker", "||Class||<<Reg_UserInfo>>::||Method||<<showTermsOfUse>>::||Error||->" + e);
            EdmApplication.logError(logTag, "showTermsOfUse", e.toString());

        }
    }

    //input validation
    public String validateInputs(String action) {
        String errorMsg = "";
        try {
            // For any action other than "Sign Up" (compared ignoring case), no checks run and the
            // empty string is returned, which callers treat as valid.
            if (action.equalsIgnoreCase("Sign Up")) {
                // Messages are concatenated, so several failing fields produce one combined alert
                // text.
                if (isShorterThan(firstNameField, 1) == true) {
                    errorMsg = errorMsg + PrefKeys.MSG_EMPTY_FIRST_NAME;
                }
                if (isShorterThan(lastNameField, 1) == true) {
                    errorMsg = errorMsg + PrefKeys.MSG_EMPTY_LAST_NAME;
                }
                // Email format is checked only for a non-empty field, and on the untrimmed text.
                if (isShorterThan(emailField, 1) == true) {
                    errorMsg = errorMsg + PrefKeys.MSG_EMPTY_EMAIL;
                } else if (NetworkUtils.isValidEmail(emailField.getText().
                        toString()) == false) {
                    errorMsg = errorMsg + PrefKeys.MSG_INVALID_EMAIL;
                }
                // The zip field has two tiers: empty adds MSG_PASSWORD_REQUIRED, and fewer than 5
                // trimmed characters adds MSG_PASSWORD_TOO_SHORT. For example, "123" has length 3
                // and gets the second message.
                if (isShorterThan(zipField, 1) == true) {
                    errorMsg = errorMsg + PrefKeys.MSG_PASSWORD_REQUIRED;
                } else if (isShorterThan(zipField, 5) == true) {
                    errorMsg = errorMsg + PrefKeys.MSG_PASSWORD_TOO_SHORT;

                }
            }


        } catch (Exception e) {
            // After an exception, the messages gathered so far are still returned.
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<" + logTag + ">>::||Method||<<validateInfo>>::||Error||->" + e);
            EdmApplication.logError(logTag, "validateInputs", e.toString());
        }

        return errorMsg;
    }

    //button click
    @Override
    public void onClick(View view) {
        try {

            switch (view.getId()) {
                case R.id.id_SignUpButton:
                    action = "Sign Up";
                    String validationMsg = validateInputs(action);
                    // The keyboard closes before branching, whether or not validation passed.
                    NetworkUtils.hideKeyboard(activity, signUpButton);
                    if (validationMsg.equalsIgnoreCase("")) {

                        // Only the address check starts here; registration itself is sent later
                        // from ValidateAddressCallback.
                        validateAddress();

                    } else {


                        DialogFactory.showOkDialog(activity, PrefKeys.TITLE_ALERT, validationMsg);

                    }
                    break;
                case R.id.id_CloseButton:
                    NetworkUtils.hideKeyboard(activity, signUpButton);
                    // Close finishes the activity without starting another screen.
                    activity.finish();
                    break;
                case R.id.id_singUpBtnTerms_of_use:
                    showTermsOfUse("Terms");
                    break;
                case R.id.id_singUpBtnPrivacy_Policy:
                    showTermsOfUse("Policy");
                    break;
            }
        } catch (Exception e) {
            Log.w("ErrorTracker", "||Class||<<" + logTag + ">>::||Method||<<onClick>>::||Error||->" + e);
            EdmApplication.logError(logTag, "onClick", e.toString());

        }


    }


}
