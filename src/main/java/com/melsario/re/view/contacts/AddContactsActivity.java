/*
 * Presents a form for a contact's first name, last name and email, and submits it to the web
 * service as a ShareContacts request for the stored agent id. A RequiredFieldsWatcher on the three
 * fields sets the save button to state 1 or 0. A click on the button goes through onItemClick2,
 * which either sends collectFormData's result or shows a reminder toast. The header bar supplies
 * the close and notification actions and a broadcast receiver, which is registered only between
 * onStart and onStop. Once write-storage permission is granted, the agent's stored profile image
 * is looked up and downloaded into the header's user image.
 */
package com.melsario.re.view.contacts;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.homeprofile.model.LeadItem;
import app.asynctask.ImageDownloadTask;
import app.util.Messages;
import app.util.PrefKeys;
import app.util.Preferences;
import app.listeners.ItemClickListener;
import app.listeners.ViewActionListener;
import app.payments.RequiredFieldsWatcher;

import com.melsario.app.infrastructure.sqlite.dao.ImageDao;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.ui.view.custom_views.SImageView;
import com.melsario.re.R;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.customviews.TheButton;
import com.melsario.re.view.notification.NotificationListActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class AddContactsActivity extends AppCompatActivity implements RequiredFieldsWatcher.RequiredFieldsListener, ItemClickListener, ViewActionListener {

    private BroadcastReceiver receiver;
    private IntentFilter intentFilter;
    private EditText firstNameField;
    private EditText lastNameField;
    private EditText emailField;
    private TheButton saveButton;
    private SImageView userImage;

    /**
     * Queries the image table for the agent's rows of type 1 and downloads the first match's code
     * into the header image. With no matching row the image is left as it is, and any failure is
     * only printed.
     */
    private void loadProfileImage(){
        final ImageDao imageDao = new ImageDao(this);
        try {
            final ArrayList<LeadItem> images = imageDao.queryList(null,"agent_id=? AND " +
                    "image_type=?",new String[]{Preferences.getString(this,PrefKeys.PREFS_NAME,PrefKeys.KEY_AGENT_ID),String.valueOf(1)},null);
            if(images.size()>0){
                new ImageDownloadTask(userImage,
                        1).execute(images.get(0).getCode());
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the one-map parameter array from the form and sends it with the agent id as the extra
     * string argument. AddContactsCallback receives the response, and exceptions from reading the
     * form or sending are only printed.
     */
    private void shareContacts(){
        try{
            HashMap[] parameters = collectFormData();
            new WebServiceExecutor(this,new AddContactsCallback(this)).
                    send(WebServiceExecutor.RequestType.ShareContacts,parameters,
                            new String[]{Preferences.getString(this,PrefKeys.PREFS_NAME,PrefKeys.KEY_AGENT_ID)});
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onViewAction(View view, int viewId) {
        // 13: close, 17: notifications
        if(viewId==13) finish();
        else if(viewId==17){
            startActivityForResult(new Intent(this,NotificationListActivity.class), 887);
        }
    }

    @Override
    public void onAllFieldsFilled() {
        // The state is changed only when it differs, so repeated callbacks while the user types
        // leave the button untouched.
        if(saveButton.getState()!=1)
            saveButton.setState((byte) 1);
    }

    @Override
    public void onItemClick2(View view, int i) {
        // Index 1 sends the form; any other value shows the fill-all-fields toast instead.
        if(i==1){
            shareContacts();
        } else Toast.makeText(this, Messages.FILL_ALL_FIELDS,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFieldsIncomplete() {
        if(saveButton.getState()!=0)
            saveButton.setState((byte) 0);
    }

    /**
     * Packs the trimmed field values into one map with id 0; for example, a first name of "  Ann "
     * is sent as "Ann". The map is wrapped in a one-element array because the executor's send
     * takes an array of parameter maps.
     */
    public HashMap[] collectFormData() throws Exception {
        HashMap params = new HashMap();

        params.put("id",0);
        params.put("emailaddress", emailField.getText().toString().trim());
        params.put("firstname",firstNameField.getText().toString().trim());
        params.put("lastname", lastNameField.getText().toString().trim());
        return new HashMap[]{params};
    }

    /**
     * If write-storage permission is already granted, the image loads at once. Otherwise a request
     * with code 1 is made, and loading waits for onRequestPermissionsResult.
     */
    public void requestStoragePermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED){
            if(ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }else{
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }else{
            loadProfileImage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contacts);
        ActionHeaderBar actionHeaderBar = (ActionHeaderBar) findViewById(R.id.action_header_bar);
        actionHeaderBar.setLayoutMode(1);
        actionHeaderBar.setTextButton(false,null);
        actionHeaderBar.setAddButtonVisible(false);
        actionHeaderBar.setCloseVisible(true);
        actionHeaderBar.setUserImageVisible(true);
        actionHeaderBar.setEventListener(this);
        actionHeaderBar.setNotificationVisible(true);

        // The receiver comes from the header bar and is matched to the notification-received
        // action added below; it only becomes active once onStart registers it.
        receiver = actionHeaderBar.getBroadcastReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.melsario.re.NOTIFICATION_RECEIVED");

        // userImage must be assigned before requestStoragePermission, because when permission is
        // already granted loadProfileImage runs immediately and draws into it.
        userImage = (SImageView) actionHeaderBar.findViewById(R.id.action_user_image);
        userImage.setBorderWidth(0f);

        requestStoragePermission();

        firstNameField = (EditText) findViewById(R.id.first_name_field);
        lastNameField = (EditText) findViewById(R.id.last_name_field);
        emailField = (EditText) findViewById(R.id.email_field);

        saveButton = (TheButton) findViewById(R.id.save_button);
        saveButton.setOnClickEventListener(this);

        // Watching starts last, after the three fields and the save button exist, since the
        // watcher's callbacks change the button state.
        new RequiredFieldsWatcher(this).watch(firstNameField, lastNameField,emailField);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // Code 1 matches the request made in requestStoragePermission. An empty grantResults
        // array, as after a cancelled prompt, counts as denied.
        if (requestCode == 1) {
            String message;
            if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                loadProfileImage();
                message = "Permission Granted!";
            }else{
                message = "Permission Denied!";
            }
            Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the two calls paired for each visible
        // period; unregistering a receiver that is not registered throws.
        registerReceiver(receiver,intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(receiver);
    }
}
