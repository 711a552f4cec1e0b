/*
 * Form screen that creates a lead, converts a stored contact into a lead, or updates an existing
 * lead. The mode comes from the launching intent's extras. onCreate builds the views, prefills the
 * fields for the convert and update modes, then checks storage permission before loading the
 * agent's header image. RequiredFieldsWatcher callbacks set formValid, and updateSubmitState
 * combines that flag with the spinner selections to turn the submit button on or off. Submitting
 * runs local format checks, then sends a phone validation request. Network requests all go through
 * WebServiceExecutor and hand their replies to callback classes, which receive this activity.
 */
package com.melsario.re.view.manageleads.leads;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.adapter.AddressAdapter;
import app.asynctask.ImageDownloadTask;
import app.ui.helper.AddressSuggestionCallback;
import app.ui.helper.DialogFactory;
import app.ui.helper.PhoneFormatter;
import app.homeprofile.model.Contact;
import app.homeprofile.model.HomeLead;
import app.homeprofile.model.LeadItem;
import app.util.Messages;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import app.listeners.ItemClickListener;
import app.listeners.ViewActionListener;
import app.payments.OptionLists;
import app.payments.FormValidator;
import app.payments.RequiredFieldsWatcher;

import com.melsario.app.infrastructure.sqlite.dao.ContactDao;
import com.melsario.app.infrastructure.sqlite.dao.ImageDao;
import com.melsario.app.infrastructure.sqlite.dao.ProviderRepository;
import com.melsario.app.infrastructure.sqlite.dao.UserRepository;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.ui.view.BottomTabbar;
import com.melsario.app.ui.view.custom_views.SImageView;
import com.melsario.re.R;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.customviews.HSSpinner;
import com.melsario.re.view.customviews.TheButton;
import com.melsario.re.view.notification.NotificationListActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * This is the lead creation activity
 */
