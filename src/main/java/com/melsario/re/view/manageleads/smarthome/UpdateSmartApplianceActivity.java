/*
 * Adds a smart appliance to a home. onCreate reads the home id and category id from the intent,
 * and initViews fills the manufacturer spinner from the local list for that category. It also
 * preselects any existing sale with its quantity and loads the header user image after a storage
 * permission check. Spinner and quantity changes toggle the save button. The save click sends an
 * AddSmartAppliance request, and SaveResultCallback closes the screen or shows the error. A
 * notification receiver taken from the header bar listens only between onStart and onStop.
 */
package com.melsario.re.view.manageleads.smarthome;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import app.homeprofile.model.LeadItem;
import app.homeprofile.model.ProviderInfo;
import app.homeprofile.model.Sale;
import app.asynctask.ImageDownloadTask;
import app.util.PrefKeys;
import app.util.Preferences;
import app.listeners.ItemClickListener;
import app.listeners.ViewActionListener;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.ImageDao;
import com.melsario.app.infrastructure.sqlite.dao2.CategoryDao;
import com.melsario.app.infrastructure.sqlite.dao2.DeviceDao;
import com.melsario.app.infrastructure.sqlite.dao2.SmartAppDao;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.ui.view.custom_views.SImageView;
import com.melsario.re.R;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.customviews.HSSpinner;
import com.melsario.re.view.customviews.TheButton;
import com.melsario.re.view.notification.NotificationListActivity;

import java.util.ArrayList;

/**
 * Acts as its own listener for the header bar, spinner, quantity field and save button, so every
 * UI event comes back through the methods below.
 */
