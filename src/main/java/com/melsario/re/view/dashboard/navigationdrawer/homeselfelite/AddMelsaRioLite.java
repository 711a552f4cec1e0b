package com.melsario.re.view.dashboard.navigationdrawer.homeselfelite;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util.Messages;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import app.ui.adapter.AddressAdapter;
import app.ui.helper.AddressSuggestionCallback;
import app.ui.helper.DialogFactory;
import app.ui.helper.LocationProvider;
import app.homeprofile.model.SavingsEstimate;
import app.listeners.ItemClickListener;
import app.listeners.ViewActionListener;
import app.payments.FormValidator;
import app.payments.RequiredFieldsWatcher;
import app.payments.OptionLists;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.ui.view.custom_views.ConfirmDialog;
import com.melsario.re.R;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.customviews.HSSpinner;
import com.melsario.re.view.customviews.TheButton;
import com.melsario.re.view.notification.NotificationListActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Form for a home's address, state, year built and size. It can fill the address from the current
 * location and sends the values to the web service.
 */
public class AddMelsaRioLite extends AppCompatActivity implements TextView.OnEditorActionListener, View.OnClickListener, RequiredFieldsWatcher.RequiredFieldsListener, ItemClickListener, ViewActionListener, AddressSuggestionCallback.SuggestionListener, AddressAdapter.AddressSelectedListener, HSSpinner.SpinnerSelectionListener {

    Context context;
    boolean fromCompareScreen;
    AutoCompleteTextView addressField;
    EditText cityField;
    EditText zipField;
    HSSpinner stateSpinner;
    // The list shown by stateSpinner, with the "Select" entry setItems put at 0.
    ArrayList<String> states;
    EditText homeSizeField;
    private HSSpinner yearSpinner;
    private TheButton continueButton;
    private boolean inputsReady;
    private CountDownTimer timeoutTimer;
    private AddressAdapter addressAdapter;
    private RequiredFieldsWatcher fieldValidator;
    private BroadcastReceiver receiver;
    private IntentFilter intentFilter;


    private boolean loading = false;
    private ConfirmDialog loadingDialog = null;


    /**
     * Retrieves the index of a state from the list using the supplied name
     * of the state.
     *
     * @param search the name of the state to find
     * @param items  the list containing the state
     */
    int indexOf(String search, ArrayList<String> items) {
        // Returns 0 when nothing matches, the same as a match at the first position. Both sides
        // are trimmed and compared ignoring case.
        int index = 0;

        // ...search
        for (int x = 0; x < items.size(); x++) {
            // ...this is it, return the index
            if (items.get(x).toString().trim().equalsIgnoreCase(search.trim())) {
                index = x;
                break;
            }
        }

        // ...return found index
        return index;
    }

    /**
     * Fills the form values with the values from the object.
     *
     * @param homeObj the object containing the prefilled values
     */
    private void fillForm(SavingsEstimate homeObj) {
        // ...assign the values to to the form
        zipField.setText(homeObj.getZip());
        addressField.setText(homeObj.getAddress1());
        cityField.setText(homeObj.getCity());
        // The square footage is shown as text, so a value of 0 appears as "0".
        homeSizeField.setText(String.valueOf(homeObj.getSqft()));
        stateSpinner.setSelectedItem(homeObj.getState());
        yearSpinner.setSelectedItem(homeObj.getYearBuilt());
    }

