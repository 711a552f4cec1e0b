/*
 * Shows and saves the user's home profile form: name, contact details, address, utility company,
 * home details, bills and a solar yes or no choice. onCreate loads the stored HomeLead and the
 * entry context, then setupViews binds the views, fonts and spinner adapters. populateFields fills
 * the form from an intent SavingsEstimate or the stored profile and, when a profile exists, then
 * posts the listener tasks. Spinner selections are mirrored into the selected* strings and move
 * focus from one field to the next. Saving builds a positional argument array for
 * FieldValidationTask, and onResult dismisses the loading dialog and picks the closing message by
 * flavor and entry path.
 */
package com.melsario.app.ui.view.navigationdrawer.profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.UserRepository;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.ui.view.BottomTabbar;
import com.melsario.app.ui.view.custom_views.ConfirmDialog;
import com.melsario.app.ui.view.launchscreens.slider.SliderActivity;
import com.melsario.app.ui.view.navigationdrawer.client_home.ProClientHome;
import com.melsario.re.R;

import app.data.dao.MappingSubsecQueOptDAO;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import app.ui.adapter.AddressAdapter;
import app.ui.helper.AddressSuggestionCallback;
import app.ui.helper.AppFlavor;
import app.ui.helper.DialogFactory;
import app.ui.helper.DisplayScaler;
import app.ui.helper.FontSet;
import app.ui.helper.LayoutScaler;
import app.ui.helper.PhoneFormatter;
import app.homeprofile.model.HomeLead;
import app.homeprofile.model.SavingsEstimate;
import app.callback.Callback2;
import app.asynctask.FieldValidationTask;

import java.util.ArrayList;

/**
 * The activity is its own listener for spinners, clicks, zip focus, editor actions and address
 * suggestions. Its shared state sits in package-private fields that the runnables and callbacks in
 * this package read and write.
 */