public class UpdateSmartApplianceActivity extends AppCompatActivity implements ItemClickListener,
ViewActionListener,HSSpinner.SpinnerSelectionListener, TextWatcher
{

    @Override
    public void onViewAction(View v, int action)
    {
        // Any action code other than the two handled here is ignored.
        switch (action) {
            // back event
            case 13:
                UpdateSmartApplianceActivity.this.finish();
                break;
            // notification view event
            case 17:
                Intent in = new Intent(UpdateSmartApplianceActivity.this, NotificationListActivity.class);
                // Opened for a result under request code 887; NotificationListActivity returns
                // RESULT_OK after an item tap and 0 when its header is used.
                startActivityForResult(in, 887);
                break;
            default:
                break;
        }
    }
    private HSSpinner spinner;
    private EditText quantityField;
    /**
     * Filled from the intent extras cid and homeselfeid, both 0 when absent; a 0 in either makes
     * initViews skip the existing-sale lookup.
     */
    private int cid, homeId;
    /**
     * Same order as the spinner items, so an index from containsManufacturer is also a spinner
     * position.
     */
    private ArrayList<String> applianceNames;
    private TheButton saveButton;
    /**
     * Category settings for cid, loaded last in initViews.
     */
    private ProviderInfo applianceSettings;
    private SImageView userImage;
    


    @Override
    public void onSpinnerItemSelected(HSSpinner spinner, AdapterView<?> parent, View view, int i, long l)
    {
        // Rechecks the save button each time the selection changes.
        updateSaveButtonState();
    }

    @Override
    public void onSpinnerNothingSelected(HSSpinner spinner, AdapterView<?> adapterView)
    {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {

    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        updateSaveButtonState();
    }

    @Override
    public void onItemClick2(View view, int position)
    {
        // Only position 1 sends the save request; other positions do nothing.
        if(position==1){
            addSmartAppliance();
        }
    }

    private void initViews(){
        try{
            ActionHeaderBar actionHeaderBar=(ActionHeaderBar)findViewById(R.id.action_header_bar);
            actionHeaderBar.setBackVisible(true);
            actionHeaderBar.setLayoutMode(1);
            actionHeaderBar.setMenuVisible(false);
            actionHeaderBar.setTextButton(false, null);
            actionHeaderBar.setHeaderTextVisible(true);
            actionHeaderBar.setEventListener(this);
            actionHeaderBar.setNotificationVisible(true);

            // The receiver and filter are set here and registered in onStart. They must exist
            // before onStart runs, which holds because onCreate calls initViews first.
            notificationReceiver=actionHeaderBar.getBroadcastReceiver();
            notificationFilter=new IntentFilter();
            notificationFilter.addAction("com.melsario.re.NOTIFICATION_RECEIVED");


            userImage=(SImageView)actionHeaderBar.findViewById(R.id.action_user_image);
            userImage.setBorderWidth(0);
            // Runs before the spinner setup; the header image loads now if permission is held,
            // otherwise after the permission reply.
            checkStoragePermission();
            SmartAppDao smartAppDao=new SmartAppDao(this);
            // applianceNames must be set before spinner.setItems and containsManufacturer use it.
            applianceNames=smartAppDao.querySmartApps(null,"cid=? ",new String[]{String.valueOf(cid)},null);
            saveButton=(TheButton)findViewById(R.id.save_button);
            // The save button reports its clicks to onItemClick2.
            saveButton.setOnClickEventListener(this);

            spinner=(HSSpinner)findViewById(R.id.manufacturer_spinner);
            spinner.setItems(this, applianceNames);
            spinner.setSpinnerLabelText(EdmApplication.makeLabel);
            quantityField=(EditText)findViewById(R.id.quantity_field);
            spinner.setOnItemSelectedListener(this);
            // Listeners are attached before the existing sale is applied below, so setText on the
            // quantity also runs updateSaveButtonState.
            quantityField.addTextChangedListener(this);

            // An existing sale is looked up only when both ids are nonzero; its manufacturer is
            // matched by name and its quantity written into the field.
            if(homeId!=0&&cid!=0) {
                DeviceDao deviceDao = new DeviceDao(this);
                Sale sale = deviceDao.findByMelsarioAndCid(homeId, cid);
                if (sale != null) {
                    // An unmatched manufacturer yields index 0, which updateSaveButtonState treats
                    // as no selection.
                    spinner.setSelection(containsManufacturer(sale.getManufacturer()));
                    quantityField.setText(String.valueOf(sale.getQuantity()));
                }
            }

            CategoryDao categoryDao=new CategoryDao(this);
            applianceSettings=categoryDao.findByCid(cid);

        }catch(Exception ec){
            ec.printStackTrace();
        }
    }

    /**
     * Returns the first index whose name equals name exactly, or 0 when none matches. For example,
     * names [A, B, C] and name C give 2. A match at index 0 and no match both give 0. A null name
     * makes contentEquals throw NullPointerException.
     */
    private int containsManufacturer(String name){
        for(int i=0;i<applianceNames.size();i++){
            if(applianceNames.get(i).contentEquals(name)){
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_smart_appliance);
        Intent in=getIntent();
        homeId=in.getIntExtra("homeselfeid",0);
        cid=in.getIntExtra("cid",0);
        // Must follow setContentView, because initViews looks up views in this layout.
        initViews();
    }

    private void addSmartAppliance(){
        try{

            WebServiceExecutor.ResultListener resultListener=new SaveResultCallback(this);
            WebServiceExecutor fetchPropertiesTask = new WebServiceExecutor(this, resultListener);

            // Eleven fields in fixed positions: agent id from preferences, 0, homeId, 0, 0, cid,
            // current time, two empty strings, the trimmed quantity and the selected manufacturer.
            // A null selected item throws here and is caught below, so nothing is sent.
            String addReq[]=new String[]{Preferences.getString(this, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID),
                    String.valueOf(0),String.valueOf(homeId),
                    String.valueOf(0),String.valueOf(0),
                    String.valueOf(cid), String.valueOf(EdmApplication.getCurrentTime()),"","",
                    quantityField.getText().toString().trim(),
                    spinner.getSelectedItem().toString().trim()};
            fetchPropertiesTask.send(WebServiceExecutor.RequestType.AddSmartAppliance,null,addReq);

        }catch(Exception ec){
            ec.printStackTrace();
        }

    }




    /**
     * State 1 enables the button only when the spinner is past position 0 and the quantity text is
     * nonempty. For example, position 2 with quantity "3" gives 1, and position 0 gives 0.
     */
    private void updateSaveButtonState(){
        saveButton.setState(spinner.getSelectedItemPosition()>0&&
                quantityField.getText().toString().length()>0?(byte)1:(byte)0);
    }


    public void checkStoragePermission() {
        // When WRITE_EXTERNAL_STORAGE is not granted, both branches make the same request with
        // code 1, and the image waits for onRequestPermissionsResult. If the permission is already
        // granted, the image loads at once.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1;

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            } else {
                // No explanation needed, we can request the permission.
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        } else {
            loadApplianceImage();
        }
    }
    private void loadApplianceImage(){
        ImageDao imageDao = new ImageDao(this);
        try
        {
            // Finds type-1 images for the current agent id and downloads the first one's code into
            // userImage; with no rows nothing is loaded.
            ArrayList<LeadItem>images= imageDao.queryList(null, "agent_id=? AND image_type=?",
                    new String[]{Preferences.getString(this, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID),
                            String.valueOf(1)}, null);
            if(images.size()>0)
                new ImageDownloadTask(userImage,1).execute(images.get(0).getCode());
        }catch(Exception ec){
            ec.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 1, the one checkStoragePermission uses, is handled; a grant loads the
        // image, and either outcome shows a toast.
        switch (requestCode) {
            case 1: {
                String message;

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    message = "Permission Granted!";
                    loadApplianceImage();
                } else{

                    message = "Permission Denied!";
                }
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                break;
            }

        }
    }

    private BroadcastReceiver notificationReceiver;
    private IntentFilter notificationFilter;

    @Override
    protected void onStart(){
        super.onStart();
        // Paired with the unregister in onStop so the header's receiver listens only while the
        // screen is visible.
        registerReceiver(notificationReceiver, notificationFilter);
    }

    @Override
    protected void onStop(){
        super.onStop();
        unregisterReceiver(notificationReceiver);
    }
}
