/*
 * Support-ticket screen that prefills name, email and phone from the stored agent record, enables
 * the create button once all five fields have text, validates them on tap and sends a Zendesk
 * request. The message becomes the request description, and the other four fields go out as custom
 * fields through CustomFieldList. CreateRequestCallback reads loadingDialog, context and message
 * back from this activity. A notification receiver from the header bar is registered in onStart
 * and removed in onStop.
 */
package com.melsario.re.view.dashboard.navigationdrawer.zendesk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import app.ui.helper.DialogFactory;
import app.ui.helper.PhoneFormatter;
import app.homeprofile.model.LeadDetails;
import app.util.Messages;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import app.payments.RequiredFieldsWatcher;
import app.listeners.ItemClickListener;
import app.listeners.ViewActionListener;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.AgentRepository;
import com.melsario.app.ui.view.custom_views.ConfirmDialog;
import com.melsario.re.R;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.customviews.TheButton;
import com.melsario.re.view.notification.NotificationListActivity;
import com.zendesk.sdk.model.request.CreateRequest;
import com.zendesk.sdk.network.impl.ZendeskConfig;

import java.util.ArrayList;

public class CreateTicket extends Activity implements RequiredFieldsWatcher.RequiredFieldsListener, ItemClickListener, ViewActionListener {


    /**
     * Package-private so CustomFieldList and CreateRequestCallback can read them directly; all are
     * bound in initControls.
     */
    EditText firstName, lastName, email, phone, message;
    /**
     * Set by submitTicket before the request goes out, so the callback can close it.
     */
    ConfirmDialog loadingDialog;
    Context context;
    private TheButton createButton;
    private BroadcastReceiver receiver;
    private IntentFilter filter;

    /**
     * Returns true when the trimmed text is shorter than length, so with length 1 a field of only
     * spaces counts as empty. If reading the field throws, the error is logged and false is
     * returned, so that field passes.
     */
    private boolean isTooShort(EditText editText, int length) {
        boolean flag = false;
        try {
            if (editText.getText().toString().trim().length() < length)
                flag = true;
        } catch (Exception e) {
            Log.w("ErrorTracker", "||Class||<<CreateTicket>>::||Method||<<edtFeildValidation>>::||Error||->" + e);
            EdmApplication.logError("CreateTicket", "isTooShort", e.toString());

        }
        return flag;
    }

    @SuppressLint("RestrictedApi")
    private void submitTicket() {

        // Created and shown before the request so the callback, which dismisses it, finds it set.
        loadingDialog = DialogFactory.createDialog(context, getString(R.string.loading), getString(R.string.please_wait));
        loadingDialog.show();
        CreateRequest request = new CreateRequest();
        // The description is set only for a non-empty message; validation already requires one.
        if (message.getText().toString().length() > 0)
            request.setDescription(message.getText().toString().trim());
        //Set custom fields

        request.setCustomFields(new CustomFieldList(this));

        //Finally, create request
        ZendeskConfig.INSTANCE.provider().requestProvider().createRequest(request, new CreateRequestCallback(this));

    }

    private void initControls() {
        try {
            createButton = (TheButton) findViewById(R.id.createTicket);
            firstName = (EditText) findViewById(R.id.id_firstName);
            lastName = (EditText) findViewById(R.id.id_lastName);
            email = (EditText) findViewById(R.id.id_singUpEmail);
            phone = (EditText) findViewById(R.id.id_singUpPhone);
            message = (EditText) findViewById(R.id.ticketMessage);
            ActionHeaderBar actionHeaderBar = (ActionHeaderBar) findViewById(R.id.action_header);
            actionHeaderBar.setBackVisible(true);
            actionHeaderBar.setNotificationVisible(true);
            actionHeaderBar.setEventListener(this);
            actionHeaderBar.setHeaderText("Support");
            actionHeaderBar.setMenuVisible(false);
            actionHeaderBar.setHeaderTextVisible(true);

            receiver = actionHeaderBar.getBroadcastReceiver();
            filter = new IntentFilter();
            filter.addAction("com.melsario.re.NOTIFICATION_RECEIVED");
            createButton.setOnClickEventListener(this);

            // Looks up the row whose agent_id matches the id kept in preferences. The first row
            // prefills the form, and an empty or null result falls back to a blank LeadDetails.
            ArrayList<LeadDetails> details = new AgentRepository(context).queryList(null, "agent_id=?", new String[]{Preferences.getString(this, PrefKeys.PREF_NAME, PrefKeys.KEY_AGENT_ID)}, null);
            LeadDetails lead = details != null && details.size() > 0 ? details.get(0) : new LeadDetails();

            firstName.setText(lead.getFirstName());
            lastName.setText(lead.getLastName());
            email.setText(lead.getEmail());
            phone.setText(lead.getPhone());
            new PhoneFormatter().attach(phone);
            // The watcher drives onAllFieldsFilled and onFieldsIncomplete, which switch the create
            // button's state.
            new RequiredFieldsWatcher(this).watch(firstName, lastName, email, phone, message);

        } catch (Exception e) {
            // An exception stops setup at the failing step and is only logged.
            Log.w("ErrorTracker", "||Class||<<CreateTicket>>::||Method||<<initControls>>::||Error||->" + e);
            EdmApplication.logError("RegistrationActivity", "initControls", e.toString());
        }
    }

