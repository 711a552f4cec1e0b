/*
 * Offers three import sources, Gmail, Hotmail and the phone's contacts, and ends each one by
 * opening ImportedContactListActivity with the contact list. For Gmail, the account picker (code
 * 2222) hands the account name to a background thread that asks for a token. That token is then
 * passed to a GmailContactsTask posted on the UI thread. A recoverable auth error goes through
 * Google's consent screen (code 1111), which returns either a token or a retry. The phone source
 * first needs READ_CONTACTS (code 1). The activity field is set in onCreateView, and both dialogs
 * are built in setupViews, so the other methods rely on the view having been created.
 */
package com.melsario.re.view.contacts;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.ui.helper.DialogFactory;
import app.homeprofile.model.Contact;
import app.util.PrefKeys;
import app.util.Preferences;
import app.listeners.ViewActionListener;
import app.payments.PhoneContactsTask;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.UserRepository;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.ui.view.custom_views.ConfirmDialog;
import com.melsario.re.R;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.dashboard.AgentDashboardActivity;

import java.io.IOException;
import java.util.ArrayList;

public class ImportContactsFragment extends Fragment implements View.OnClickListener,
        ViewActionListener {

    private final int mode = 1;
    /**
     * Set in onCreateView and read by the helper runnables and callbacks through the fragment.
     */
    FragmentActivity activity;
    /**
     * Passed to every GmailContactsTask so the task can show import progress.
     */
    ConfirmDialog importDialog;
    private ConfirmDialog progressDialog;

    /**
     * Each listener is created with the fragment and holds it, so the callbacks can reach its
     * fields and methods.
     */
    ConfirmDialog.DialogActionListener dialogListener = new ImportDialogListener(this);


    private HotmailContactsLoader.HotmailContactsListener hotmailListener = new HotmailContactsCallback(this);
    GmailContactsTask.ContactsCallback importListener = new ContactsResultCallback(this);

    public ImportContactsFragment() {
    }

    private void setupViews(View rootView) {
        // Works only when the host is an AgentDashboardActivity, whose header bar is reused here.
        ActionHeaderBar labelBar = ((AgentDashboardActivity)activity).getHeaderBar();
        labelBar.setLayoutMode(1);
        labelBar.setMenuVisible(false);
        labelBar.setBackVisible(true);
        labelBar.setEventListener(this);

        LinearLayout gmailTile = (LinearLayout)rootView.findViewById(R.id.gmail_tile);
        LinearLayout hotmailTile = (LinearLayout)rootView.findViewById(R.id.hotmail_tile);
        LinearLayout phoneTile = (LinearLayout)rootView.findViewById(R.id.phone_tile);

        importDialog = DialogFactory.createDialog(activity,
                "Importing contacts", "Please Wait ...");

        // Shown while the account picker is open and dismissed in onActivityResult.
        progressDialog = DialogFactory.createDialog(activity,
                getString(R.string.loading), getString(R.string.please_wait));

        gmailTile.setOnClickListener(this);
        hotmailTile.setOnClickListener(this);
        phoneTile.setOnClickListener(this);
    }

    /**
     * GoogleAuthUtil.getToken blocks on network access and must not be called on the main thread.
     * On success, the token is posted to the UI thread to start the Gmail import.
     */
    void requestAuthToken(String accountName) {
        // Asks only for read-only access to the user's contacts.
        String scopes = "oauth2:https://www.googleapis.com/auth/contacts.readonly";
        try {
            String token = GoogleAuthUtil.getToken(com.facebook.FacebookSdk.getApplicationContext(), accountName, scopes);
            if (token != null) {
                activity.runOnUiThread(new ContactsTokenRunnable(this, token));
            }
        } catch (final GooglePlayServicesAvailabilityException googleEx) {

            // Play services are missing or outdated: shows the Play services error dialog with
            // request code 3333, on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Dialog dialog = GooglePlayServicesUtil.getErrorDialog(googleEx.getConnectionStatusCode(), activity, 3333);
                    dialog.setOnCancelListener(new DismissOnCancelListener(ImportContactsFragment.this));
                    dialog.show();
                }
            });
        } catch (UserRecoverableAuthException recoverableEx) {

            Intent recoveryIntent = recoverableEx.getIntent();
            // The consent screen reports back under code 1111, where onActivityResult either uses
            // the returned token or tries again.
            startActivityForResult(recoveryIntent, 1111);
        } catch (GoogleAuthException authEx) {
            // failed to authenticate
            Log.e("RESPONSE", "Unrecoverable authentication exception: " + authEx.getMessage(), authEx);

        } catch (IOException ioEx) {
            Log.i("RESPONSE", "transient error encountered: " + ioEx.getMessage());

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Drops contacts whose email matches a profile email, clears names that only repeat the email,
     * and opens the rest as type 3. Any exception, including a non-numeric agent id, stops the
     * loop and opens only the contacts added so far.
     */
    void openImportedList(ArrayList<Contact> contacts) {
        ArrayList<Contact> contactList = new ArrayList<>();
        EdmApplication.getCurrentTime();

        ArrayList<String> emailList = null;
        try {

            // get profile emails
            emailList = new UserRepository(activity).getEmails();

            for (Contact contact : contacts) {
                // Every contact gets the same score, the saved agent id parsed as an int.
                contact.setScore(Integer.parseInt(Preferences.getString(
                        activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_AGENT_ID)));
                if (contact.getFullName().equalsIgnoreCase(contact.getEmailAddress())) {
                    contact.setFullName("");
                }
                contact.setExcluded(false);
                // The email match is case-sensitive, and a null email list keeps no contacts at
                // all.
                if(emailList != null && !emailList.contains(contact.getEmailAddress())) {
                    contactList.add(contact);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        openContactList(contactList, 3);
    }

    void openContactList(ArrayList<Contact> contacts, int contactType) {
        Intent intent = new Intent(activity, ImportedContactListActivity.class);
        // The list travels as a Serializable extra under "contactlist", with the type under
        // "type".
        intent.putExtra("contactlist", contacts);
        intent.putExtra("type", contactType);
        activity.startActivity(intent);
    }

    private void pickGoogleAccount() {

        progressDialog.show();

        // Only accounts of type "com.google" are offered, and false means the picker may skip
        // itself when there is only one such account.
        Intent intent = AccountPicker.newChooseAccountIntent(
                null, null, new String[]{"com.google"}, false, null, null, null, null);
        startActivityForResult(intent, 2222);
    }

    final void importEmailContacts() {
        EmailInviteCallback callback = new EmailInviteCallback(this);
        WebServiceExecutor executor = new WebServiceExecutor(activity, callback);
        // The order is fixed by the SocialAuth request: agent id, 0, 0, "Email", isactive 1, then
        // autoleadgen 0 as EmailInviteCallback stores it (the handler adds param1 "NA" itself).
        String[] params = new String[]{
                Preferences.getString(activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_AGENT_ID),
                String.valueOf(0),
                String.valueOf(0),
                "Email",
                String.valueOf(1),
                String.valueOf(0)
        };
        executor.send(WebServiceExecutor.RequestType.SocialAuth, null, params);
    }

    private void loadContacts() {
        // PhoneContactsTask reads the device contacts and hands them to PhoneContactsCallback; it
        // is started only once READ_CONTACTS is held.
        PhoneContactsCallback callback = new PhoneContactsCallback(this);
        PhoneContactsTask task = new PhoneContactsTask(activity, callback);
        task.execute();
    }

    final void showImportProgress() {
        // Both methods post to the UI thread, so they can be called from background callbacks.
        activity.runOnUiThread(new DialogShowRunnable(this));
    }

    final void hideImportProgress() {
        activity.runOnUiThread(new DialogDismissRunnable(this));
    }

    public void checkContactsPermission() {
        // There is no API-level check here; below API 23, ContextCompat reports the permission as
        // granted, so contacts load at once. Code 1 is what onRequestPermissionsResult matches.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)) {

                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1);

            } else {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1);

            }
        } else {
            loadContacts();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1 : {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(activity, "Permission Granted!", Toast.LENGTH_SHORT).show();
                    loadContacts();

                } else {

                    Toast.makeText(activity, "Permission Denied!", Toast.LENGTH_SHORT).show();

                }

            }
        }
    }

    @Override
    public void onViewAction(View anchorView, int actionCode) {
        // The back action (13) pops the dashboard's back stack with a null name.
        if (actionCode == 13) {
            ((AgentDashboardActivity)activity).popBackStackTo(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // The progress dialog from pickGoogleAccount is dismissed first, even when the result is a
        // cancel, and any error from dismiss is ignored.
        if (progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e){}
        }

        if (resultCode != Activity.RESULT_OK) return;
        String authAccount;

        switch (requestCode) {
            case 2222:

                authAccount = data.getStringExtra("authAccount");

                // The token request blocks, so it runs on a new thread with the picked account
                // name.
                new Thread(new ContactsRefreshRunnable(this, authAccount)).start();
                break;
            case 1111:

                authAccount = data.getStringExtra("authAccount");
                String authToken = data.getStringExtra("authtoken");

                // If the consent screen returned a token, the import starts straight away;
                // otherwise the token request is retried off the main thread for the same account.
                if (authToken != null) {
                    new GmailContactsTask(activity, importDialog, importListener).execute(authToken);

                } else {
                    new Thread(new ContactsReloadRunnable(this, authAccount)).start();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gmail_tile:
                pickGoogleAccount();
                break;
            case R.id.hotmail_tile:
                // The loader is not kept after it is built, and its result comes back through
                // hotmailListener.
                new HotmailContactsLoader(activity.getApplication(), activity, hotmailListener);
                break;
            case R.id.phone_tile:

                checkContactsPermission();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_import_contacts, container, false);
        // The activity must be set before setupViews, which uses it for the header bar and both
        // dialogs.
        activity = getActivity();
        setupViews(rootView);
        return rootView;
    }
}