    /**
     * Sets up the activity views.
     */
    private void initViews() {
        try {
            // ...initialize the action toolbar
            ActionHeaderBar headerBar = findViewById(R.id.action_header);
            headerBar.setBackVisible(true);
            headerBar.setHeaderText("Nestview LITE");
            headerBar.setMenuVisible(false);
            headerBar.setHeaderTextVisible(true);
            headerBar.setEventListener(this);
            headerBar.setNotificationVisible(true);
            // Same receiver pattern as the other header screens: registered in onStart and
            // unregistered in onStop.
            receiver = headerBar.getBroadcastReceiver();
            intentFilter = new IntentFilter();
            intentFilter.addAction("com.melsario.re.NOTIFICATION_RECEIVED");

            // ...get view references
            addressField = findViewById(R.id.id_address);
            cityField = findViewById(R.id.id_city);
            zipField = findViewById(R.id.id_zip);
            homeSizeField = findViewById(R.id.id_homeSize);
            continueButton = findViewById(R.id.btn_continue);
            LinearLayout useCurrentLoc = findViewById(R.id.currenLocation);

            stateSpinner = findViewById(R.id.sp_state);
            stateSpinner.setSpinnerLabelText("State");
            states = OptionLists.getStoredOptions(this);
            stateSpinner.setItems(this, states);

            yearSpinner = findViewById(R.id.sp_year);
            yearSpinner.setSpinnerLabelText("Year Built");
            yearSpinner.setItems(this, OptionLists.getYearOptions());

            // ...set up listeners
            continueButton.setOnClickEventListener(this);
            useCurrentLoc.setOnClickListener(this);
            stateSpinner.setOnItemSelectedListener(this);
            yearSpinner.setOnItemSelectedListener(this);
            useCurrentLoc.setOnClickListener(this);
            addressField.addTextChangedListener(new AddressTextWatcher(this));

            // ...prepare the prediction adapter
            this.addressAdapter = new AddressAdapter(this, -1, new ArrayList<>(0), null, null, this);
            this.addressAdapter.setNotifyOnChange(true);

            // ...fill form values if supplied
            this.fromCompareScreen = getIntent().getBooleanExtra("fromCompareScreen", false);
            // The "melsaRioLiteObject" extra prefills the form, and the fields are set before the
            // required-field watcher is attached.
            SavingsEstimate lite = (SavingsEstimate) getIntent().getSerializableExtra("melsaRioLiteObject");

            if (lite != null) {
                fillForm(lite);
            }

            // ...initialize required fields
            this.fieldValidator = new RequiredFieldsWatcher(this);
            this.fieldValidator.watch(zipField, addressField, cityField, homeSizeField);
            cityField.setOnEditorActionListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<AddHomeSelfeLite>>::||Method||<<initContrlsOfDialogView>>::||Error||->" + e);
            EdmApplication.logError("AddMelsaRioLite", "initViews", e.toString());
        }
    }

