/*
 * Imports contacts from Google accounts, CSV files, Hotmail, Yahoo and the phone address book for
 * a host FragmentActivity, and opens ImportedContactListActivity with the results. Activities are
 * started on the host, so the host must forward its onActivityResult calls here. The Google flow
 * runs in steps: pickGoogleAccount shows the account picker, the picked account leads to a token,
 * and a token that needs user consent comes back later as request 1111. Results return through
 * handler objects that each hold a reference to this importer, and the two progress dialogs are
 * shared by these flows.
 */
package com.melsario.re.view.contacts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.UserRepository;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.ui.view.custom_views.ConfirmDialog;

import app.core.features.shared.importer.ContactCsvImporter;
import app.payments.PhoneContactsTask;
import app.ui.helper.AppFlavor;
import app.ui.helper.DialogFactory;
import app.homeprofile.model.Contact;
import app.util.PrefKeys;
import app.util.Preferences;

import java.io.IOException;
import java.util.ArrayList;

public class ContactImporter {
    FragmentActivity activity;
    /**
     * Shown and hidden from background callbacks through showImportingDialog and
     * hideImportingDialog, and also handed to GmailContactsTask.
     */
    ConfirmDialog importingDialog;
    /**
     * Covers only the Google account picker; onActivityResult dismisses it for any result,
     * including a cancel.
     */
    private ConfirmDialog loadingDialog;
    ConfirmDialog.DialogActionListener dialogListener = new DialogButtonHandler(this);
    GmailContactsTask.ContactsCallback authTokenListener = new GmailResultHandler(this);

    private HotmailContactsLoader.HotmailContactsListener hotmailListener = new HotmailResultHandler(this);
    private YahooAuthDialogFragment.ContactsListener yahooListener = new ContactsFoundHandler(this);
    private ContactCsvImporter.ImportCallback csvListener = new CsvImportCallback(this);

    public ContactImporter(FragmentActivity act) {
        this.activity = act;
        // Both dialogs are built here, so the activity must already be able to host dialogs when
        // the importer is constructed.
        importingDialog = DialogFactory.createDialog(activity, "Importing contacts", "Please Wait ...");
        loadingDialog = DialogFactory.createDialog(activity, "Loading.", "Please Wait ...");

    }

