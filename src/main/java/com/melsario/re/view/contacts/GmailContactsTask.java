/*
 * Downloads the user's Google contacts as JSON off the UI thread, turns each entry that has an
 * email into a Contact, and reports only addresses not already stored locally. onPreExecute shows
 * the shared progress dialog, and doInBackground fetches the feed with the token passed to
 * execute. onPostExecute parses and filters the result, then dismisses the dialog before calling
 * the callback. Every failure path ends with the callback getting an empty list, never null.
 */
package com.melsario.re.view.contacts;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import app.homeprofile.model.Contact;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.UserRepository;
import com.melsario.app.ui.view.custom_views.ConfirmDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.Preferences;

/**
 * Async task that downloads the Google contacts for an OAuth token and passes the new ones to a callback.
 */
public class GmailContactsTask extends AsyncTask<String, Void, JSONObject> {

    //region members
    private FragmentActivity activity;
    /**
     * Shared with the caller. It is shown in onPreExecute if hidden and dismissed on every
     * onPostExecute path before the callback runs.
     */
    private ConfirmDialog progressDialog;
    /**
     * May be null; each call site checks it, and results are then dropped.
     */
    private ContactsCallback callback;
//endregion

    /**
     * Stores the activity, the progress dialog and the result callback.
     */
    public GmailContactsTask(FragmentActivity activity, ConfirmDialog dialog, ContactsCallback callback) {
        this.progressDialog = dialog;
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Returns the whole response body parsed as JSON. It returns null when the status is not 200
     * or when reading or parsing throws.
     */
    private JSONObject fetchContacts(String authToken) {
        try {
            // The base comes from the system property melsario.google.contacts.url when it is set,
            // otherwise the Google contacts feed asking for JSON and up to 999 entries. The token
            // is appended as is, so any base must end with its token parameter.
            URL url = new URL(System.getProperty("melsario.google.contacts.url", "https://www.google.com/m8/feeds/contacts/default/full?max-results=999&alt=json&v=3.0&oauth_token=") + authToken);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(15000);
            connection.setRequestMethod("GET");
            connection.connect();
            int responseCode = connection.getResponseCode();
            String response = "";
            if (responseCode == HttpURLConnection.HTTP_OK) {
                try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        // Lines are joined without separators, which JSON parsing tolerates
                        // because line breaks there are only whitespace.
                        response += line;
                    }
                    return new JSONObject(response);
                } finally {
                    connection.disconnect();
                }
            }
        } catch (IOException | JSONException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returns an empty list when the feed has no entry array. It returns null when any expected
     * field is missing or mistyped, so one malformed entry discards the whole batch.
     */
    private ArrayList<Contact> parseContacts(JSONObject data) {
        try {

            ArrayList<Contact> contacts = new ArrayList<>();
            JSONObject feed = data.getJSONObject("feed");
            if (!feed.has("entry")) {
                return contacts;
            }
            JSONArray entryArray = feed.getJSONArray("entry");
            // Every contact gets the agent's id as its score. This requires a numeric
            // stored id, because NumberFormatException is not caught here.
            int score = Integer.parseInt(Preferences.getAgentId(activity, 0));
            for (int i = 0; i < entryArray.length(); i++) {

                Contact contact = new Contact();
                JSONObject entryObj = entryArray.getJSONObject(i);
                // Entries without an email are skipped, and only the first address of each entry
                // is used, lowercased.
                if (!entryObj.has("gd$email")) {
                    continue;
                }

                if (entryObj.getJSONArray("gd$email").getJSONObject(0).getString("address") != null) {
                    contact.setEmailAddress(entryObj.getJSONArray("gd$email").getJSONObject(0).getString("address").toLowerCase());
                } else {
                    continue;
                }
                // The full name wins; otherwise the given and family names are joined with a
                // space, so Ana and Ruiz give "Ana Ruiz". If gd$name holds neither, the name
                // becomes empty; without gd$name it stays unset.
                if (entryObj.has("gd$name")) {
                    JSONObject nameObj = entryObj.getJSONObject("gd$name");
                    String fullName = "";
                    if (nameObj.has("gd$fullName")) {
                        fullName = nameObj.getJSONObject("gd$fullName").getString("$t");
                    } else if (nameObj.has("gd$givenName")) {
                        fullName = nameObj.getJSONObject("gd$givenName").getString("$t");
                        if (nameObj.has("gd$familyName")) {
                            fullName += " " + nameObj.getJSONObject("gd$familyName").getString("$t");
                        }
                    }
                    contact.setFullName(fullName);
                }
                contact.setScore(score);
                long currentTime = EdmApplication.getCurrentTime();
                contact.setModifiedTime(currentTime);
                contact.setCreatedTime(currentTime);
                contact.setStatus2(Contact.EmailProvider.GMAIL.code);
                contacts.add(contact);
            }

            return contacts;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Only the first parameter is read. A null token skips the network and yields null, which
     * onPostExecute reports as an empty list.
     */
    @Override
    protected JSONObject doInBackground(String... params) {
        String authToken = params[0];
        Log.wtf(GmailContactsTask.class.getSimpleName(), "Fetching Google contacts");


        return authToken != null ? fetchContacts(authToken) : null;

    }

    /**
     * Runs on the UI thread. A null feed, or a parse that fails or finds nothing, sends an empty
     * list; otherwise the contacts are filtered against locally stored emails.
     */
    @Override
    protected void onPostExecute(JSONObject data) {
        super.onPostExecute(data);
        ArrayList<Contact> contacts = new ArrayList<>();
        if (data == null) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
            }
            if (callback != null) {
                callback.onContactsLoaded(contacts);
            }
            return;
        }

        ArrayList<Contact> parsedContacts = parseContacts(data);
        if (parsedContacts == null || parsedContacts.size() == 0) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
            }
            if (callback != null) {
                callback.onContactsLoaded(contacts);
            }
            return;
        }
        ArrayList<Contact> filteredContacts = new ArrayList<>();
        UserRepository userRepository = null;
        try {
            userRepository = new UserRepository(activity);
            ArrayList<String> emails = userRepository.getEmails();
            // A name equal to its address, ignoring case, is cleared. A contact is kept only if
            // its address is absent from the stored list: with A stored and A, B parsed, only B
            // passes. If getEmails returns null nothing is kept, and if the repository throws, the
            // contacts added so far are still reported.
            for (Contact contact : parsedContacts) {
                String fullName = contact.getFullName();
                if (fullName != null && fullName.equalsIgnoreCase(contact.getEmailAddress())) {
                    contact.setFullName("");
                }
                if (emails != null && !emails.contains(contact.getEmailAddress())) {
                    filteredContacts.add(contact);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
        if (callback != null) {
            callback.onContactsLoaded(filteredContacts);
        }
    }


    /**
     * Shows the dialog only if it is hidden, because the caller may already have made it visible.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    //region ContactsCallback
    public interface ContactsCallback {
        /**
         * When called by this task, the list is never null but may be empty.
         */
        void onContactsLoaded(ArrayList<Contact> contacts);
    }
    //endregion

}
