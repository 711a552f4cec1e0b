/*
 * Drives the forgot-password screen. onClick sends the submit button to requestPasswordReset, and
 * the close button hides the keyboard and finishes the activity. requestPasswordReset validates
 * the email and checks connectivity, then sends a ForgetPassword request through
 * WebServiceExecutor, and ForgotPasswordCallback receives the result. A validation failure or a
 * missing connection is shown as an OK dialog. activity, emailField and logTag are package-visible
 * because the callback classes read them.
 */
package app.ui.account;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.ui.helper.DialogFactory;

import app.util.NetworkUtils;
import app.util.PrefKeys;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.R;

public class ForgotPasswordController implements View.OnClickListener {

  Activity activity;
  String logTag = "ForgotPasswordActivity";
  EditText emailField;
  private Button submitButton;

  public ForgotPasswordController(Activity forgotPasswordActivity, EditText emailField,
                                  Button submitButton) {
    this.activity = forgotPasswordActivity;
    this.emailField = emailField;
    this.submitButton = submitButton;

  }

  /**
   * Returns true when the trimmed text is shorter than limit; for example, "  " with limit 1 trims
   * to length 0 and gives true. On an exception, such as a null field, it logs and returns false.
   */
  private boolean isFieldTooShort(EditText field, int limit) {
    boolean tooShort = false;
    try {
      if (field.getText().toString().trim().length() < limit) tooShort = true;
    } catch (Exception e) {
      Log.w("ErrorTracker", "||Class||<<" + logTag + ">>::||Method||<<edtFeildValidation>>::"
          + "||Error||->" + e);
      EdmApplication.logError(
          this.logTag, "isFieldTooShort", e.toString());
    }
    return tooShort;

  }

  /**
   * Returns "" when the email is acceptable, otherwise a single message: EMAIL_REQUIRED when
   * blank, else EMAIL_INVALID when NetworkUtils.isValidEmail rejects the untrimmed text.
   */
  private String validateForgotPassword() {
    String resultStr = "";
    try {
      if (this.isFieldTooShort(this.emailField, 1)) resultStr += PrefKeys.EMAIL_REQUIRED;
      else {
        if (!NetworkUtils.isValidEmail(this.emailField.getText().toString())) resultStr +=
            PrefKeys.EMAIL_INVALID;
      }
    } catch (Exception e) {
      Log.w("ErrorTracker",
          "||Class||<<" + logTag + ">>::||Method||<<forgotPasswordValidation>>::||Error||->" + e);
      EdmApplication.logError(this.logTag, "validateForgotPassword", e.toString());
    }
    return resultStr;
  }

  // validate the email, then send the password reset request
  public void requestPasswordReset() {
    String validation = validateForgotPassword();
    if (validation.equalsIgnoreCase("")) {
      // A connection status of 0 is treated as offline.
      if (NetworkUtils.getConnectionStatus(activity) != 0) {
        ForgotPasswordCallback callback = new ForgotPasswordCallback(this);
        // No parameter maps are passed; the trimmed email travels as the extra argument.
        new WebServiceExecutor(activity, callback)
            .send(WebServiceExecutor.RequestType.ForgetPassword, null,
                emailField.getText().toString().trim());
      } else {
        DialogFactory
            .showOkDialog(activity, PrefKeys.NO_NETWORK_TITLE, PrefKeys.NO_NETWORK_MESSAGE);
      }
    } else {
      DialogFactory.showOkDialog(activity, PrefKeys.ERROR_TITLE, validation);
    }

  }

  @Override
  public void onClick(View v) {
    try {
      switch (v.getId()) {
        case R.id.id_ForgotPwdButton:
          requestPasswordReset();
          break;
        case R.id.id_CloseButton:
          // submitButton serves only as the view used to dismiss the keyboard.
          NetworkUtils.hideKeyboard(activity, submitButton);
          activity.finish();
          break;
        default:
          break;
      }
    } //end of try block
    catch (Exception e) {
      Log.w("ErrorTracker", "||Class||<<" + this.logTag + ">>::"
          + "||Method||<<onClick>>::||Error||->" + e);
      EdmApplication.logError(this.logTag, "onClick", e.toString());
    }
  }
}
