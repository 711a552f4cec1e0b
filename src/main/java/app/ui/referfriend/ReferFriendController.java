/*
 * Drives the refer-a-friend screen. onClick closes the screen or, for the refer button, validates
 * first name, last name and email. It then either shows the collected errors or calls
 * submitInvite. submitInvite checks connectivity and sends a ReferOrInvite request with the
 * trimmed fields, and ReferFriendCallback reports the outcome. activity is package-visible so the
 * callback and dialog listener can finish it.
 */
package app.ui.referfriend;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.ui.helper.AppFlavor;
import app.ui.helper.DialogFactory;

import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.ui.view.refer_friend.ReferFriendActivity;
import com.melsario.re.R;

import java.util.HashMap;

/**
 * Refer a friend UI operations.
 */

public class ReferFriendController implements View.OnClickListener {

  private Button referButton;
  private EditText firstNameField, lastNameField;
  private EditText emailField;
  private String logTag = "ReferFriendController";
  /**
   * Package-visible so ReferFriendCallback and ReferFriendDialogListener can show dialogs on it
   * and finish it.
   */
  ReferFriendActivity activity;


  /**
   * Instantiates a new refer friend controller
   *
   * @param context the context
   * @param button  the button
   * @param first   the first
   * @param last    the last
   * @param email   the email
   */
  public ReferFriendController(ReferFriendActivity context, Button button, EditText first,
                               EditText last,
                               EditText email) {
    activity = context;
    this.firstNameField = first;
    this.lastNameField = last;
    this.emailField = email;
    this.referButton = button;

  }

  /**
   * True when the trimmed text is shorter than limit, so with limit 1 an empty or all-space field
   * counts as missing; on an exception it logs and returns false.
   */
  private boolean isFieldTooShort(EditText field, int limit) {
    boolean tooShort = false;
    try {
      if (field.getText().toString().trim().length() < limit) tooShort = true;
    } catch (Exception e) {
      Log.w("ErrorTracker",
          "||Class||<<" + logTag + ">>::||Method||<<edtFeildValidation>>::||Error||->" + e);
      EdmApplication.logError(this.logTag, "isFieldTooShort", e.toString());
    }
    return tooShort;

  }

  private void submitInvite() {
    // Hidden again here because submitInvite can also be reached without onClick's own hide.
    NetworkUtils.hideKeyboard(activity, referButton);
    // Status 0 means no connection, so the offline dialog is shown and nothing is sent.
    if (NetworkUtils.getConnectionStatus(activity) != 0) {
      ReferFriendCallback callback = new ReferFriendCallback(this);
      // The server receives the keys firstname, lastname and emailaddress, each value trimmed.
      HashMap<String, String> inviteParams = new HashMap<>();
      inviteParams.put("firstname", firstNameField.getText().toString().trim());
      inviteParams.put("lastname", lastNameField.getText().toString().trim());
      inviteParams.put("emailaddress", emailField.getText().toString().trim());
      // Pro and Re send the referral as an invitation from the homeowner's agent (InviteRequest
      // posts it to that agent), other flavors from the stored user; ReferFriendCallback handles
      // the result.
      new WebServiceExecutor(activity, callback)
          .send(WebServiceExecutor.RequestType.ReferOrInvite, new HashMap[] {inviteParams},
              Preferences.getString(activity, PrefKeys.PREFS_NAME,
                  AppFlavor.isPro() || AppFlavor.isRe() ? PrefKeys.KEY_AGENT_ID : PrefKeys.KEY_USER_ID));
    } else {
      DialogFactory
          .showOkDialog(activity, PrefKeys.NO_NETWORK_TITLE, PrefKeys.NO_NETWORK_MESSAGE);
    }
  }

  /**
   * Validates the form fields
   *
   * @return the collected error messages, empty if all validations pass
   */

  public String validateInfo() {
    // Messages are appended with no separator, so blank first and last names give
    // FIRST_NAME_REQUIRED directly followed by LAST_NAME_REQUIRED, plus one email message at most.
    String resultStr = "";
    try {
      if (this.isFieldTooShort(this.firstNameField, 1)) resultStr += PrefKeys.FIRST_NAME_REQUIRED;
      if (this.isFieldTooShort(this.lastNameField, 1)) resultStr += PrefKeys.LAST_NAME_REQUIRED;

      // The format check sees the untrimmed text, while submitInvite sends the trimmed text.
      if (this.isFieldTooShort(this.emailField, 1)) resultStr += PrefKeys.EMAIL_REQUIRED;
      else if (!NetworkUtils.isValidEmail(this.emailField.getText().toString()))
        resultStr += PrefKeys.EMAIL_INVALID;
    } catch (Exception e) {
      // If a check throws, the messages gathered before it are still returned; when that is "",
      // the form counts as valid.
      e.printStackTrace();
      Log.w("ErrorTracker",
          "||Class||<<" + logTag + ">>::||Method||<<validateInfo>>::||Error||->" + e);
      EdmApplication.logError(logTag, "validateInfo", e.toString());
    }
    return resultStr;
  }

  @Override
  public void onClick(View v) {
    try {
      switch (v.getId()) {
        case R.id.id_CloseButton:
          NetworkUtils.hideKeyboard(activity, referButton);
          activity.finish();
          break;

        case R.id.referFriend:
          // Validation runs before the keyboard is hidden, so the fields are read as typed.
          String validation = validateInfo();
          NetworkUtils.hideKeyboard(activity, referButton);
          // An empty result means every check passed.
          if (validation.equalsIgnoreCase("")) {
            submitInvite();
          } else {
            // All collected problems are shown at once in a single error dialog.
            DialogFactory.showOkDialog(activity, PrefKeys.ERROR_TITLE, validation);
          }

          break;

        default:
          break;
      }
    } catch (Exception e) {
      Log.w("ErrorTracker",
          "||Class||<<" + logTag + ">>::||Method||<<onClick>>::||Error||->" + e);
      EdmApplication.logError(logTag, "onClick", e.toString());
    }
  }
}
