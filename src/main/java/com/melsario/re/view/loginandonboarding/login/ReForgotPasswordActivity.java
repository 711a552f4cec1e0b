/*
 * Collects an e-mail address and asks ForgotPasswordController to request a password reset.
 * RequiredFieldsWatcher tracks the single field and switches the submit button between state 0 and
 * state 1; button clicks come back through onItemClick2, where the address is validated before the
 * request is made. A close action from the header bar ends the screen.
 */
package com.melsario.re.view.loginandonboarding.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.payments.FormValidator;
import app.payments.RequiredFieldsWatcher;
import app.listeners.ItemClickListener;
import app.listeners.ViewActionListener;
import app.ui.account.ForgotPasswordController;
import app.util.Messages;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.ui.helper.DialogFactory;

import com.melsario.re.R;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.customviews.TheButton;

public class ReForgotPasswordActivity extends AppCompatActivity implements RequiredFieldsWatcher.RequiredFieldsListener, ItemClickListener, ViewActionListener {

    private TheButton submitButton;
    private EditText emailField;

    @Override
    public void onViewAction(View view, int action) {
        // Action 13 from the header bar closes the screen; every other action is ignored.
        if (action == 13) finish();
    }

    @Override
    public void onAllFieldsFilled() {
        submitButton.setState((byte) 1);
    }

    @Override
    public void onItemClick2(View view, int viewID) {
        // viewID 1 runs validation and the reset request; any other id shows the incomplete-form
        // toast.
        switch (viewID) {
            case 1:
                // An empty validation message means the e-mail is valid
                String emailError = FormValidator.validateField(102, emailField);
                // A null result fails the first test and reaches the error dialog, as does any
                // message with visible text.
                if (emailError != null && emailError.trim().length() == 0) {
                    new ForgotPasswordController(this, emailField, null).requestPasswordReset();
                }else {
                    DialogFactory.showOkDialog(this, PrefKeys.ERROR_TITLE, emailError);
                }
                break;
            default:
                Toast.makeText(this, Messages.INCOMPLETE_FORM, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onFieldsIncomplete() {
        submitButton.setState((byte) 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_forgot_password);
        // The header shows only the close control and the title text; its events return through
        // onViewAction.
        ActionHeaderBar actionHeaderBar = (ActionHeaderBar) findViewById(R.id.action_header_bar);
        actionHeaderBar.setCloseVisible(true);
        actionHeaderBar.setHeaderText("Forgot Password");
        actionHeaderBar.setBackVisible(false);
        actionHeaderBar.setHeaderTextVisible(true);
        actionHeaderBar.setEventListener(this);
        submitButton = (TheButton) findViewById(R.id.id_ForgotPwdButton);
        emailField = (EditText) findViewById(R.id.id_singUpEmail);
        // Watching the field drives onAllFieldsFilled and onFieldsIncomplete, which set the submit
        // button state.
        RequiredFieldsWatcher watcher = new RequiredFieldsWatcher(this);
        watcher.watch(emailField);
        submitButton.setOnClickEventListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard tied to the e-mail field whenever the screen leaves the
        // foreground.
        NetworkUtils.hideKeyboard(this, emailField);
    }
}