    /**
     * Builds one string by appending the message for every failing field in form order, so an
     * empty result means the form is valid. Email must be present and pass
     * NetworkUtils.isValidEmail. Phone must be present and at least 14 characters long, counted
     * untrimmed, so a 13-character phone gets the invalid-phone message.
     */
    public String validateInfo() {
        String msg = "";

        try {
            if (isTooShort(firstName, 1))
                msg = msg + PrefKeys.MSG_FIRST_NAME_REQUIRED;
            if (isTooShort(lastName, 1))
                msg = msg + PrefKeys.MSG_LAST_NAME_REQUIRED;

            if (isTooShort(email, 1))
                msg = msg + PrefKeys.MSG_EMAIL_REQUIRED;
            else if (!NetworkUtils.isValidEmail(email.getText().toString()))
                msg = msg + PrefKeys.MSG_INVALID_EMAIL;

            if (isTooShort(phone, 1))
                msg = msg + PrefKeys.MSG_PHONE_REQUIRED;
            else if (phone.getText().toString().length() > 0 && phone.getText().toString().length() < 14)
                msg = msg + PrefKeys.MSG_INVALID_PHONE;

            if (isTooShort(message, 1))
                msg = msg + PrefKeys.MSG_MESSAGE_REQUIRED;

        } catch (Exception e) {
            e.printStackTrace();

            Log.w("ErrorTracker", "||Class||<<CreateTicket>>::||Method||<<validateInfo>>::||Error||->" + e);
            EdmApplication.logError("CreateTicket", "validateInfo", e.toString());

        }
        return msg;
    }

    @Override
    public void onViewAction(View view, int action) {
        // Action 13 closes the screen; 17 opens the notification list with request code 887, which
        // onActivityResult handles.
        switch (action) {
            case 13:
                finish();

                break;
            case 17:
                startActivityForResult(new Intent(this, NotificationListActivity.class), 887);
                break;
        }
    }

    @Override
    public void onAllFieldsFilled() {
        // State 1 is set when every watched field has text, and 0 otherwise.
        createButton.setState((byte) 1);
    }

    @Override
    public void onFieldsIncomplete() {
        createButton.setState((byte) 0);
    }

    @Override
    public void onItemClick2(View view, int index) {

        // Index 1 hides the keyboard and submits only when validateInfo returns empty; otherwise
        // it lists the problems in a dialog. Any other index shows a default toast.
        if (index == 1) {
            String validateMsg = validateInfo();
            NetworkUtils.hideKeyboard(context, view);
            if (validateMsg.equalsIgnoreCase(""))
                submitTicket();
            else {
                DialogFactory.showOkDialog(context, PrefKeys.ALERT_TITLE, validateMsg);
            }

        } else {
            Toast.makeText(this, Messages.DEFAULT_MESSAGE, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the notification list closes this screen too.
        if (resultCode == Activity.RESULT_OK && requestCode == 887) {
            finish();

        } else if (requestCode == 0) {
            message.setText("");
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_ticket);
        // Must be set before initControls, which passes context to the repository query.
        context = this;
        initControls();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        NetworkUtils.hideKeyboard(this, firstName);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the header's receiver listens only while the
        // screen is visible.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(receiver);
    }
}
