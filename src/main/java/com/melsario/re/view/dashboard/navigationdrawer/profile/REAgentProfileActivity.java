/*
 * Lets an agent view and edit their profile, then send it to a web service. Fields are filled from
 * the locally stored agent record. A required-field watcher and the state spinner together decide
 * whether the save button is enabled. Saving validates email, zip and website, then posts an
 * UpdateAgentProfile request. Profile and company images are picked with request codes 11 and 22,
 * cropped in an oval overlay to 512x512, and flagged as changed so that leaving the screen prompts
 * first. Location fetching shows a progress dialog and starts a timer, and the header's
 * notification receiver lives only between onStart and onStop.
 */
package com.melsario.re.view.dashboard.navigationdrawer.profile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.asynctask.ImageDownloadTask;
import app.asynctask.UploadFileTask;
import app.ui.helper.DialogFactory;
import app.ui.helper.LocationProvider;
import app.ui.helper.PhoneFormatter;
import app.homeprofile.model.LeadDetails;
import app.homeprofile.model.LeadItem;
import app.util.Messages;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import app.listeners.ItemClickListener;
import app.listeners.ViewActionListener;
import app.payments.FormValidator;
import app.payments.ImageIntentHelper;
import app.payments.RequiredFieldsWatcher;
import app.payments.OptionLists;

import com.melsario.app.infrastructure.sqlite.dao.AgentRepository;
import com.melsario.app.infrastructure.sqlite.dao.ImageDao;
import com.melsario.app.infrastructure.sqlite.dao.ProviderRepository;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.ui.view.custom_views.ConfirmDialog;
import com.melsario.app.ui.view.custom_views.SImageView;
import com.melsario.re.R;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.customviews.HSSpinner;
import com.melsario.re.view.customviews.TheButton;
import com.melsario.re.view.notification.NotificationListActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * One instance receives every UI event on this screen: header-bar actions, required-field state
 * changes, save-button clicks, view clicks and spinner selections.
 */