public class AddLeadActivity extends Activity implements RequiredFieldsWatcher.RequiredFieldsListener, ViewActionListener,
        HSSpinner.SpinnerSelectionListener,
        AddressSuggestionCallback.SuggestionListener, AddressAdapter.AddressSelectedListener,
        ItemClickListener, TextView.OnEditorActionListener {

    /**
     * Set by loadLeadDetails in update mode. updateProfile reads the user id and email from it, so
     * it must be non-null before updateProfile runs.
     */
    HomeLead lead;
    /**
     * Set to true only after loadLeadDetails has filled the text fields and requested the provider
     * list for the loaded zip.
     */
    boolean prefilled;
    boolean solarSelected;
    HSSpinner lpcSpinner;
    AutoCompleteTextView addressField;
    EditText electricBillField, zipField;
    RadioButton solarYesButton, solarNoButton;

    /**
     * Mirrors the last RequiredFieldsWatcher callback: true after onAllFieldsFilled, false after
     * onFieldsIncomplete.
     */
    private boolean formValid;
    /**
     * Holds the zip text captured by the most recent lookupZipInfo call.
     */
    private String zipText = "";

    /**
     * Taken from the header bar. It is registered in onStart and unregistered in onStop, so it
     * only receives broadcasts while the activity is started.
     */
    private BroadcastReceiver notificationReceiver;
    private IntentFilter notificationFilter;
    private SImageView userImage;
    private RequiredFieldsWatcher addressAutoFill;
    private TheButton submitButton;

    private EditText firstNameField, lastNameField, phoneField, emailField, cityField, homeSizeField, gasBillField,
            waterBillField;

    private HSSpinner stateSpinner, homeTypeSpinner, occupantsSpinner, homeWarrantySpinner, bedroomSpinner;

    /**
     * Replaced by a new adapter each time onSuggestionsLoaded delivers address suggestions.
     */
    AddressAdapter addressAdapter;

    /**
     * Looks up the lead by user id and writes its user id and home id to preferences. A rating
     * above zero stores home source 3; zero or less stores 0. For example, rating 4 gives source 3
     * and fromHomeSelfList true. It then loads the home data. A local lead is used, so the field
     * is left unchanged. Any exception, such as no lead being found, is printed and nothing is
     * fetched.
     */
    void populateFromLeadId(final int id) {
        try {
            boolean fromHomeSelfList;
            HomeLead lead;
            UserRepository repository = new UserRepository(this);
            lead = repository.findByUserId(String.valueOf(id));

            Preferences.put(AddLeadActivity.this, PrefKeys.PREFS_NAME, PrefKeys.KEY_USER_ID, String.valueOf(lead.getUserId()));
            Preferences.put(AddLeadActivity.this, PrefKeys.PREFS_NAME, PrefKeys.KEY_HOME_ID, lead.getHomeSelfEvalId());
            if (lead.getRating() > 0) {
                fromHomeSelfList = true;
                Preferences.put(AddLeadActivity.this, PrefKeys.PREFS_NAME, PrefKeys.KEY_HOME_SOURCE, 3);
            } else {
                fromHomeSelfList = false;
                Preferences.put(AddLeadActivity.this, PrefKeys.PREFS_NAME, PrefKeys.KEY_HOME_SOURCE, 0);
            }
            // The same home id goes into both KEY_HOME_ID and KEY_EVAL_HOME_ID.
            Preferences.put(AddLeadActivity.this, PrefKeys.PREFS_NAME, PrefKeys.KEY_EVAL_HOME_ID, lead.getHomeSelfEvalId());
            fetchHomeData(lead.getUserId(), lead.getHomeSelfEvalId(), fromHomeSelfList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Online, it requests the home data for this user and home, and LeadSavedCallback receives the
     * reply along with the list flag. With connection type 0 there is no request: the home id is
     * stored and BottomTabbar opens directly.
     */
    private void fetchHomeData(int user_id, int home_id, final boolean fromMelsaRioList) {
        if (NetworkUtils.getConnectionType(this) != 0) {
            LeadSavedCallback callback = new LeadSavedCallback(this, fromMelsaRioList);
            WebServiceExecutor leadDetailExecutor = new WebServiceExecutor(this, callback);
            leadDetailExecutor.send(WebServiceExecutor.RequestType.GetHomeData, null, String.valueOf(user_id), String.valueOf(home_id));
        } else {
            Preferences.put(AddLeadActivity.this, PrefKeys.PREFS_NAME, PrefKeys.KEY_HOME_ID, home_id);

            startActivity(new Intent(AddLeadActivity.this, BottomTabbar.class));
        }
    }


    /**
     * Null or blank emails, and emails with no stored contact, leave the form untouched. Otherwise
     * the contact fields are copied in the pairing shown below, and any DAO exception is printed.
     */
    private void prefillFromContact(String email) {
        if (email == null || email.trim().length() <= 0)
            return;

        try {
            ContactDao dao = new ContactDao(this);
            Contact contact = dao.findByEmail(email);
            if (contact == null)
                return;

            firstNameField.setText(contact.getFullName());
            emailField.setText(contact.getEmailAddress());
            addressField.setText(contact.getAddress());
            cityField.setText(contact.getMiddleName());
            phoneField.setText(contact.getNickname());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills every field from the lead stored under this email. An exception at any step, such as a
     * missing lead or a null solar value, is printed, and the fields after that point stay
     * unfilled.
     */
    private void loadLeadDetails(String clientEmail) {
        try {
            UserRepository repository = new UserRepository(this);
            lead = repository.findByEmail(clientEmail);
            firstNameField.setText(lead.getFirstName());
            lastNameField.setText(lead.getLastName());
            phoneField.setText(lead.getPhone());
            emailField.setText(lead.getEmail());
            addressField.setText(lead.getAddress1());
            String value = lead.getCity();
            cityField.setText(value);
            zipField.setText(lead.getZip());
            homeSizeField.setText(lead.getSqft());
            electricBillField.setText(lead.getElectricBill());
            gasBillField.setText(lead.getGasBill());
            waterBillField.setText(lead.getWaterBill());
            stateSpinner.setSelectedItem(lead.getState());

            // Runs after the zip field is set, so the provider lookup uses the loaded lead's zip.
            lookupZipInfo();

            prefilled = true;

            value = lead.getHomeType();
            homeTypeSpinner.setSelectedItem(value);

            value = lead.getBeds();
            bedroomSpinner.setSelectedItem(value);

            value = lead.getOccupants();
            occupantsSpinner.setSelectedItem(value);
            homeWarrantySpinner.setSelection(lead.getHomeWarranty());

            // The comparison is case-insensitive: "TRUE" or "true" checks yes, and any other text,
            // including an empty string, checks no.
            value = lead.getNeedSolar().toLowerCase();
            if (value.contentEquals("true"))
                solarYesButton.setChecked(true);
            else
                solarNoButton.setChecked(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a new customer record. The server reads the array by position, so the order must not
     * change. Text is trimmed, and email, home size and bills are also lower-cased. The first
     * entry is the session token. A fixed "0" sits where updateProfile sends the solar choice. The
     * warranty is sent as the spinner position, not its text. Offline, only the no-network dialog
     * is shown.
     */
    final void submitNewLead() {
        if (NetworkUtils.getConnectionType(this) != 0) {
            ProcessResultCallback callback = new ProcessResultCallback(this);
            WebServiceExecutor saveLeadExecutor = new WebServiceExecutor(this, callback);
            String[] details = new String[]{
                    Preferences.getSessionToken(AddLeadActivity.this, 0),
                    firstNameField.getText().toString().trim(),
                    lastNameField.getText().toString().trim(),
                    addressField.getText().toString().trim(),
                    cityField.getText().toString().trim(),
                    (String) stateSpinner.getSelectedItem(),
                    zipField.getText().toString().trim(),
                    phoneField.getText().toString().trim(),
                    emailField.getText().toString().trim().toLowerCase(),
                    (String) lpcSpinner.getSelectedItem(),
                    (String) homeTypeSpinner.getSelectedItem(),
                    homeSizeField.getText().toString().trim().toLowerCase(),
                    (String) bedroomSpinner.getSelectedItem(),
                    (String) occupantsSpinner.getSelectedItem(),
                    electricBillField.getText().toString().trim().toLowerCase(),
                    "0",
                    gasBillField.getText().toString().trim().toLowerCase(),
                    waterBillField.getText().toString().trim().toLowerCase(),
                    String.valueOf(homeWarrantySpinner.getSelectedItemPosition()),
            };

            saveLeadExecutor.send(WebServiceExecutor.RequestType.AddCustomer, null, details);
        } else {
            DialogFactory.showOkDialog(AddLeadActivity.this, PrefKeys.TITLE_NO_NETWORK, PrefKeys.MSG_NO_NETWORK);
        }
    }

    /**
     * Captures the current zip text and asks OptionLists for the electricity provider list for
     * that zip, with the result going to SuggestionsCallback.
     */
    final void lookupZipInfo() {
        zipText = zipField.getText().toString();
        SuggestionsCallback suggestionsCallback = new SuggestionsCallback(this);
        OptionLists.requestLpcList(this, zipText, suggestionsCallback);
    }

    /**
     * Builds the header, fields and spinners and wires every listener to this activity. It then
     * chooses the form mode from the intent and attaches the address adapter and the
     * required-fields watcher. It must run before anything that touches the view fields, including
     * the permission check in onCreate.
     */
    private void initViews() {
        ActionHeaderBar actionHeader = findViewById(R.id.action_header);
        actionHeader.setLayoutMode(1);

        actionHeader.setBackVisible(true);
        actionHeader.setNotificationVisible(false);
        actionHeader.setUserImageVisible(true);
        actionHeader.setEventListener(this);
        actionHeader.setMenuVisible(true);

        // The header's receiver is paired with a filter for the notification action.
        // registerReceiver in onStart uses both.
        notificationReceiver = actionHeader.getBroadcastReceiver();
        notificationFilter = new IntentFilter();
        notificationFilter.addAction("com.melsario.re.NOTIFICATION_RECEIVED");

        userImage = actionHeader.findViewById(R.id.action_user_image);
        userImage.setBorderWidth(0.0F);

        firstNameField = findViewById(R.id.first_name_field);
        lastNameField = findViewById(R.id.last_name_field);
        phoneField = findViewById(R.id.phone_number_field);
        emailField = findViewById(R.id.email_field);
        addressField = findViewById(R.id.address_field);
        cityField = findViewById(R.id.city_field);
        zipField = findViewById(R.id.zip_field);
        homeSizeField = findViewById(R.id.home_size_field);
        electricBillField = findViewById(R.id.elec_bill_field);
        gasBillField = findViewById(R.id.gas_bill_field);
        waterBillField = findViewById(R.id.water_bill_field);

        new PhoneFormatter().attach(phoneField);

        TextView solarSavingsText = findViewById(R.id.solar_savings_text);
        solarYesButton = findViewById(R.id.solar_yes_button);
        solarNoButton = findViewById(R.id.solar_no_button);

        // Spinners
        stateSpinner = findViewById(R.id.stateSpinner);
        stateSpinner.setSpinnerLabelText("State");
        stateSpinner.setItems(this, OptionLists.getStoredOptions(this));

        lpcSpinner = findViewById(R.id.lpc_spinner);
        lpcSpinner.setSpinnerLabelText("Electricity Provider");
        // The provider spinner starts with no items.
        lpcSpinner.setItems(this, null);

        homeTypeSpinner = findViewById(R.id.home_type_spinner);
        homeTypeSpinner.setSpinnerLabelText("Type of Home");
        homeTypeSpinner.setItems(this, OptionLists.getPropertyTypes());

        bedroomSpinner = findViewById(R.id.bedrom_spinner);
        bedroomSpinner.setSpinnerLabelText("Bedrooms");
        bedroomSpinner.setItems(this, OptionLists.getRatingOptions());

        occupantsSpinner = findViewById(R.id.occupants_spinner);
        occupantsSpinner.setSpinnerLabelText("Occupants");
        occupantsSpinner.setItems(this, OptionLists.getRatingOptions());

        homeWarrantySpinner = findViewById(R.id.home_warranty_spinner);
        homeWarrantySpinner.setSpinnerLabelText("Do you have home warranty");
        homeWarrantySpinner.setItems(this, OptionLists.getYesNoOptions());
        // End Spinners

        submitButton = findViewById(R.id.add_new_lead_button);
        submitButton.setOnClickEventListener(this);

        cityField.setOnEditorActionListener(this);
        zipField.setOnEditorActionListener(this);
        homeSizeField.setOnEditorActionListener(this);
        waterBillField.setOnEditorActionListener(this);
        stateSpinner.setOnItemSelectedListener(this);
        lpcSpinner.setOnItemSelectedListener(this);
        homeTypeSpinner.setOnItemSelectedListener(this);
        bedroomSpinner.setOnItemSelectedListener(this);
        occupantsSpinner.setOnItemSelectedListener(this);
        homeWarrantySpinner.setOnItemSelectedListener(this);
        // Electric bill edits drive the solar savings text through SolarSavingsWatcher.
        electricBillField.addTextChangedListener(new SolarSavingsWatcher(AddLeadActivity.this, solarSavingsText));

        TextView header = findViewById(R.id.add_client_header);
        String email = getIntent().getStringExtra("emailClients");

        // "emailClients" wins over "Email". With neither extra, the form stays empty and keeps the
        // layout's header and button text.
        if (email == null) {
            email = getIntent().getStringExtra("Email");
            if (email != null) {
                header.setText("Convert Contact to Lead");
                submitButton.setText("Convert contact to lead");
                prefillFromContact(email);
            }
        } else {
            header.setText("Update Lead Details");
            submitButton.setText("Update lead details");
            loadLeadDetails(email);
        }

        zipField.addTextChangedListener(new ZipTextWatcher(this));
        addressField.addTextChangedListener(new AddressTextWatcher(this));
        addressAdapter = new AddressAdapter(this, -1, new ArrayList<app.homeprofile.model.Preferences>(0), null, null, this);
        addressAdapter.setNotifyOnChange(true);
        // Posting defers the runnable until the field's view queue runs it, after the current
        // setup pass.
        addressField.post(new SetAdapterRunnable(this));

        // The watcher is attached only after any prefill above has set the text.
        addressAutoFill = new RequiredFieldsWatcher(this);
        addressAutoFill.watch(firstNameField, lastNameField, phoneField,
                emailField, addressField, cityField, zipField, homeSizeField,
                electricBillField, gasBillField, waterBillField);
    }

    /**
     * Queries image rows for the stored agent id with image_type 1 and downloads the first row's
     * code into the header's user image. No rows means nothing happens; query errors are printed.
     */
    private void loadProfileImage() {
        ProviderRepository<LeadItem> imageDao = new ImageDao(this);
        try {
            ArrayList<LeadItem> list = imageDao.queryList(null, "agent_id=? AND image_type=?",
                    new String[]{Preferences.getString(this, PrefKeys.PREFS_NAME, PrefKeys.KEY_AGENT_ID), String.valueOf(1)},
                    null);
            if (list.size() > 0) {
                new ImageDownloadTask(userImage, 1).execute(list.get(0).getCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The button gets state 1 only when formValid is true and all six spinners are past position
     * 0. For example, with every text field filled but bedrooms still at position 0, the state is
     * 0.
     */
    final void updateSubmitState() {
        submitButton.setState(formValid && stateSpinner.getSelectedItemPosition() > 0 &&
                lpcSpinner.getSelectedItemPosition() > 0 && homeTypeSpinner.getSelectedItemPosition() > 0 &&
                bedroomSpinner.getSelectedItemPosition() > 0 && occupantsSpinner.getSelectedItemPosition() > 0 &&
                homeWarrantySpinner.getSelectedItemPosition() > 0 ? (byte) 1 : (byte) 0);
    }

    /**
     * Unlike submitNewLead, this sends the lead's user id and untrimmed text. It takes the email
     * from the loaded lead, not the field, and sends solar as "true" or "false".
     */
    final void updateProfile() {
        if (NetworkUtils.getConnectionType(this) != 0) {
            FinishOnSuccessCallback callback = new FinishOnSuccessCallback(this);
            WebServiceExecutor saveLeadExecutor = new WebServiceExecutor(this, callback);
            String[] details = new String[]{
                    String.valueOf(lead.getUserId()), firstNameField.getText().toString(),
                    lastNameField.getText().toString(), addressField.getText().toString(),
                    cityField.getText().toString(), (String) stateSpinner.getSelectedItem(),
                    zipField.getText().toString(), phoneField.getText().toString(),
                    lead.getEmail(), (String) lpcSpinner.getSelectedItem(),
                    (String) homeTypeSpinner.getSelectedItem(), homeSizeField.getText()
                    .toString(), (String) bedroomSpinner.getSelectedItem(),
                    (String) occupantsSpinner.getSelectedItem(), electricBillField
                    .getText().toString(), String.valueOf(solarYesButton.isChecked()),
                    gasBillField.getText().toString(), waterBillField.getText()
                    .toString(), String.valueOf(homeWarrantySpinner.getSelectedItemPosition())};
            saveLeadExecutor.send(WebServiceExecutor.RequestType.UpdateProfile, null, details);
        } else {
            DialogFactory.showOkDialog(this, PrefKeys.TITLE_NO_NETWORK, PrefKeys.MSG_NO_NETWORK);
        }
    }

    /**
     * Phone, email and zip are put in a LinkedHashMap, so validateAll iterates them in that
     * insertion order. A non-empty message shows the "Incorrect Values" dialog and stops; an empty
     * one moves on to the phone validation request.
     */
    private void validateFieldsThenSubmit() {
        LinkedHashMap<Integer, View> fields = new LinkedHashMap<>();
        fields.put(107, phoneField);
        fields.put(102, emailField);
        fields.put(103, zipField);

        String message = FormValidator.validateAll(fields);
        if (message.length() > 0) {
            DialogFactory.showOkDialog(this, "Incorrect Values", message);
        } else {
            validatePhone();
        }
    }

    /**
     * If storage permission is already granted, the profile image loads immediately. Otherwise
     * permission is requested with code 1, and onRequestPermissionsResult loads the image if it is
     * granted.
     */
    public void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else {
            loadProfileImage();
        }
    }

    /**
     * Action 17 opens NotificationListActivity for a result with request code 887. Action 13 acts
     * as the back key. Other actions are ignored.
     */
    @Override
    public void onViewAction(View view, int action) {
        switch (action) {
            case 17:
                Intent intent = new Intent(AddLeadActivity.this, NotificationListActivity.class);
                startActivityForResult(intent, 887);
                break;
            case 13:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onAddressSelected(app.homeprofile.model.Preferences suggestion) {
        if (suggestion != null) {
            addressField.setText(suggestion.getLanguage());
            cityField.setText(suggestion.getTimezone());
            stateSpinner.setSelectedItem(suggestion.getCurrency());

            // Address text containing "com.melsario" clears the address, city and state.
            String url = addressField.getText().toString();
            if (url.contains("com.melsario")) {
                addressField.setText("");
                cityField.setText("");
                stateSpinner.setSelection(0);
            }
        } else
            addressField.setText("");

        addressAutoFill = new RequiredFieldsWatcher(this);
        addressAutoFill.watch(firstNameField, lastNameField, phoneField, emailField, addressField,
                cityField, zipField, homeSizeField, electricBillField, gasBillField, waterBillField);
    }

    @Override
    public void onSpinnerNothingSelected(HSSpinner spinner, AdapterView<?> parent) {
        updateSubmitState();
    }

    /**
     * The submit state is rechecked first, so a return to position 0 also disables the button. A
     * real selection then moves the user on: provider opens home type, state focuses zip, home
     * type focuses home size, bedrooms opens occupants, and occupants focuses the electric bill.
     * Warranty has no next step.
     */
    @Override
    public void onSpinnerItemSelected(HSSpinner spinner, AdapterView<?> parent, View currentlyFocusedView, int position, long id) {
        updateSubmitState();

        if (position == 0)
            return;

        HSSpinner nextSpinner;

        switch (spinner.getId()) {
            case R.id.lpc_spinner:
                nextSpinner = homeTypeSpinner;
                nextSpinner.performClick();
                break;
            case R.id.stateSpinner:
                zipField.requestFocus();
                break;
            case R.id.home_type_spinner:
                homeSizeField.requestFocus();
                break;
            case R.id.bedrom_spinner:
                nextSpinner = occupantsSpinner;
                nextSpinner.performClick();
                break;
            case R.id.occupants_spinner:
                electricBillField.requestFocus();
                break;
        }
    }

    /**
     * A null result becomes an empty list. A new adapter using simple_list_item_1 replaces the old
     * one and is set on the address field.
     */
    @Override
    public void onSuggestionsLoaded(ArrayList<app.homeprofile.model.Preferences> results) {
        if (results == null) {
            results = new ArrayList<>(0);
        }

        addressAdapter.notifyDataSetChanged();
        addressAdapter = new AddressAdapter(AddLeadActivity.this, android.R.layout.simple_list_item_1, results,
                null, null, AddLeadActivity.this);
        addressAdapter.setNotifyOnChange(true);
        addressField.setAdapter(addressAdapter);
    }

    /**
     * Index 1 starts validation and submission; any other index only shows the
     * fill-required-fields toast.
     */
    @Override
    public void onItemClick2(View ignored, int index) {
        if (index == 1) {
            validateFieldsThenSubmit();
        } else
            Toast.makeText(AddLeadActivity.this, Messages.FILL_REQUIRED_FIELDS, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAllFieldsFilled() {
        formValid = true;
        updateSubmitState();
    }

    @Override
    public void onFieldsIncomplete() {
        formValid = false;
        updateSubmitState();
    }

    /**
     * Sends the stored agent id, the stored home id read as an int, and the raw phone text.
     * SaveLeadCallback handles the reply.
     */
    public void validatePhone() {
        if (NetworkUtils.getConnectionType(this) != 0) {
            SaveLeadCallback callback = new SaveLeadCallback(this);
            WebServiceExecutor executor = new WebServiceExecutor(this, callback);
            String[] details = new String[]{
                    Preferences.getString(this, PrefKeys.PREFS_NAME, PrefKeys.KEY_AGENT_ID), String.valueOf(Preferences.getInt(this, PrefKeys.PREFS_NAME, PrefKeys.KEY_HOME_ID)),
                    phoneField.getText().toString()};

            executor.send(WebServiceExecutor.RequestType.ValidatePhone, null, details);
        } else {
            DialogFactory.showOkDialog(this, PrefKeys.TITLE_NO_NETWORK, PrefKeys.MSG_NO_NETWORK);
        }
    }

    /**
     * Sends address, zip, state and city in that order, with AddressValidationCallback handling
     * the reply; offline, only the no-network dialog is shown.
     */
    public void validateAddress() {
        if (NetworkUtils.getConnectionType(this) != 0) {
            AddressValidationCallback callback = new AddressValidationCallback(this);
            WebServiceExecutor executor = new WebServiceExecutor(this, callback);
            executor.send(WebServiceExecutor.RequestType.ValidateAddress, null, addressField.getText().toString(), zipField.getText().toString(),
                    (String) stateSpinner.getSelectedItem(), cityField.getText().toString());
        } else {
            DialogFactory.showOkDialog(this, PrefKeys.TITLE_NO_NETWORK, PrefKeys.MSG_NO_NETWORK);
        }
    }

    /**
     * initViews must come before requestStoragePermission, because loadProfileImage writes into
     * userImage, which initViews assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_lead);

        initViews();
        requestStoragePermission();
    }

    /**
     * With "next" on city, zip or home size, it hides the keyboard, clears focus and opens the
     * following spinner. "Next" on another field hides the keyboard and clears focus only. "Done"
     * from any field opens the warranty spinner. Every path returns false, so the default editor
     * handling still runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        HSSpinner nextSpinner;

        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            NetworkUtils.hideKeyboard(AddLeadActivity.this, submitButton);
            v.clearFocus();

            switch (v.getId()) {
                case R.id.city_field:
                    nextSpinner = stateSpinner;
                    break;
                case R.id.zip_field:
                    nextSpinner = lpcSpinner;
                    break;
                case R.id.home_size_field:
                    nextSpinner = bedroomSpinner;
                    break;
                default:
                    return false;
            }
            nextSpinner.performClick();

        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
            nextSpinner = homeWarrantySpinner;
            nextSpinner.performClick();
        } else
            return false;

        return false;
    }

    /**
     * Only request code 1 is handled. A grant loads the profile image and toasts "Permission
     * Granted!". A denial or an empty result array toasts "Permission Denied!".
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        String message;
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadProfileImage();

                    message = "Permission Granted!";
                } else {
                    message = "Permission Denied!";
                }
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Each onStart registers the receiver once, and onStop removes it. Unregistering a
        // receiver that is not registered throws, so the two calls must stay paired.
        registerReceiver(notificationReceiver, notificationFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();

        unregisterReceiver(notificationReceiver);
    }
}