public class MyProfileActivity extends SliderActivity implements
        AdapterView.OnItemSelectedListener, View.OnFocusChangeListener,
        View.OnClickListener, AddressSuggestionCallback.SuggestionListener,
        AddressAdapter.AddressSelectedListener, Callback2, TextView.OnEditorActionListener {
    boolean savingsShown;
    Spinner stateSpinner;
    Spinner companySpinner;
    Spinner warrantySpinner;
    Spinner homeTypeSpinner;
    Spinner bedroomsSpinner;
    Spinner occupantsSpinner;
    /**
     * Company choices backing companyAdapter. Index 0 holds the provider label placeholder both at
     * setup and after CompanyListCallback refills the list in place, so the same adapter sees
     * every change.
     */
    ArrayList<String> companyNames;
    ArrayAdapter<String> companyAdapter;
    AddressAdapter addressAdapter;
    HomeLead profile;
    RadioButton solarYesButton;
    RadioButton solarNoButton;
    EditText firstNameField, waterBillField;
    private EditText lastNameField;
    EditText cityField, homeSizeField, electricBillField;
    private EditText zipCodeField;
    AutoCompleteTextView addressField;
    EditText phoneField;
    private EditText emailField;
    private EditText gasBillField;
    /**
     * Created on the first save and then reused; whether it is showing also serves as the guard
     * against starting a second save while one is running.
     */
    ConfirmDialog loadingDialog;
    private ArrayList<String> stateNames, warrantyTypes, homeTypes, bedroomOptions, occupantOptions;
    /**
     * The selected* values hold the label chosen in each spinner, with "" meaning the placeholder
     * at position 0 or no choice yet; saveProfile sends them after syncSelectedOptions fills any
     * that are still empty. previousZip is the last zip a company lookup ran for.
     */
    private String previousZip = "", selectedState = "", selectedCompany = "", selectedHomeType = "",
            selectedBedrooms = "", selectedOccupants = "";
    /**
     * cameFromOtherScreen is set in onCreate before setupViews reads it. companyJustSelected is a
     * one-shot flag raised by CompanyListCallback so that the selection its reset causes is
     * handled differently from a user's pick.
     */
    boolean cameFromOtherScreen, companyJustSelected;

    /**
     * Gives a radio button a two-state drawable built from two bitmap resources, each scaled to
     * width by height dp through LayoutScaler, then applies the margins and padding inside its
     * parent. Both resources must be bitmaps, because each drawable is cast to BitmapDrawable.
     */
    @SuppressWarnings("SameParameterValue")
    private void styleRadioButton(CompoundButton button, int selectedDrawable, int normalDrawable,
                                  int height, int width, int[] margins, int[] padding) {
        LayoutScaler lo = new LayoutScaler(this);
        Bitmap bm = ((BitmapDrawable) this.getResources().getDrawable(selectedDrawable)).getBitmap();
        BitmapDrawable checked_drawable = new BitmapDrawable(this.getResources(),
                Bitmap.createScaledBitmap(bm, lo.scaleDp(width), lo.scaleDp(height), true));
        bm = ((BitmapDrawable) this.getResources().getDrawable(normalDrawable)).getBitmap();
        BitmapDrawable unchecked_drawable = new BitmapDrawable(this.getResources(),
                Bitmap.createScaledBitmap(bm, lo.scaleDp(width), lo.scaleDp(height), true));
        StateListDrawable list = new StateListDrawable();
        int[] stateActive = {android.R.attr.state_checked};
        int[] defaultActive = {};
        // The checked state must be added before the empty state set: a StateListDrawable uses the
        // first entry that matches, and the empty set matches every state, so the checked image
        // would otherwise never show.
        list.addState(stateActive, checked_drawable);
        list.addState(defaultActive, unchecked_drawable);
        // Clearing the compound drawables leaves the state list as the only image on the button.
        button.setCompoundDrawables(null, null, null, null);
        button.setButtonDrawable(list);
        lo.applyMarginsAndPadding(button, margins, padding,
                button.getParent());
    }

    /**
     * Shows a dialog whose listener is HomeNavigationCallback. Any exception from building or
     * showing it is printed and swallowed, so the caller carries on.
     */
    private void showMessage(String title, String messageText) {
        try {
            DialogFactory.createDialogWithListener(this, title, messageText,
                    new HomeNavigationCallback(this)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds every view and adapter once from onCreate. It reads cameFromOtherScreen and profile,
     * so onCreate must set both before calling it.
     */
    private void setupViews() {
        FontSet fs = new FontSet(this);
        setupMenu(this, new DisplayScaler(getResources().getDisplayMetrics()), fs);
        TextView headerText = (TextView) findViewById(R.id.headerText);
        // Pro and Re flavors get a different header, hide the menu button and show the skip
        // button; that button reads Cancel when the screen was opened from another screen.
        if (AppFlavor.isPro() || AppFlavor.isRe()) {
            headerText.setText(getString(R.string.pro_update_customer_text));
            findViewById(R.id.menu_button).setVisibility(View.GONE);
            findViewById(R.id.skip_button1).setVisibility(View.VISIBLE);
            findViewById(R.id.header_layout).setBackgroundColor(Color.parseColor("#2892C9"));
            if (cameFromOtherScreen) {
                ((Button) findViewById(R.id.skip_button1)).setText("Cancel");
            }
        } else {
            headerText.setText(getString(R.string.my_profile_text));
        }

        firstNameField = (EditText) findViewById(R.id.id_firstName);
        lastNameField = (EditText) findViewById(R.id.id_lastName);
        addressField = (AutoCompleteTextView) findViewById(R.id.txtAddress1);
        cityField = (EditText) findViewById(R.id.txtCity);
        zipCodeField = (EditText) findViewById(R.id.txtZipCode);
        phoneField = (EditText) findViewById(R.id.txtPhone);
        emailField = (EditText) findViewById(R.id.txtEmail);
        homeSizeField = (EditText) findViewById(R.id.id_homeSize);
        electricBillField = (EditText) findViewById(R.id.id_eleBill);
        gasBillField = (EditText) findViewById(R.id.id_gasBill);
        waterBillField = (EditText) findViewById(R.id.id_waterBill);

        stateSpinner = (Spinner) findViewById(R.id.sp_stateList);
        companySpinner = (Spinner) findViewById(R.id.sp_companyList);
        warrantySpinner = (Spinner) findViewById(R.id.sp_warrantyType);
        homeTypeSpinner = (Spinner) findViewById(R.id.sp_homeType);
        bedroomsSpinner = (Spinner) findViewById(R.id.sp_bedrooms);
        occupantsSpinner = (Spinner) findViewById(R.id.sp_occupants);
        TextView aboutHomeTitle = (TextView) findViewById(R.id.id_txtaboutHomeTitle_1);
        TextView solarText = (TextView) findViewById(R.id.solar_savings_text);
        solarYesButton = (RadioButton) findViewById(R.id.solar_yes_button);
        solarNoButton = (RadioButton) findViewById(R.id.solar_no_button);
        styleRadioButton(solarYesButton, R.drawable.client_radio_selected, R.drawable.client_radio_normal,
                40, 40, new int[]{5, 5, 0, 0}, new int[]{2, 0, 0, 0});
        styleRadioButton(solarNoButton, R.drawable.client_radio_selected, R.drawable.client_radio_normal,
                40, 40, new int[]{5, 5, 0, 0}, new int[]{2, 0, 0, 0});
        LinearLayout solarButtonLayout = (LinearLayout) findViewById(R.id.solar_button_layout);


        firstNameField.setTypeface(fs.regularFont);
        lastNameField.setTypeface(fs.regularFont);
        addressField.setTypeface(fs.regularFont);
        cityField.setTypeface(fs.regularFont);
        zipCodeField.setTypeface(fs.regularFont);
        phoneField.setTypeface(fs.regularFont);
        emailField.setTypeface(fs.regularFont);
        homeSizeField.setTypeface(fs.regularFont);
        electricBillField.setTypeface(fs.regularFont);
        gasBillField.setTypeface(fs.regularFont);
        waterBillField.setTypeface(fs.regularFont);

        //to attach phone number formatter to field
        PhoneFormatter ph_format = new PhoneFormatter();
        ph_format.attach(phoneField);

        aboutHomeTitle.setTypeface(fs.regularFont);
        solarYesButton.setTypeface(fs.regularFont);
        solarNoButton.setTypeface(fs.regularFont);
        // No is the default solar answer; populateFields checks Yes only when the profile's
        // needSolar value is "true".
        solarNoButton.setChecked(true);

        stateNames = ProfileActions.getSavedAddresses(this);
        ArrayList<String> multipleResidentNames = ProfileActions.getYesNoOptions(this);
        warrantyTypes = ProfileActions.getResidentOptions(this);

        homeTypes = ProfileActions.getPropertyTypes(this);

        bedroomOptions = ProfileActions.getNumberOptions(this);

        occupantOptions = ProfileActions.getRangeOptions(this);
        // companyNames starts with only the placeholder label, so the company spinner offers
        // nothing else until a fetched list is added.
        companyNames = new ArrayList<>();
        companyNames.add(EdmApplication.electricityProviderLabel);
        stateSpinner.setAdapter(ProfileActions.createSpinnerAdapter(this, fs, stateNames));
        warrantySpinner.setAdapter(ProfileActions.createSpinnerAdapter(this, fs, multipleResidentNames));
        homeTypeSpinner.setAdapter(ProfileActions.createSpinnerAdapter(this, fs, homeTypes));
        bedroomsSpinner.setAdapter(ProfileActions.createSpinnerAdapter(this, fs, bedroomOptions));
        occupantsSpinner.setAdapter(ProfileActions.createSpinnerAdapter(this, fs, occupantOptions));
        // The company adapter is kept in a field because CompanyListCallback notifies it after
        // changing companyNames.
        companyAdapter = ProfileActions.createSpinnerAdapter(this, fs, companyNames);
        companySpinner.setAdapter(companyAdapter);
        // With a stored profile, fetchLpcList runs at once for its zip, and AddressListCallback2
        // receives the reply; without a profile, lookups wait for onFocusChange.
        if (profile != null) {
            ProfileActions.fetchLpcList(this, profile.getZip(),
                    new AddressListCallback2(this));
        }
        addressField.addTextChangedListener(new BadDataTextWatcher(this));
        // This first adapter has no layout and no suggestions, and it is not attached to
        // addressField; onSuggestionsLoaded replaces it with one that is attached.
        addressAdapter = new AddressAdapter(this, // context
                -1, // layout for the textView
                new ArrayList<app.homeprofile.model.Preferences>(0), // empty suggestion list
                null,
                null,
                this);// onAddressSelectedListener
        addressAdapter.setNotifyOnChange(true);
        // onFocusChange is registered on this field only, so it handles just zip code focus
        // changes.
        zipCodeField.setOnFocusChangeListener(this);
        electricBillField.addTextChangedListener(new SavingsTextWatcher(this, solarButtonLayout, solarText));
        findViewById(R.id.save_button).setOnClickListener(this);
        findViewById(R.id.menu_button).setOnClickListener(this);
        findViewById(R.id.skip_button1).setOnClickListener(this);
    }

    /*
     * Fills the views from the passed lite object or the saved profile
     * */
    final void populateFields() {
        // Any exception, such as a non-numeric electric bill, jumps to the catch below. That skips
        // every later field and also skips postSpinnerListeners.
        try {
            // check if a lite object was passed in
            if (getIntent().hasExtra("melsaRioLiteObject") &&
                    getIntent().getSerializableExtra("melsaRioLiteObject") != null) {
                // When the lite object is present, it fills address, city and state in place of
                // the profile's own values.
                SavingsEstimate lead = (SavingsEstimate) getIntent().getSerializableExtra("melsaRioLiteObject");
                // A missing address, or the literal text "null", becomes an empty field.
                String address = lead.getAddress1() != null && !lead.getAddress1().equals("null") ? lead.getAddress1() : "";
                address = address.trim();
                addressField.setText(address);
                cityField.setText(lead.getCity());
                // An unknown state gives indexOf -1, which Math.max turns into the placeholder at
                // 0.
                stateSpinner.setSelection(Math.max(0, stateNames.indexOf(lead.getState())));
            } else if (profile != null) { // existing HomeLead
                addressField.setText(profile.getAddress1());
                cityField.setText(profile.getCity());
                // On this path an unknown state leaves the spinner where it is instead of
                // resetting it.
                if (stateNames.contains(profile.getState())) {
                    stateSpinner.setSelection(stateNames.indexOf(profile.getState()));
                }
            }

            // The profile supplies the remaining fields even when address and city came from the
            // intent object.
            if (profile != null) {
                firstNameField.setText(profile.getFirstName());
                lastNameField.setText(profile.getLastName());
                zipCodeField.setText(profile.getZip());
                phoneField.setText(profile.getPhone());
                emailField.setText(profile.getEmail());
                String sqft = profile.getSqft();
                // A blank or "0" square footage shows as an empty field.
                sqft = sqft == null || sqft.trim().length() == 0 ||
                        sqft.contentEquals("0") ? "" : sqft;
                homeSizeField.setText(sqft);
                String electricBill = profile.getElectricBill();
                // The bill is parsed as a float and truncated. For example, "125.75" shows as 125,
                // while "0.4" truncates to 0 and shows empty. Non-numeric text throws into the
                // catch below.
                electricBill = electricBill == null || electricBill.trim().length() == 0
                        || (int) Float.parseFloat(electricBill) <= 0 ? "" : String.valueOf((int) Float.parseFloat(electricBill));
                electricBillField.setText(electricBill);
                String gasBill = profile.getGasBill();
                gasBill = gasBill == null || gasBill.trim().length() == 0 ||
                        gasBill.contentEquals("0") ? "" : gasBill;
                gasBillField.setText(gasBill);
                String waterBill = profile.getWaterBill();
                waterBill = waterBill == null || waterBill.trim().length() == 0 ||
                        waterBill.contentEquals("0") ? "" : waterBill;
                waterBillField.setText(waterBill);
                // companyNames holds only the placeholder unless a fetched list has already been
                // added, so this match can succeed only after a list is loaded.
                if (companyNames.contains(profile.getUtilityCompany())) {
                    companySpinner.setSelection(companyNames.indexOf(profile.getUtilityCompany()));
                }
                // Home warranty is stored as a spinner position, the same form that saveProfile
                // sends back.
                warrantySpinner.setSelection(profile.getHomeWarranty());
                if (homeTypes.contains(profile.getHomeType())) {
                    homeTypeSpinner.setSelection(homeTypes.indexOf(profile.getHomeType()));
                }
                if (bedroomOptions.contains(profile.getBeds())) {
                    bedroomsSpinner.setSelection(bedroomOptions.indexOf(profile.getBeds()));
                }
                if (occupantOptions.contains(profile.getOccupants())) {
                    occupantsSpinner.setSelection(occupantOptions.indexOf(profile.getOccupants()));
                }
                RadioButton solarButton;
                // Case and surrounding spaces are ignored, so " TRUE " checks Yes; null or any
                // other value checks No.
                if (profile.getNeedSolar() != null &&
                        profile.getNeedSolar().trim().toLowerCase().contentEquals("true")) {
                    solarButton = solarYesButton;
                } else {
                    solarButton = solarNoButton;
                }
                solarButton.setChecked(true);

                // Listeners are attached last and deferred through each view's queue, after the
                // programmatic selections above have been made.
                postSpinnerListeners();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an AddSolar request for the stored profile's address and self-evaluation ids, and
     * SolarReportCallback handles the reply. profile must be non-null here. A connection status of
     * 0 shows the no-network dialog instead.
     */
    final void submitSolarRequest() {
        if (NetworkUtils.getConnectionStatus(this) != 0) {
            SolarReportCallback solarCallBack =
                    new SolarReportCallback(this);
            WebServiceExecutor executor = new WebServiceExecutor(this,
                    solarCallBack);
            // The basic flavor sends the fixed agent id 9, the others the stored agent id, as
            // SolarReportFragment does when it updates the same quote.
            String[] solarArgs = {
                    AppFlavor.isBasic() ? String.valueOf(9) : Preferences.getString(this, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID),
                    String.valueOf(profile.getAddressId()),
                    String.valueOf(profile.getHomeSelfEvalId()),
                    "0"
            };
            executor.send(WebServiceExecutor.RequestType.AddSolar,
                    null, solarArgs);
        } else {
            DialogFactory.showOkDialog(this, PrefKeys.TITLE_NO_NETWORK, PrefKeys.MESSAGE_NO_NETWORK);
        }
    }

    private void saveProfile() {
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.createDialog(this,
                    getString(R.string.loading), getString(R.string.please_wait));
        }
        // While the dialog is showing, a save is still running, so repeated taps on save do
        // nothing until onResult dismisses it.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
            // This must run before the array is built. Otherwise a spinner whose selection never
            // reached onItemSelected would send an empty string.
            syncSelectedOptions();
            // The array is positional and the same instance goes to both the task and
            // ProfileSaveCallback. Email comes from the stored profile, else from emailField, and
            // warranty is sent as its position.
            String[] args = new String[]{
                    firstNameField.getText().toString(),
                    lastNameField.getText().toString(),
                    addressField.getText().toString(),
                    cityField.getText().toString(),
                    selectedState,
                    zipCodeField.getText().toString(),
                    phoneField.getText().toString(),
                    profile != null ? profile.getEmail() : emailField.getText().toString(),
                    selectedCompany,
                    selectedHomeType,
                    homeSizeField.getText().toString(),
                    selectedBedrooms,
                    selectedOccupants,
                    electricBillField.getText().toString(),
                    String.valueOf(solarYesButton.isChecked()),
                    gasBillField.getText().toString(),
                    waterBillField.getText().toString(),
                    String.valueOf(warrantySpinner.getSelectedItemPosition()),
            };
            // call async task to save data
            new FieldValidationTask(false,
                    new ProfileSaveCallback(this, args)).
                    execute(args);
        }
    }

    // attach the listeners through the views' message queues
    private void postSpinnerListeners() {
        // Each runnable runs later from its own view's queue. The six spinner tasks register the
        // activity as item-selected listener. The warranty spinner has no case in onItemSelected,
        // so it is read only by position when saving.
        firstNameField.post(new AutoCompleteSetupRunnable(this));
        addressField.post(new RequestFocusRunnable(this));
        cityField.post(new ThirdEditorListenerRunnable(this));
        phoneField.post(new EditorListenerRunnable(this));
        homeSizeField.post(new SecondEditorListenerRunnable(this));
        waterBillField.post(new FourthEditorListenerRunnable(this));
        stateSpinner.post(new StateSpinnerListenerTask(this));
        companySpinner.post(new CompanySpinnerListenerTask(this));
        homeTypeSpinner.post(new HomeTypeSpinnerListenerTask(this));
        bedroomsSpinner.post(new BedroomsSpinnerListenerTask(this));
        occupantsSpinner.post(new OccupantsSpinnerListenerTask(this));
        warrantySpinner.post(new WarrantySpinnerListenerTask(this));
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onAddressSelected(app.homeprofile.model.Preferences suggestion) {
        // An address containing "com.melsario" is discarded, and address, city and state are
        // reset. Otherwise focus moves to the zip code. A null suggestion clears only the address.
        if (suggestion != null) {
            // The suggestion's language, timezone and currency fields are read as address, city
            // and state; an unknown state falls back to index 0.
            addressField.setText(suggestion.getLanguage());
            cityField.setText(suggestion.getTimezone());
            stateSpinner.setSelection(Math.max(0, stateNames.indexOf(suggestion.getCurrency())));
            if (addressField.getText().toString().contains("com.melsario")) {
                addressField.setText("");
                cityField.setText("");
                stateSpinner.setSelection(0);
            } else {
                zipCodeField.requestFocus();
            }
        } else {
            addressField.setText("");
        }
    }

    @Override
    public void onResult(Object result) {
        // Any failure while dismissing is ignored, so the result is still handled.
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
            }
        }
        // The cache clear and the report flag reset happen for every result, null included. A null
        // result then shows nothing and leaves the screen open.
        MappingSubsecQueOptDAO.clearCache();
        Preferences.putBoolean(this, PrefKeys.PREFS_NAME, "isReportLoaded", false);
        if (result != null) {
            // A save made for a solar request goes on to that request in every flavor; otherwise
            // Pro and Re flavors take the else branch and show only a save or cancel message.
            if ((!AppFlavor.isPro() && !AppFlavor.isRe()) || getIntent().getBooleanExtra("fromSolar", false)) {
                ConfirmDialog.DialogActionListener dialogCallback;
                String title, message;
                if (getIntent().getBooleanExtra("fromSolar", false)) {
                    title = PrefKeys.TITLE_DEFAULT;
                    message = PrefKeys.MESSAGE_SOLAR_REQUEST;
                    dialogCallback = new ProfileDialogCallback(this);
                } else {
                    if (AppFlavor.isBasic()) {
                        NetworkUtils.trackEvent(this, "Profile Complete-droid");
                    }
                    // check if profile completion was pending
                    if (Preferences.getBoolean(this, PrefKeys.PREFS_NAME, PrefKeys.PROFILE_PENDING_KEY)) {
                        // switch off pending flag
                        Preferences.putBoolean(this, PrefKeys.PREFS_NAME, PrefKeys.PROFILE_PENDING_KEY, false);
                        // A pending profile completion ends here: the flag is cleared, LAST_SCREEN
                        // is reset to 0 and the activity closes without any dialog.
                        Preferences.putInt(this, PrefKeys.PREFS_NAME, PrefKeys.LAST_SCREEN, 0);
                        finish();
                        return;
                    }
                    title = PrefKeys.TITLE_DEFAULT;
                    message = PrefKeys.MESSAGE_PROFILE_SAVE;
                    dialogCallback = new ExitDialogCallback(this);
                }
                DialogFactory.createDialogWithListener(this,
                        title, message,
                        dialogCallback).show();
            } else {
                String title, message;
                // Pro and Re users who came from another screen see the cancel message, and all
                // others see the save message; both go through showMessage and
                // HomeNavigationCallback.
                if (cameFromOtherScreen) {
                    title = PrefKeys.TITLE_DEFAULT;
                    message = PrefKeys.MESSAGE_CANCEL_PROFILE;
                } else {
                    title = PrefKeys.TITLE_DEFAULT;
                    message = PrefKeys.MESSAGE_PROFILE_SAVE;
                }
                showMessage(title, message);
            }
        }
    }

    @Override
    public void onSuggestionsLoaded(ArrayList<app.homeprofile.model.Preferences> suggestions) {
        // A null list becomes an empty one, so the new adapter never receives null.
        if (suggestions == null) {
            suggestions = new ArrayList<>(0);
        }
        // The old adapter is notified, then a new adapter is built and attached for each batch
        // instead of refilling the old one.
        addressAdapter.notifyDataSetChanged();
        addressAdapter = new AddressAdapter(this, // context
                android.R.layout.simple_list_item_1, // layout for the textView
                suggestions, // suggestion list
                null,
                null,
                this);// onAddressSelectedListener
        addressAdapter.setNotifyOnChange(true);
        addressField.setAdapter(addressAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The menu and my_profile buttons both hide the keyboard and toggle the side pane.
            case R.id.menu_button:
            case R.id.my_profile:
                NetworkUtils.hideKeyboard(MyProfileActivity.this,
                        findViewById(R.id.headerText));
                togglePane();
                break;
            case R.id.logout:
                NetworkUtils.hideKeyboard(MyProfileActivity.this,
                        findViewById(R.id.headerText));
                logout();
                break;
            case R.id.save_button:
                saveProfile();
                break;
            case R.id.skip_button1:
                // When opened from another screen, skip only closes this screen. Otherwise it
                // resets LAST_SCREEN to 0 and opens BottomTabbar in its place.
                if (cameFromOtherScreen) {
                    finish();
                } else {
                    Preferences.putInt(this, PrefKeys.PREFS_NAME, PrefKeys.LAST_SCREEN, 0);
                    Intent tabIntent = new Intent(this, BottomTabbar.class);
                    finish();
                    startActivity(tabIntent);
                }
                break;
            case R.id.home:
                togglePane();
                Preferences.putInt(this, PrefKeys.PREFS_NAME, PrefKeys.LAST_SCREEN, 0);
                Intent homeIntent = new Intent(this, ProClientHome.class);
                // finishAffinity closes this activity and those below it in the task before
                // ProClientHome starts.
                finishAffinity();
                startActivity(homeIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_client_profile);
        try {
            // The profile comes from the repository by the stored user id, and it may be null when
            // none is saved.
            profile = new UserRepository(this).
                    findByUserId(Preferences.getString(this, PrefKeys.PREFS_NAME, PrefKeys.USER_ID_KEY));
            if (profile != null) {
                previousZip = profile.getZip();
            }
            // cameFromOtherScreen becomes true whenever extras exist and PreviousScreen is
            // anything but "Registration", including when the key is absent; with no extras at all
            // it stays false.
            if (getIntent().getExtras() != null) {
                String previousScreen = getIntent().getExtras().getString("PreviousScreen", "");
                cameFromOtherScreen = !previousScreen.contentEquals("Registration");
            }
        } catch (Exception e) {
            // A failure here is printed and setupViews still runs, possibly with profile null.
            e.printStackTrace();
        }
        setupViews();
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the Next action is handled, and the field loses focus first. For phone, home size,
        // water bill and city, the keyboard hides and the following spinner opens; address only
        // moves focus to city.
        if (i == EditorInfo.IME_ACTION_NEXT) {
            textView.clearFocus();
            Spinner spinnerToClick;
            switch (textView.getId()) {
                case R.id.txtPhone:
                    NetworkUtils.hideKeyboard(this, textView);
                    spinnerToClick = companySpinner;
                    break;
                case R.id.id_homeSize:
                    NetworkUtils.hideKeyboard(this, textView);
                    spinnerToClick = bedroomsSpinner;
                    break;
                case R.id.id_waterBill:
                    NetworkUtils.hideKeyboard(this, textView);
                    spinnerToClick = warrantySpinner;
                    break;
                case R.id.txtAddress1:
                    cityField.requestFocus();
                    return true;
                case R.id.txtCity:
                    NetworkUtils.hideKeyboard(this, textView);
                    spinnerToClick = stateSpinner;
                    break;
                default:
                    return true;
            }
            spinnerToClick.performClick();
        }
        // True is returned for every action, so the default handling of the action is skipped.
        return true;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // This runs on both focus gain and loss and ignores hasFocus. A lookup starts only when
        // the text is longer than four characters and differs from previousZip. For example,
        // "9021" does nothing, "90210" fetches once, and leaving the field again with "90210" does
        // not fetch again.
        if (zipCodeField.getText().toString().length() > 4 &&
                !previousZip.contentEquals(zipCodeField.getText().toString())) {
            previousZip = zipCodeField.getText().toString();
            ProfileActions.fetchLpcList(EdmApplication.appContext, zipCodeField.getText().toString(),
                    new CompanyListCallback(this));
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each case stores the chosen label, or "" for the placeholder at position 0, then moves
        // the user on: state to zip, home type to home size, bedrooms opens occupants, and
        // occupants to electric bill.
        switch (parent.getId()) {
            case R.id.sp_stateList:
                if (position == 0) {
                    selectedState = "";
                } else {
                    selectedState = stateNames.get(position);
                }
                zipCodeField.requestFocus();
                break;
            case R.id.sp_companyList:
                if (position == 0) {
                    selectedCompany = "";
                } else {
                    selectedCompany = companyNames.get(position);
                }
                // After CompanyListCallback resets the list, the flag makes that one selection
                // move focus to phone. A user's own pick opens the home type spinner instead.
                if (companyJustSelected) {
                    companyJustSelected = false;
                    phoneField.requestFocus();
                } else {
                    homeTypeSpinner.performClick();
                }
                break;
            case R.id.sp_homeType:
                if (position == 0) {
                    selectedHomeType = "";
                } else {
                    selectedHomeType = homeTypes.get(position);
                }
                homeSizeField.requestFocus();
                break;
            case R.id.sp_bedrooms:
                if (position == 0) {
                    selectedBedrooms = "";
                } else {
                    selectedBedrooms = bedroomOptions.get(position);
                }
                occupantsSpinner.performClick();
                break;
            case R.id.sp_occupants:
                if (position == 0) {
                    selectedOccupants = "";
                } else {
                    selectedOccupants = occupantOptions.get(position);
                }
                electricBillField.requestFocus();
                break;
        }
    }

    /**
     * Fills each selected* value that is still empty from its spinner's current position, which
     * covers selections made before the listeners were attached. For example, a stored state at
     * index 3 set in populateFields leaves selectedState empty, and this line reads
     * stateNames.get(3). Position 0 leaves the value empty.
     */
    private void syncSelectedOptions() {
        if (selectedState.length() == 0 && stateSpinner.getSelectedItemPosition() != 0)
            selectedState = stateNames.get(stateSpinner.getSelectedItemPosition());
        if (selectedCompany.length() == 0 && companySpinner.getSelectedItemPosition() != 0)
            selectedCompany = companyNames.get(companySpinner.getSelectedItemPosition());
        if (selectedHomeType.length() == 0 && homeTypeSpinner.getSelectedItemPosition() != 0)
            selectedHomeType = homeTypes.get(homeTypeSpinner.getSelectedItemPosition());
        if (selectedBedrooms.length() == 0 && bedroomsSpinner.getSelectedItemPosition() != 0)
            selectedBedrooms = bedroomOptions.get(bedroomsSpinner.getSelectedItemPosition());
        if (selectedOccupants.length() == 0 && occupantsSpinner.getSelectedItemPosition() != 0)
            selectedOccupants = occupantOptions.get(occupantsSpinner.getSelectedItemPosition());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