    /**
     * Sends the form values to the server.
     */
    private void submitForm() {
        // context is assigned in onCreate before initViews, so it is set by the time the form can
        // be submitted.
        NetworkUtils.hideKeyboard(context, addressField);
        // ...check if there is connection
        if (NetworkUtils.getConnectionType(context) != 0) {
            // Checking a network connection is available
            LiteResultListener resultListener = new LiteResultListener(this);
            WebServiceExecutor webServiceExecutor = new WebServiceExecutor(context, resultListener);

            // ...prepare the values for the call
            String tokenKey = Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID);
            String address = this.addressField.getText().toString().trim();
            String city = this.cityField.getText().toString().trim();
            String state = stateSpinner.getSelectedItem().toString().trim();
            String zip = this.zipField.getText().toString().trim();
            String yearBuilt = this.yearSpinner.getSelectedItem().toString().trim();
            String squareFeet = this.homeSizeField.getText().toString().trim();

            // ...prepare the parameters for the calls
            String[] values = new String[]{tokenKey, address, city, state, zip, yearBuilt, squareFeet};
            webServiceExecutor.send(WebServiceExecutor.RequestType.AddMelsaRioLite, null, values);
        } else {
            // ...user doesn't have a network connection
            DialogFactory.showOkDialog(context, PrefKeys.NO_NETWORK_TITLE, PrefKeys.NO_NETWORK_MESSAGE);
        }
    }

    /**
     * Ensures the continue button is enabled if all fields are filled and the state
     * and year built values are selected.
     */
    private void updateContinueButton() {
        // ...check if all conditions were satisfied
        continueButton.setState((byte) (inputsReady && stateSpinner.getSelectedItemPosition() > 0 && yearSpinner.getSelectedItemPosition() > 0 ? 1 : 0));
    }

    /**
     * Starts a timer. If the location is not retrieved within the set timeframe,
     * a timeout will occur and the loading dialog will disappear.
     */
    private void startTimeout() {
        // Times out after 20000 ms. Ticks every 200 ms do nothing, so only the finish matters.
        this.timeoutTimer = new LocationTimeoutTimer(this, 20000, 200);
        this.timeoutTimer.start();
    }

    /**
     * Stops the current timeout timer.
     */
    final void cancelTimeout() {
        // Clearing the reference makes a second cancel do nothing.
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
            this.timeoutTimer = null;
        }
    }

    /**
     * Checks if all form inputs are validated and sends request.
     */
    private void validateAndSubmit() {
        // ...list the views to validate
        LinkedHashMap<Integer, View> viewsMap = new LinkedHashMap<>();
        // Only the zip field goes through FormValidator, under key 103; the other fields are
        // covered by the required-field watcher. An empty message means every check passed.
        viewsMap.put(103, zipField);

        // ...validate
        String errorMessage = FormValidator.validateAll(viewsMap);

        // ...perform validation
        if (errorMessage.length() > 0) {
            DialogFactory.showOkDialog(this, "Incorrect Values", errorMessage);
        } else {
            submitForm();
        }
    }

    /**
     * Triggered when the toolbar view is tapped.
     *
     * @param viewItem  The clicked view
     * @param viewActor The action code (13 closes, 17 opens notifications)
     */
    @Override
    public void onViewAction(View viewItem, int viewActor) {
        // 13 closes the screen; 17 opens notifications with request code 887, handled in
        // onActivityResult.
        switch (viewActor) {
            case 13:
                finish();
                return;
            case 17:
                startActivityForResult(new Intent(this, NotificationListActivity.class), 887);
                return;
        }
    }

    /**
     * Gets fired when one of the listed suggestions under the input field is tapped.
     *
     * @param address the object containing the values
     */
    @Override
    public void onAddressSelected(app.homeprofile.model.Preferences address) {
        if (address != null) {
            this.addressField.setText(address.getLanguage());
            this.cityField.setText(address.getTimezone());
            this.stateSpinner.setSelectedItem(address.getCurrency());

            // ...check and avoid an address with strange internal values
            if (addressField.getText().toString().contains("com.melsario")) {
                this.addressField.setText("");
                this.cityField.setText("");
                stateSpinner.setSelection(0);
            }
        } else {
            this.addressField.setText("");
        }

        // ...refresh form watcher
        this.fieldValidator = new RequiredFieldsWatcher(this);
        this.fieldValidator.watch(zipField, addressField, cityField, homeSizeField);
    }

    /**
     * Fired when nothing is selected from the spinner.
     */
    @Override
    public void onSpinnerNothingSelected(HSSpinner spinner, AdapterView<?> list) {
        updateContinueButton();
    }

    /**
     * Fired when an item is selected from the spinner.
     *
     * @param spinner the spinner fired off
     * @param pos     the position selected
     */
    @Override
    public void onSpinnerItemSelected(HSSpinner spinner, AdapterView<?> list, View item, int pos, long id) {
        updateContinueButton();
        // ...switch the focus
        if (spinner.getId() == R.id.sp_state) {
            // Picking a state opens the year spinner, and picking a year moves focus to the home
            // size, so the user goes through the form in order.
            yearSpinner.performClick();
        } else if (spinner.getId() == R.id.sp_year) {
            homeSizeField.requestFocus();
        }
    }

    /**
     * Sets the suggestions to adapter if found.
     *
     * @param suggestions the list of suggestions
     */
    @Override
    public void onSuggestionsLoaded(ArrayList<app.homeprofile.model.Preferences> suggestions) {
        // A null result is treated as no suggestions. A new adapter is built on each load and set
        // on the field.
        if (suggestions == null) {
            suggestions = new ArrayList<>(0);
        }
        this.addressAdapter.notifyDataSetChanged();
        this.addressAdapter = new AddressAdapter(this, android.R.layout.simple_list_item_1, suggestions, null, null, this);
        this.addressAdapter.setNotifyOnChange(true);
        addressField.setAdapter(this.addressAdapter);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Enables the continue button.
     */
    @Override
    public void onAllFieldsFilled() {
        inputsReady = true;
        updateContinueButton();
    }

    /**
     * Fired when the continue button is clicked.
     *
     * @param view the button view
     * @param pos  the button state, 1 when enabled
     */
    @Override
    public void onItemClick2(View view, int pos) {
        // pos carries the button state, and 1 means enabled. Taps on a disabled button only show a
        // message.
        if (pos == 1) {
            validateAndSubmit();
        } else {
            Toast.makeText(this, Messages.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deactivates the continue button.
     */
    @Override
    public void onFieldsIncomplete() {
        inputsReady = false;
        updateContinueButton();
    }

    /**
     * Tells whether a current location lookup is in progress.
     *
     * @return {@code true} while the location is being fetched
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * Fetches the current location of the user and fills the home's
     * address fields with it.
     */
    public void locateUser() {
        // loading must be true before the provider connects, because LocationUpdateListener
        // ignores updates while it is false.
        showLoading();
        setLoading(true);
        startTimeout();
        new LocationProvider(this, new LocationUpdateListener(this)).connect();
    }

    public void requestLocationPermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest
                .permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest
                    .permission.ACCESS_FINE_LOCATION)) {

                // Request code 1 is matched in onRequestPermissionsResult, which starts locateUser
                // on a grant.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);

            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        } else {
            locateUser();
        }
    }


    @SuppressLint("RestrictedApi")
    public void showLoading() {
        // The dialog is created once and reused for later lookups.
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.createDialog(context,
                    getString(R.string.loading), getString(R.string.please_wait));
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // Any exception from dismiss is ignored.
        if (loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Fired when an result occurs so the activity can process the response.
     *
     * @param requestCode The request code
     * @param resultCode  The result code
     * @param data        The intent previously sent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result for request 1000 stops the location lookup: the dialog is closed and
        // loading is cleared.
        if (resultCode == RESULT_CANCELED && requestCode == 1000) {
            hideLoading();
            setLoading(false);
        } else if (resultCode == RESULT_OK && requestCode == 887) {
            finish();
        }
    }

    /**
     * Fired when the current location view is pressed.
     *
     * @param view the view clicked
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.currenLocation) {
            if (NetworkUtils.getConnectionType(context) != 0) {
                // The preference is set before the permission request, so it stays true even if
                // permission is later denied.
                Preferences.putBoolean(context, PrefKeys.PREFS_NAME, PrefKeys.USE_CURRENT_LOCATION, true);
                requestLocationPermission();
            } else {
                DialogFactory.showOkDialog(context, PrefKeys.NO_NETWORK_TITLE, PrefKeys.NO_NETWORK_MESSAGE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_melsario_lite);
        context = this;

        initViews();
    }

    /**
     * Moves from the city field to the state spinner on the next action.
     *
     * @param view the text field
     * @param id   the action id perform on
     * @param evts the event fired
     * @return {@code true}
     */
    @Override
    public boolean onEditorAction(TextView view, int id, KeyEvent evts) {
        // Only the Next action moves on to the state spinner. Returning true consumes every editor
        // action, including others.
        if (id == EditorInfo.IME_ACTION_NEXT) {
            NetworkUtils.hideKeyboard(context, view);
            view.clearFocus();
            stateSpinner.requestFocus();
            stateSpinner.performClick();
        }
        return true;
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            String msg = "Permission Denied!";
            // The grant array can be empty when the request is interrupted, so its length is
            // checked first.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                msg = "Permission Granted!";
                locateUser();
            }
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(receiver);
    }
}
