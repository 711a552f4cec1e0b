/*
 * Shows the contacts fetched page by page from the web service and lets the user switch each
 * contact on or off. On "Done" it sends only the changes in one RemoveItems request. Each of the
 * two email lists holds only departures from a contact's default: excluded contacts turned on, or
 * non-excluded contacts turned off. The same screen opens the contact import sources behind a
 * permission check and hands their activity results to a ContactImporter. The header bar's
 * notification receiver is registered from onStart to onStop, and page 1 is reloaded on every
 * onResume.
 */
package com.melsario.re.view.contacts;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.asynctask.ImageDownloadTask;
import app.ui.helper.DialogFactory;
import app.homeprofile.model.Contact;
import app.homeprofile.model.LeadItem;
import app.webservice.response.RemoveItemService;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import app.ui.adapter.ContactListAdapter;
import app.listeners.ViewActionListener;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.ProviderRepository;
import com.melsario.app.infrastructure.sqlite.dao.ImageDao;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.ui.view.custom_views.SImageView;
import com.melsario.re.R;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.customviews.ContactImportDialog;
import com.melsario.re.view.customviews.ListIndexerLayout;
import com.melsario.re.view.notification.NotificationListActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class EmailingContactListActivity extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ListIndexerLayout.IndexClickListener,
        ViewActionListener, TextWatcher {

    /**
     * Loader row added under the list; onItemClick returns early when it is tapped.
     */
    View footerView;

    /**
     * Taken from the header bar and listened to only for the notification action between onStart
     * and onStop.
     */
    private BroadcastReceiver receiver;
    private IntentFilter receiverFilter;

    int totalCount;
    ArrayList<Contact> contacts;
    /**
     * Emails of contacts marked excluded that the user turned on; these become maps with
     * "activate" set.
     */
    ArrayList<String> selectedEmails;
    /**
     * Emails of non-excluded contacts that the user turned off; these become maps without
     * "activate".
     */
    ArrayList<String> deselectedEmails;
    ListView contactListView;
    /**
     * When true, select-all is drawn blue and its click is acted on; any row tap that leaves a
     * state other than "totalCount selected, none deselected" sets it back to true.
     */
    boolean allSelected = false;
    /**
     * Set false in onResume and true in onStop.
     */
    boolean isPaused;
    boolean isMarketing;

    EditText searchView;
    /**
     * Stored only for the Gmail and CSV flows, because their results come back through
     * onActivityResult, which forwards to this instance; the other sources use a new importer that
     * is not kept.
     */
    private ContactImporter importer;
    ContactListAdapter adapter;
    private TextView selectAllText, deselectAllText;
    private SImageView userImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emailing_contact_list);

        contacts = new ArrayList<>();
        selectedEmails = new ArrayList<>();
        deselectedEmails = new ArrayList<>();
        // Chooses the active email icon in onItemClick and whether the source label is replaced.
        isMarketing = Preferences.getBoolean(this, PrefKeys.PREFS_NAME, PrefKeys.KEY_MARKETING_MODE);

        initViews();
    }

    private void initViews() {

        // If any view is missing, the exception is printed and the remaining setup is skipped,
        // which leaves later fields such as searchView null.
        try {
            ActionHeaderBar labelBar = (ActionHeaderBar)findViewById(R.id.action_header_bar);
            labelBar.setLayoutMode(1);
            labelBar.setTextButton(true, "Done");
            labelBar.setMenuVisible(false);
            labelBar.setNotificationVisible(true);
            labelBar.setBackVisible(true);
            labelBar.setEventListener(this);
            labelBar.setUserImageVisible(true);

            receiver = labelBar.getBroadcastReceiver();
            receiverFilter = new IntentFilter();
            receiverFilter.addAction("com.melsario.re.NOTIFICATION_RECEIVED");

            userImage = (SImageView) labelBar.findViewById(R.id.action_user_image);
            userImage.setBorderWidth(0.0F);

            // On grant, or below API 23, the header image loads at once; otherwise it loads from
            // onRequestPermissionsResult with code 1.
            requestStoragePermission();

            // add a footer with loader
            footerView = getLayoutInflater().inflate(R.layout.progress_bar_list_footer, null);
            // The footer is added during setup, before any page of contacts has arrived.
            contactListView = (ListView) findViewById(R.id.contact_list_view);
            contactListView.addFooterView(footerView);

            // init list index layout
            ListIndexerLayout indexerLayout = (ListIndexerLayout) findViewById(R.id.layout_list_indexer);
            indexerLayout.setIndexClickListener(this);

            if (!isMarketing) {
                ((TextView) findViewById(R.id.contact_source_text)).setText("Email Invite List");
            }

            selectAllText = ((TextView) findViewById(R.id.select_all_text));
            deselectAllText = ((TextView) findViewById(R.id.deselect_all_text));
            selectAllText.setOnClickListener(this);
            deselectAllText.setOnClickListener(this);
            // Deselect-all starts hidden, and the divider between the two labels is hidden too.
            deselectAllText.setVisibility(View.GONE);

            findViewById(R.id.divider).setVisibility(View.GONE);

            findViewById(R.id.import_contacts_button).setOnClickListener(this);
            findViewById(R.id.add_contacts_button).setOnClickListener(this);

            contactListView.setOnItemClickListener(this);

            searchView = (EditText) findViewById(R.id.search_view);
            searchView.addTextChangedListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the stored image rows for the saved agent id with image_type 1 and downloads the
     * first row's code into the header image; with no rows the image is left unchanged.
     */
    private void loadUserImage() {
        ProviderRepository<LeadItem> dataHelper = new ImageDao(this);
        try {
            ArrayList<LeadItem> result = dataHelper.queryList(
                    null,
                    "agent_id=? AND image_type=?",
                    new String[]{ Preferences.getString(this, PrefKeys.PREFS_NAME, PrefKeys.KEY_AGENT_ID), String.valueOf(1)},
                    null);

            if (result.size() > 0) {
                new ImageDownloadTask(userImage, 1).
                        execute(new String[]{result.get(0).getCode()});
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Select-all is blue only while allSelected is true. Deselect-all turns grey only when every
     * contact counted is deselected and none are selected. For example, totalCount 3 with 3
     * deselected and 0 selected gives grey, and any other mix gives blue.
     */
    final void updateSelectionButtons() {
        selectAllText.setTextColor(
                allSelected ?
                        getResources().getColor(R.color.blue) :
                        getResources().getColor(R.color.default_hint_color));

        deselectAllText.setTextColor(
                deselectedEmails.size() == totalCount && selectedEmails.size() == 0 ?
                        getResources().getColor(R.color.default_hint_color) :
                        getResources().getColor(R.color.blue));
    }

    /**
     * Offline, it shows a dialog and sends nothing. Page 1 runs with this activity as context and
     * later pages with the application context; the results reach ContactsLoadCallback together
     * with the page number.
     */
    final void loadContactsPage(int page) {

        if (NetworkUtils.getConnectivityStatus(this) == 0) {
            DialogFactory.showOkDialog(this, PrefKeys.NO_NETWORK_TITLE, PrefKeys.NO_NETWORK_MESSAGE);
            return;
        }

        ContactsLoadCallback callback = new ContactsLoadCallback(this, page);
        // Request parameters in order: session token, "0", page number as text, "none".
        WebServiceExecutor executor = new WebServiceExecutor((page == 1) ? this : EdmApplication.appContext, callback);
        String[] params = new String[]{
                Preferences.getSessionToken(this, 0),
                "0",
                page + "",
                "none"
        };
        executor.send(WebServiceExecutor.RequestType.GetContactsPage, null, params);

    }

    /**
     * With at least one change, it sends RemoveItems and leaves finishing to
     * FinishActivityCallback; with no changes it clears marketing mode and finishes straight away.
     */
    private void removeSelectedItems() {
        if (selectedEmails.size() > 0 || deselectedEmails.size() > 0) {
            FinishActivityCallback callback = new FinishActivityCallback(this);
            WebServiceExecutor executor = new WebServiceExecutor(this, callback);
            executor.send(WebServiceExecutor.RequestType.RemoveItems,
                    buildSelectionArray(),
                    Preferences.getSessionToken(this, 0));

        } else {
            Preferences.putBoolean(this, PrefKeys.PREFS_NAME, PrefKeys.KEY_MARKETING_MODE, false);
            finish();
        }
    }

    /**
     * The array is sized to the number of changed emails and filled by walking contacts in list
     * order. A contact whose email is in both lists is sent as selected.
     */
    private HashMap[] buildSelectionArray() {
        HashMap[] parameters = new HashMap[selectedEmails.size() + deselectedEmails.size()];
        int p = 0;
        for (int i = 0; i < contacts.size(); i++) {
            Contact contact = contacts.get(i);
            if (selectedEmails.contains(contact.getEmailAddress())) {
                parameters[p++] = contactToMap(contact, true);
            } else if (deselectedEmails.contains(contact.getEmailAddress())) {
                parameters[p++] = contactToMap(contact, false);
            }
        }
        return parameters;
    }

    /**
     * The "activate" key is present only for contacts turned on. For example, a selected contact
     * gives {id, type, activate=true}, and a deselected one gives {id, type}.
     */
    private HashMap contactToMap(Contact contact, boolean selected) {
        HashMap map = new HashMap();
        map.put("id", contact.getContactId());
        map.put("type", RemoveItemService.ProductLine.CONTACT.value);
        if (selected)
            map.put("activate", selected);
        return map;

    }


    // request authorisation to read device contacts
    public void requestContactsPermission() {
        int contactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        // Request code 2 is matched in onRequestPermissionsResult. Both branches below make the
        // same request, so no rationale text is shown. If permission is already granted, or the
        // device is below API 23, the import dialog opens at once.
        if (contactsPermission != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {

                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 2);

            } else {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 2);

            }
        } else {
            showImportDialog();
        }
    }

    // request storage permission, then load the user image
    public void requestStoragePermission() {
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Same pattern with request code 1; the image loads here only if the permission is already
        // held or the device is below API 23.
        if (writePermission != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

            }
        } else {
            // load user image
            loadUserImage();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // An empty result array, as when the request is cancelled, is treated as a denial and only
        // shows a toast.
        if(requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Load user image
                loadUserImage();

                Toast.makeText(this, "Permission Granted!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Permission Denied!", Toast.LENGTH_SHORT).show();
            }
        }

        switch(requestCode) {
            case 2 : {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Granted!", Toast.LENGTH_SHORT).show();
                    showImportDialog();
                } else {
                    Toast.makeText(this, "Permission Denied!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Before the dialog opens, the import-prompt preference is set to false.
     */
    private void showImportDialog() {
        Preferences.putBoolean(this, PrefKeys.PREFS_NAME, PrefKeys.KEY_IMPORT_PROMPT, false);
        ContactImportDialog dialog = new ContactImportDialog();
        dialog.setOptions(this, true, false);
        dialog.show(getSupportFragmentManager(), "ImportContactsDialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only for codes 2222, 1111 and 4444, and only once a Gmail or CSV
        // tap has stored an importer. Other codes, such as 887 from the notification screen, are
        // not forwarded.
        if (importer != null && (requestCode == 2222 ||
                requestCode == 1111 ||
                requestCode == 4444)) {
            importer.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onIndexSelected(int index) {
        // The adapter turns the tapped index letter's section into a list position.
        contactListView.setSelection(adapter.getPositionForSection(index));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The icons are changed directly on the tapped row view, and the adapter is not notified.
        if (view == footerView) return;

        ImageView checkView = (ImageView) view.findViewById(R.id.check_icon);
        ImageView emailView = (ImageView) view.findViewById(R.id.email_icon);
        emailView.setVisibility(View.VISIBLE);

        Contact contact = (Contact) contactListView.getItemAtPosition(position);

        // A non-excluded contact starts on, so tapping it toggles it in deselectedEmails. An
        // excluded one starts off and toggles in selectedEmails. For example, tapping a
        // non-excluded contact twice adds its email and then removes it, which returns it to "no
        // change".
        if (!contact.isExcluded()) {

            if (!deselectedEmails.contains(contact.getEmailAddress())) {
                checkView.setImageResource(R.drawable.page_list_checkbox_unchecked);
                emailView.setImageResource(R.drawable.icon_email_inactive);
                deselectedEmails.add(contact.getEmailAddress());

            } else {
                checkView.setImageResource(R.drawable.social_checked);

                if (isMarketing) {
                    emailView.setImageResource(R.drawable.icon_email_marketing_active);
                } else {
                    emailView.setImageResource(R.drawable.icon_email_invites_active);

                }
                deselectedEmails.remove(contact.getEmailAddress());
            }
        } else {

            if (!selectedEmails.contains(contact.getEmailAddress())) {
                // add to selected
                checkView.setImageResource(R.drawable.social_checked);

                if (isMarketing) {
                    emailView.setImageResource(R.drawable.icon_email_marketing_active);
                } else {
                    emailView.setImageResource(R.drawable.icon_email_invites_active);

                }
                selectedEmails.add(contact.getEmailAddress());

            } else {
                checkView.setImageResource(R.drawable.page_list_checkbox_unchecked);
                emailView.setImageResource(R.drawable.icon_email_inactive);
                selectedEmails.remove(contact.getEmailAddress());
            }
        }

        // For example, with totalCount 5, 5 selected and 0 deselected, the flag becomes false and
        // select-all turns grey; any other counts make it true.
        if (selectedEmails.size() == totalCount && deselectedEmails.size() == 0) {
            allSelected = false;
        } else {
            allSelected = true;
        }
        updateSelectionButtons();
    }


    @Override
    public void onClick(View v) {

        // Only the two selection labels reach the updateSelectionButtons call after the switch;
        // every other case returns first.
        switch (v.getId()) {

            case R.id.select_all_text:
                // Acts only while allSelected is true. It empties both lists and then marks every
                // excluded contact as selected, so every contact ends up on, and the adapter
                // redraws the rows.
                if (allSelected) {
                    allSelected = false;
                    deselectedEmails.clear();
                    selectedEmails.clear();
                    for (Contact contact : contacts) {
                        if (contact.isExcluded()) {
                            selectedEmails.add(contact.getEmailAddress());
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                break;

            case R.id.deselect_all_text:
                // Empties both lists, then marks every non-excluded contact as deselected, so
                // every contact ends up off.
                allSelected = true;
                deselectedEmails.clear();
                selectedEmails.clear();
                for (Contact contact : contacts) {
                    if (!contact.isExcluded()) {
                        deselectedEmails.add(contact.getEmailAddress());
                    }
                }
                adapter.notifyDataSetChanged();
                break;

            case R.id.import_contacts_button:
                requestContactsPermission();
                return;

            case R.id.add_contacts_button:
                startActivity(new Intent(this, AddContactsActivity.class));
                return;

            case R.id.hotmail_tile:
                new ContactImporter(this).importHotmailContacts();
                return;

            case R.id.gmail_tile:
                // The Gmail and CSV importers are kept in the field so that onActivityResult can
                // hand them their results.
                importer = new ContactImporter(this);
                importer.pickGoogleAccount();
                return;

            case R.id.phone_tile:
                new ContactImporter(this).importPhoneContacts();
                return;

            case R.id.csv_tile:
                importer = new ContactImporter(this);
                importer.pickCsvFile();
                return;

            case R.id.yahoo_tile:
                new ContactImporter(this).showYahooLogin();
                return;

            default:
                return;
        }

        updateSelectionButtons();
    }

    @Override
    public void onViewAction(View anchorView, int actionCode) {
        // 13 is back, which leaves marketing mode and finishes without sending; 16 is "Done"; 17
        // opens notifications for a result under code 887.
        switch (actionCode) {
            case 13:
                Preferences.putBoolean(this, PrefKeys.PREFS_NAME, PrefKeys.KEY_MARKETING_MODE, false);
                finish();
                break;
            case 16:
                removeSelectedItems();
                break;
            case 17:
                Intent notificationIntent = new Intent(this, NotificationListActivity.class);
                startActivityForResult(notificationIntent, 887);
                break;

        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Each edit filters the adapter by the whole current search text.
        adapter.getFilter().filter(charSequence);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable e) {
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, such as after AddContactsActivity or an import, so
        // the list starts again from page 1.
        loadContactsPage(1);
        isPaused = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver(receiver, receiverFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isPaused = true;
        // Paired with the registration in onStart; both use the receiver taken from the header bar
        // in initViews.
        unregisterReceiver(receiver);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the key means marketing mode does not carry over to the next time this screen
        // opens.
        Preferences.remove(this, PrefKeys.PREFS_NAME, PrefKeys.KEY_MARKETING_MODE);
    }
}