   /**
    * Prefers the display name from the content resolver and otherwise falls back to the last path
    * segment of the URI.
    */
   private String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Fallback example: a file URI with path /sdcard/docs/clients.csv gives clients.csv, and a
        // path with no slash is returned whole.
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /**
     * GoogleAuthUtil.getToken blocks and throws when called on the main thread, so this must run
     * on a worker thread; a non-null token is handed to FetchGmailRunnable on the UI thread.
     */
    void fetchGoogleContacts(String mEmail) {
        // The catch order matters: GooglePlayServicesAvailabilityException extends
        // UserRecoverableAuthException, which extends GoogleAuthException, so the most specific
        // case must come first or it would never be reached.
        try {
            String mToken = GoogleAuthUtil.getToken(FacebookSdk.getApplicationContext(), mEmail, "oauth2:https://www.googleapis.com/auth/contacts.readonly");
            if (mToken != null) {
                activity.runOnUiThread(new FetchGmailRunnable(this, mToken));
            }
        } catch (final GooglePlayServicesAvailabilityException playEx) {
            // Play services is missing or out of date. The platform error dialog is shown on the
            // UI thread, and only its cancel is observed here.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Dialog alert = GooglePlayServicesUtil.getErrorDialog(playEx.getConnectionStatusCode(), activity, 3333);
                    alert.setOnCancelListener(new DialogCancelListener(ContactImporter.this));
                    alert.show();
                }
            });
        } catch (UserRecoverableAuthException userAuthEx) {
            // The consent screen returns as request 1111, whose result carries the authAccount and
            // authtoken extras that onActivityResult reads.
            Intent i = userAuthEx.getIntent();
            activity.startActivityForResult(i, 1111);

        } catch (GoogleAuthException fatalException) {
            Log.e("RESPONSE", "Unrecoverable authentication exception: " + fatalException.getMessage(), fatalException);
        } catch (IOException transientEx) {
            Log.i("RESPONSE", "transient error encountered: " + transientEx.getMessage());
        }catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Prepares contacts for the list screen and always ends by showing them with source tag 3,
     * even when an exception stops the loop partway through.
     */
    void filterInvitableContacts(ArrayList<Contact> contacts) {
        ArrayList<Contact> filteredList = new ArrayList<>();
        EdmApplication.getCurrentTime();
        try {
            UserRepository userRepo = new UserRepository(activity);
            ArrayList<String> userEmails = userRepo.getEmails();

            for (Contact contact : contacts) {
                // The agent id must parse as an int. A NumberFormatException stops the loop, and
                // the contacts collected so far are still shown.
                int currentScore = Integer.parseInt(Preferences.getAgentId(activity, 0));
                contact.setScore(currentScore);

                if(contact.getFullName().equalsIgnoreCase(contact.getEmailAddress())) {
                    contact.setFullName("");
                }
                contact.setExcluded(false);


                // If getEmails returns null, no contact is added and an empty list is shown.
                if (userEmails != null) {
                    // The match is exact and case-sensitive, because it uses List.contains on the
                    // stored user emails.
                    if (!userEmails.contains(contact.getEmailAddress())) {
                        filteredList.add(contact);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        showImportedContacts(filteredList, 3);
    }
    /**
     * Analytics are logged only for the RE flavor; the list travels as the contactlist extra and
     * the source tag travels as type.
     */
    final void showImportedContacts(ArrayList<Contact> contacts, int importFrom) {
        if(AppFlavor.isRe()) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Client Import");
            EdmApplication.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        }
        Intent i = new Intent(activity, ImportedContactListActivity.class);
        i.putExtra("contactlist", contacts);
        i.putExtra("type", importFrom);
        activity.startActivity(i);
    }

    final void requestSocialAuth() {
        MessageResponseHandler callback = new MessageResponseHandler(this);
        boolean flag = Preferences.getBoolean(activity, PrefKeys.PREFS_NAME, PrefKeys.EMAIL_AUTH_ENABLED);
        WebServiceExecutor executor = new WebServiceExecutor(activity, callback);
        // The last two filters are opposite flags: with email auth enabled they are 1 and 0, and
        // otherwise they are 0 and 1.
        String[] filters = {Preferences.getAgentId(activity, 0), String.valueOf(0), String.valueOf(0), "Email", flag ? "1" : "0", flag ? "0" :"1"};
        executor.send(WebServiceExecutor.RequestType.SocialAuth, null, filters);
    }

    /**
     * Posting to the UI thread lets the import callbacks call this from a worker thread; on the UI
     * thread the runnable runs at once.
     */
    final void showImportingDialog() {
       activity.runOnUiThread(new ShowProgressRunnable(this));
    }

    final void hideImportingDialog() {
       activity.runOnUiThread(new DismissDialogTask(this));
    }

    /**
     * The loading dialog stays up while the picker is open and is closed in onActivityResult.
     */
    public void pickGoogleAccount() {
        loadingDialog.show();
        Intent intent = AccountPicker.newChooseAccountIntent(null,
                null, new String[]{ "com.google" }, false, null, null, null,
                null);

        activity.startActivityForResult(intent, 2222);
    }

    // 2222: account picked, 1111: auth recovered by the user, 4444: CSV file picked
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The dialog is dismissed before the result code is checked, so a cancelled pick also
        // clears it.
        if (loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
            }
        }

      Thread t = null;

        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 2222) {
            // The work for the picked account runs on a new thread that is started at the end of
            // this method.
            String mEmail = data.getStringExtra("authAccount");
            t = new Thread(new ShowMessageRunnable(this, mEmail));
        } else if (requestCode == 1111) {
            String mEmail = data.getStringExtra("authAccount");
            final String mToken = data.getStringExtra("authtoken");

            // A token returned by the consent screen goes straight to GmailContactsTask; without a
            // token, a worker thread handles the account instead.
            if (mToken != null) {
                new GmailContactsTask(activity, importingDialog, this.authTokenListener).execute(mToken);
            } else {
               t = new Thread(new ShowStatusRunnable(this, mEmail));
            }
        } else if (requestCode == 4444) {

            Uri fileUri = data.getData();
            if (fileUri != null) {
                String filePath = getFileName(fileUri);

                // Only these two exact endings pass, so a file named list.Csv is rejected with a
                // dialog.
                if(!(filePath.endsWith(".CSV") || filePath.endsWith(".csv"))) {
                    DialogFactory.showOkDialog(activity, PrefKeys.ALERT_TITLE, "Please select a file with .csv or .CSV extensions only.");
                    return;
                }

               showImportingDialog();
               new ContactCsvImporter(activity, data.getData(), this.csvListener).execute();
            }
        }
        // Only the account-pick case and the consent case without a token create a thread.
        if(t != null) {
            t.start();
        }
    }

    public void pickCsvFile() {
        Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
        // The picker accepts any text type, so the extension check in onActivityResult is the only
        // CSV filter.
        chooseFile.setType("text/*");
        activity.startActivityForResult(chooseFile, 4444);
    }
    public void importHotmailContacts() {
        new HotmailContactsLoader(activity.getApplication(), activity, hotmailListener);
    }
    public void importPhoneContacts() {
        new PhoneContactsTask(activity, new PhoneResultHandler(this)).execute();
    }

    public void showYahooLogin() {
        YahooAuthDialogFragment dialogFragment = new YahooAuthDialogFragment();
        dialogFragment.setListener(this.yahooListener);
        dialogFragment.show(activity.getSupportFragmentManager(), "YAHOO_DIALOG");
    }
}