public class REAgentProfileActivity extends AppCompatActivity
        implements ViewActionListener, RequiredFieldsWatcher.RequiredFieldsListener, ItemClickListener, View.OnClickListener, HSSpinner.SpinnerSelectionListener {
    /**
     * Set true only when a crop is applied to the matching image in onClick; onBackPressed reads
     * both flags to decide whether to warn before leaving.
     */
    boolean profileImageChanged;
    boolean companyImageChanged;
    private LinearLayout cropLayout;
    /**
     * Holds 11 or 22 for whichever image chooser was opened last, so crop_done knows which view
     * gets the crop; it is reset to 0 once a crop is applied.
     */
    private int pendingRequest;
    private CropImageView cropImageView;
    private SImageView profileImage, companyImage;
    HSSpinner stateSpinner;
    EditText firstNameField,
    lastNameField,
    businessNameField,
    emailField,
    phoneField,
    addressField,
    cityField,
    zipField;
    @SuppressWarnings("WeakerAccess")
    TheButton saveButton;
    private EditText websiteField;
    private LeadDetails agent;
    /**
     * Mirrors the watcher's most recent callback and is combined with the spinner position in
     * updateSaveButtonState.
     */
    private boolean allFieldsFilled;
    private ConfirmDialog progressDialog;
    /**
     * Non-null only between startTimer and cancelTimer.
     */
    private CountDownTimer timer;
    /**
     * Taken from the header bar; it is registered in onStart and unregistered in onStop, so those
     * two calls must stay paired.
     */
    private BroadcastReceiver notificationReceiver;
    private IntentFilter notificationFilter;

    // Writes the bitmap to Pictures/MelsaRio/Temp and returns its path, or an empty string when storage is not mounted.
    private String saveBitmapToTemp(Bitmap bitmap, int type) {
        FileOutputStream fos;
        String path="";
        String image_name= String.valueOf(Preferences.getString(this, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID));
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdCardDirectory = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES);
            File dir = new File(sdCardDirectory, "MelsaRio");
            if (!(dir.exists() && dir.isDirectory())) {
                dir.mkdirs();
            }
            dir = new File(dir, "Temp");
            if (!(dir.exists() && dir.isDirectory())) {
                dir.mkdirs();
            }
            // Type 11 gives the profile suffix and any other value gives the company suffix; for
            // agent id "42" and type 11, the file is Pictures/MelsaRio/Temp/42_profile.jpg.
            image_name+=(type==11?"_profile.jpg":"_company.jpg");
            dir = new File(dir, image_name);
            path = dir.getAbsolutePath();
            // Any earlier temp file for the same agent and type is removed, so each upload
            // overwrites the last one rather than adding to it.
            if (dir.exists()) {
                //noinspection ResultOfMethodCallIgnored
                dir.delete();
            }
            try {
                fos = new FileOutputStream(path, false);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    final void showMessage(String message) {
        DialogFactory.showOkDialog(this,PrefKeys.MESSAGE_TITLE,message);
    }

    /**
     * Sends the profile request only when the connection type is non-zero; with no connection it
     * returns without telling the user. ProfileLoadCallback handles the reply.
     */
    final void fetchProfile() {
        if (NetworkUtils.getConnectionType(this) != 0) {
            ProfileLoadCallback responseCallback = new ProfileLoadCallback(this);
            WebServiceExecutor executor = new WebServiceExecutor(this, responseCallback);
            executor.send(WebServiceExecutor.RequestType.ProGetProfile, null, Preferences.getString(this, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID));
        }
    }

    private void initViews() {
        ActionHeaderBar headerBar=findViewById(R.id.action_header);
        headerBar.setBackVisible(true);
        headerBar.setAddButtonVisible(false);
        headerBar.setUserImageVisible(true);
        headerBar.setHeaderText("My Profile");
        headerBar.setEventListener(this);
        headerBar.setNotificationVisible(true);
        // The receiver comes from the header bar, and the filter matches only the
        // notification-received action; both are used in onStart.
        notificationReceiver = headerBar.getBroadcastReceiver();
        notificationFilter=new IntentFilter();
        notificationFilter.addAction("com.melsario.re.NOTIFICATION_RECEIVED");
        firstNameField=findViewById(R.id.first_name_field);
        lastNameField=findViewById(R.id.last_name_field);
        businessNameField=findViewById(R.id.business_name_field);
        websiteField=findViewById(R.id.website_field);
        emailField=findViewById(R.id.email_field);
        phoneField=findViewById(R.id.phone_number_field);
        addressField=findViewById(R.id.address_field);
        cityField=findViewById(R.id.city_field);
        zipField=findViewById(R.id.zip_field);

        PhoneFormatter phoneFormatter = new PhoneFormatter();
        phoneFormatter.attach(phoneField);
        stateSpinner = findViewById(R.id.state_spinner);
        stateSpinner.setSpinnerLabelText("State");
        stateSpinner.setItems(this, OptionLists.getStoredOptions(this));

        cropLayout = findViewById(R.id.crop_layout);
        cropImageView= findViewById(R.id.crop_image_view);
        // A fixed ratio plus an oval shape gives a circular crop; crop_done then scales the result
        // to 512x512.
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setCropShape(CropImageView.CropShape.OVAL);

        profileImage =  findViewById(R.id.profile_image_container);
        profileImage.setBorderWidth(1f);
        companyImage =  findViewById(R.id.company_image_container);
        companyImage.setBorderWidth(1f);
        // Runs after both image views are found, because when permission is already granted
        // loadSavedImages starts downloads into them straight away.
        requestStoragePermission();


        saveButton=findViewById(R.id.save_button);
        saveButton.setOnClickEventListener(this);

        stateSpinner.setOnItemSelectedListener(this);
        findViewById(R.id.profile_image_layout).setOnClickListener(this);
        findViewById(R.id.company_image_layout).setOnClickListener(this);
        findViewById(R.id.crop_cancel).setOnClickListener(this);
        findViewById(R.id.rotate_image).setOnClickListener(this);
        findViewById(R.id.crop_done).setOnClickListener(this);
        findViewById(R.id.edit_email_button).setOnClickListener(this);
        findViewById(R.id.get_location_button).setOnClickListener(this);
        // Runs after the spinner's items are set, so setSelectedItem can match the stored state.
        populateFields();
        cityField.setOnEditorActionListener(new KeyboardDismissListener(this));
    }

    private void populateFields() {
        try {
            AgentRepository repository=new AgentRepository(this);
            // The agent id defaults to 0. If the lookup or any setter throws, for example because
            // no record came back, the catch below prints it and the watcher is never attached,
            // which leaves the save button disabled.
            agent=repository.findByAgentId(Preferences.getAgentId(this, 0));
            firstNameField.setText(agent.getFirstName());
            lastNameField.setText(agent.getLastName());
            businessNameField.setText(agent.getCompanyName());
            emailField.setText(agent.getEmail());
            phoneField.setText(agent.getPhone());
            addressField.setText(agent.getAddress());
            cityField.setText(agent.getCity());
            zipField.setText(agent.getZip());
            websiteField.setText(agent.getWebsiteUrl());
            stateSpinner.setSelectedItem(agent.getState());
            // Attached only after the fields hold the loaded values.
            RequiredFieldsWatcher watcher = new RequiredFieldsWatcher(this);
            watcher.watch(firstNameField,
                    lastNameField,
                    businessNameField,
                    emailField,
                    phoneField,
                    addressField,
                    cityField,
                    zipField);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveProfile() {
        NetworkUtils.hideKeyboard(this, firstNameField);
        // A connection type of 0 is treated as offline here and in fetchProfile.
        if (NetworkUtils.getConnectionType(this) == 0) {
            DialogFactory.showOkDialog(this,PrefKeys.NO_INTERNET_TITLE,PrefKeys.NO_INTERNET_MESSAGE);
        } else {
            ProfileUpdateCallback responseCallback = new ProfileUpdateCallback(this);
            WebServiceExecutor executor = new WebServiceExecutor(this, responseCallback);
            // The server reads these values by position, so their order must not change. The
            // company id and original company name come from the loaded agent, so agent must be
            // non-null here.
            String request[] = {
                    Preferences.getString(this, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID),
                    firstNameField.getText().toString().trim(),
                    lastNameField.getText().toString().trim(),
                    String.valueOf(agent.getCompanyId()),
                    emailField.getText().toString().trim(),
                    phoneField.getText().toString().trim(),
                    addressField.getText().toString().trim(),
                    cityField.getText().toString().trim(),
                    stateSpinner.getSelectedItem().toString().trim(),
                    zipField.getText().toString().trim(),
                    agent.getCompanyName(),
                    businessNameField.getText().toString().trim().contentEquals(agent.getCompanyName())?"":businessNameField.getText().toString().trim(),
                    websiteField.getText().toString().trim()
            };

            executor.send(WebServiceExecutor.RequestType.UpdateAgentProfile, null, request);
        }
    }

    private void updateSaveButtonState() {
        // Spinner position 0 counts as no state chosen. With every field filled but position 0,
        // the state is 0 (disabled); it becomes 1 only when both conditions hold.
        saveButton.setState((byte) (allFieldsFilled && stateSpinner.getSelectedItemPosition() > 0? 1 : 0));
    }

    /**
     * Looks up stored image rows for this agent, with image_type 1 for the profile and 2 for the
     * company. Only the first row's code of each is downloaded, and an empty result leaves that
     * view unchanged. Any exception is printed and skips the rest of the method.
     */
    private void loadSavedImages() {
        ProviderRepository<LeadItem> repository = new ImageDao(this);
        try {
            ArrayList<LeadItem> items = repository.queryList(null,
                    "agent_id=? AND " + "image_type" + "=?",
                    new String[]{Preferences.getString(this, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID), String.valueOf(1)}, null);
            ImageDownloadTask downloadTask;
            if (items.size() > 0) {
                downloadTask = new ImageDownloadTask((ImageView) findViewById(R.id.profile_image_container), 1);
                downloadTask.execute(items.get(0).getCode());
            }
            items = repository.queryList(null,
                    "agent_id=? AND " + "image_type" + "=?",
                    new String[]{Preferences.getString(this, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID), String.valueOf(2)}, null);
            if (items.size() > 0) {
                downloadTask = new ImageDownloadTask((ImageView) findViewById(R.id.company_image_container), 2);
                downloadTask.execute(items.get(0).getCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startTimer() {
        // 20000 ms at 200 ms ticks gives ProgressTimer up to 100 ticks before it finishes.
        long timeOut = 20000;
        long interval = 200;
        timer = new ProgressTimer(this, timeOut, interval).start();
    }

    /**
     * Safe to call repeatedly: the null check and reset make later calls do nothing.
     */
    final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Uploads only when the view holds a bitmap-backed drawable. The bitmap is written to a temp
     * file with type 22, and "2" is passed to match image_type 2 used in loadSavedImages.
     */
    final void uploadCompanyImage() {
        SimpleResponseCallback callback = new SimpleResponseCallback(this);
        if ((this.companyImage.getDrawable() != null) && (((BitmapDrawable) this.companyImage.getDrawable()).getBitmap() != null)) {
            Bitmap bitmap = ((BitmapDrawable) this.companyImage.getDrawable()).getBitmap();
            UploadFileTask imageUploadTask = new UploadFileTask(this, callback);
            imageUploadTask.execute(saveBitmapToTemp(bitmap, 22), String.valueOf(2));
        }
    }

    /**
     * Same flow as the company upload, but uses type 11, image type "1" and
     * ProfileResponseCallback to handle the reply.
     */
    final void uploadProfileImage() {
        ProfileResponseCallback callback = new ProfileResponseCallback(this);
        if ((this.profileImage.getDrawable() != null) && (((BitmapDrawable) this.profileImage.getDrawable()).getBitmap() != null)) {
            Bitmap bitmap = ((BitmapDrawable) this.profileImage.getDrawable()).getBitmap();
            UploadFileTask imageUploadTask = new UploadFileTask(this, callback);
            imageUploadTask.execute(saveBitmapToTemp(bitmap, 11), String.valueOf(1));
        }
    }

    private void validateAndSave() {
        String failureMessage;
        // A LinkedHashMap keeps insertion order, so validateAll sees email, zip and website in
        // that order. Any non-empty message it returns blocks the save.
        LinkedHashMap<Integer, View> views = new LinkedHashMap<>();
        views.put(102, emailField);
        views.put(103, this.zipField);
        views.put(106, websiteField);
        if ((failureMessage = FormValidator.validateAll(views)).length() > 0) {
            DialogFactory.showOkDialog(this, "Incorrect Values", failureMessage);
        } else {
            saveProfile();
        }
    }

    @Override
    public void onViewAction(View view, int type) {
        switch (type) {
            case 17:
                // Code 887 returns to onActivityResult, where an OK result finishes this screen
                // too.
                startActivityForResult(new Intent(this, NotificationListActivity.class), 887);
                break;
            case 13:
                // Routed through onBackPressed so the unsaved-image prompt still applies.
                this.onBackPressed();
                break;
        }
    }

    @Override
    public void onSpinnerNothingSelected(HSSpinner spinner, AdapterView<?> parent) {
        updateSaveButtonState();
    }

    @Override
    public void onSpinnerItemSelected(HSSpinner spinner, AdapterView<?> parent, View view, int position, long id) {
        // Choosing a state moves focus to the zip field, the next field to fill.
        this.zipField.requestFocus();
        updateSaveButtonState();
    }

    public void setLocating(boolean locating) {
        this.locating = locating;
    }

    @Override
    public void onAllFieldsFilled() {
        allFieldsFilled = true;
        updateSaveButtonState();
    }

    @Override
    public void onItemClick2(View v, int type) {
        switch (type) {
            case 1:
                validateAndSave();
                break;
            default:
                Toast.makeText(this, Messages.ACTION_NOT_SUPPORTED, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onFieldsIncomplete() {
        allFieldsFilled = false;
        updateSaveButtonState();
    }

    /**
     * Set true by startLocationFetch and false when a result with code 1000 comes back cancelled.
     */
    private boolean locating;

    public boolean isLocating() {
        return locating;
    }

    /**
     * Shows progress, marks locating and starts the 20-second timer before connecting, so both
     * already exist when LocationUpdateListener is called back.
     */
    public void startLocationFetch() {
        showProgress();
        setLocating(true);
        startTimer();
        new LocationProvider(this, new LocationUpdateListener(this)).connect();
    }

    /**
     * Whether or not a rationale applies, the permission is requested with code 2, and
     * onRequestPermissionsResult starts the fetch if it is granted. If permission is already held,
     * fetching starts at once.
     */
    public void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        2);

            } else {
                requestPermissions(new
                        String[]{Manifest.permission.ACCESS_FINE_LOCATION},2);
            }
        }else {
            startLocationFetch();
        }
    }

    /**
     * Uses code 1; loading saved images happens either here, when permission is already held, or
     * after a grant.
     */
    public void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);

            } else {
                requestPermissions(new
                        String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
            }
        }else {
            loadSavedImages();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 11 || requestCode == 22) {
                Bitmap bitmap;
                android.net.Uri imageUri;
                try {
                    ImageIntentHelper imagePicker = new ImageIntentHelper(this);
                    // Prefers a content URI from the chooser result. With no URI, the bitmap is
                    // read from the "data" extra that camera captures return.
                    imageUri = imagePicker.getImageUri(data);
                    if (imageUri != null) {
                        bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                    } else {
                        bitmap = (Bitmap) data.getExtras().get("data");
                    }
                    if (bitmap != null) {
                        // The crop overlay is cleared, shown and brought to the front before the
                        // new bitmap is set, so it covers the form.
                        cropImageView.clearImage();
                        cropLayout.setVisibility(View.VISIBLE);
                        cropLayout.bringToFront();
                        cropImageView.setImageBitmap(bitmap);
                    } else {
                        Toast.makeText(this, "Invalid Image", Toast.LENGTH_SHORT).show();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else if(requestCode==3 && data!=null){
                String resultMessage=data.getStringExtra("emailaddress");
                if(resultMessage!=null){
                    emailField.setText(resultMessage);
                }
            }else if (requestCode == 887) {
                finish();
            }
        }else if(resultCode == RESULT_CANCELED && requestCode == 1000){
            hideProgress();
            setLocating(false);
        }
    }

    /**
     * Creates one dialog lazily and reuses it on later calls, showing it only when it is not
     * already visible.
     */
    @SuppressLint("RestrictedApi")
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = DialogFactory.createDialog(this, getString(R.string.loading), getString(R.string.please_wait));
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog.isShowing()) {
            try {
                // Dismissal errors are swallowed so that hiding the dialog never crashes the
                // screen.
                progressDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only cropped image changes trigger the prompt; ActionDialogListener handles the user's
        // choice between saving and discarding.
        if (profileImageChanged || companyImageChanged) {
            DialogFactory.createDialogWithTwoOptions(
                    this,
                    "Changes detected",
                    "We found changes in your Profile image or Company logo, please save them or changes will be lost.",
                    "Save Changes",
                    "Don't Save",
                    new ActionDialogListener(this)
            ).show();
        }else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_email_button:
                startActivityForResult(new Intent(this,UpdateAgentEmailPasswordActivity.class),3);
                break;
            case R.id.company_image_layout:
                startActivityForResult(new ImageIntentHelper(this).createImageChooser(), 22);
                // The request code is recorded so that crop_done can route the crop; the chooser
                // result arrives later through onActivityResult.
                pendingRequest=22;
                break;
            case R.id.profile_image_layout:
                startActivityForResult(new ImageIntentHelper(this).createImageChooser(), 11);
                pendingRequest=11;
                break;
            case R.id.crop_cancel:
                // Cancelling hides the overlay but leaves pendingRequest unchanged, so the next
                // chooser click overwrites it.
                cropImageView.clearImage();
                cropLayout.setVisibility(View.GONE);
                break;
            case R.id.crop_done:
                if(pendingRequest==11) {
                    profileImage.setImageBitmap(cropImageView.getCroppedImage(512, 512));
                    profileImageChanged=true;
                }else if(pendingRequest==22) {
                    companyImage.setImageBitmap(cropImageView.getCroppedImage(512, 512));
                    companyImageChanged=true;
                }
                pendingRequest=0;
                cropLayout.setVisibility(View.GONE);
                cropImageView.clearImage();
                break;
            case R.id.rotate_image:
                // Each tap turns the image a further 90 degrees.
                cropImageView.rotateImage(90);
                break;
            case R.id.get_location_button:
                requestLocationPermission();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_agent_profile);
        initViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Code 2 matches requestLocationPermission. An empty results array means the request
            // was cancelled and is treated as denied.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocationFetch();
                    Toast.makeText(this, "Permission Granted!", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(this, "Permission Denied!", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Code 1 matches requestStoragePermission; images load only after a grant.
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadSavedImages();
                    Toast.makeText(this, "Permission Granted!", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(this, "Permission Denied!", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with onStop, so the header receives notification broadcasts only while the screen
        // is visible.
        registerReceiver(notificationReceiver,notificationFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(notificationReceiver);
    }
}
