/*
 * Shows ten smart-home device rows, each with an icon, an on/off switch and a detail dropdown, and
 * keeps them in step with an appliance list fetched from a web service. Each row is tied to a
 * numeric device id (1 to 5 and 7 to 11) that is compared with Sale.getCustomerId on the fetched
 * entries. onResume sends the list request, and refreshDeviceStates redraws every row from the
 * appliances field with the switch listeners detached. Checking a switch or tapping a checked row
 * opens UpdateSmartApplianceActivity for that id, while unchecking one sends an AddSmartAppliance
 * request built from the stored entry. The header bar supplies the notification receiver,
 * registered between onStart and onStop, and the user image shown once storage permission is held.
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
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import app.asynctask.ImageDownloadTask;
import app.homeprofile.model.LeadItem;
import app.homeprofile.model.Sale;
import app.ui.helper.DialogFactory;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import app.listeners.ItemClickListener;
import app.listeners.ViewActionListener;

import com.melsario.app.infrastructure.sqlite.dao.ImageDao;
import com.melsario.app.infrastructure.sqlite.dao.ProviderRepository;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.ui.view.custom_views.SImageView;
import com.melsario.re.R;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.customviews.TheButton;
import com.melsario.re.view.notification.NotificationListActivity;

import java.util.ArrayList;

public class ManageSmartApplianceActivity extends AppCompatActivity  implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ViewActionListener, ItemClickListener{

    /**
     * Fetched entries for this home. refreshDeviceStates and findApplianceById iterate it, so it
     * must be non-null before either runs, or the for-each loop throws a NullPointerException.
     */
    ArrayList<Sale> appliances;
    private int melsarioId = 0;
    /**
     * One icon per device row. refreshDeviceStates and resetDeviceIcons swap each between its on
     * and off drawable.
     */
    private ImageView lockIcon, lightIcon, thermostatIcon, cameraIcon, doorbellIcon, voiceControlIcon, refrigeratorIcon, washerDryerIcon, dishwasherIcon, sprinklerIcon;
    /**
     * One switch per device row. Its checked state doubles as "this home has the device" for
     * onClick, so it must only be set with listeners cleared, or onCheckedChanged fires.
     */
    private Switch lockSwitch, lightSwitch, thermostatSwitch, cameraSwitch, doorbellSwitch, voiceControlSwitch, refrigeratorSwitch, washerDryerSwitch, dishwasherSwitch, sprinklerSwitch;
    private SImageView userImage;
    /**
     * Filter holding the single notification action, used with applianceReceiver in onStart.
     */
    private IntentFilter receiverFilter;
    /**
     * Receiver taken from the header bar rather than created here, so the header decides what a
     * notification broadcast does.
     */
    private BroadcastReceiver applianceReceiver;
    /**
     * Checked for null in onResume before a pending scroll listener is attached.
     */
    ScrollView deviceListScrollView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_smart_appliances);
        // A missing extra leaves melsarioId at 0, which is sent as is with the list request and
        // blocks the report fetch in onItemClick2.
        melsarioId = getIntent().getIntExtra("homeselfeid", 0);
        initViews();
    }


    /**
     * Binds the header, the ten icon and switch pairs, the continue button and the ten row
     * layouts, all routed to this activity's listener methods.
     */
    private void initViews() {

        ActionHeaderBar headerBar = (ActionHeaderBar) findViewById(R.id.action_header_bar);
        headerBar.setLayoutMode((byte) 1);
        headerBar.setBackVisible(false);

        headerBar.setHeaderTextVisible(false);
        headerBar.setNotificationVisible(true);
        headerBar.setUserImageVisible(true);
        headerBar.setCloseVisible(true);
        // The receiver is only fetched here; registration waits for onStart so it stays paired
        // with the unregister in onStop.
        applianceReceiver = headerBar.getBroadcastReceiver();
        receiverFilter = new IntentFilter();
        receiverFilter.addAction("com.melsario.re.NOTIFICATION_RECEIVED");
        // userImage must be assigned before checkStoragePermission, because an already granted
        // permission calls loadUserImage at once, and that passes userImage to the download task.
        userImage = (SImageView) headerBar.findViewById(R.id.action_user_image);
        userImage.setBorderWidth(0);
        headerBar.setEventListener(this);
        checkStoragePermission();

        lockIcon = (ImageView) this.findViewById(R.id.smart_lock_icon);
        lightIcon = (ImageView) this.findViewById(R.id.smart_light_icon);
        thermostatIcon = (ImageView) this.findViewById(R.id.smart_thermostat_icon);
        cameraIcon = (ImageView) this.findViewById(R.id.smart_camera_icon);
        doorbellIcon= (ImageView) this.findViewById(R.id.smart_doorbell_icon);
        voiceControlIcon= (ImageView) this.findViewById(R.id.smart_voice_control_devices_icon);
        refrigeratorIcon= (ImageView) this.findViewById(R.id.smart_refrigerator_icon);
        washerDryerIcon= (ImageView) this.findViewById(R.id.smart_washer_dryer_icon);
        dishwasherIcon= (ImageView) this.findViewById(R.id.smart_dishwasher_icon);
        sprinklerIcon= (ImageView) this.findViewById(R.id.smart_sprinkler_icon);

        lockSwitch = (Switch) this.findViewById(R.id.smart_lock_switch);
        lightSwitch = (Switch) this.findViewById(R.id.smart_light_switch);
        thermostatSwitch = (Switch) this.findViewById(R.id.smart_thermostat_switch);
        cameraSwitch = (Switch) this.findViewById(R.id.smart_camera_switch);
        doorbellSwitch = (Switch) this.findViewById(R.id.smart_doorbell_switch);
        voiceControlSwitch = (Switch) this.findViewById(R.id.smart_voice_control_devices_switch);
        refrigeratorSwitch = (Switch) this.findViewById(R.id.smart_refrigerator_switch);
        washerDryerSwitch = (Switch) this.findViewById(R.id.smart_washer_dryer_switch);
        dishwasherSwitch = (Switch) this.findViewById(R.id.smart_dishwasher_switch);
        sprinklerSwitch = (Switch) this.findViewById(R.id.smart_sprinkler_switch);
        deviceListScrollView = (ScrollView) this.findViewById(R.id.device_list_scroll_view);
        // Must run after all ten switches are bound, since setSwitchListeners dereferences each
        // one.
        setSwitchListeners();
        TheButton continueButton = (TheButton) findViewById(R.id.continue_button);
        continueButton.setState((byte) 1);
        continueButton.setOnClickEventListener(this);

        // Row taps go to onClick, which opens the editor only for rows whose switch is checked.
        findViewById(R.id.smart_lock_layout).setOnClickListener(this);
        findViewById(R.id.smart_light_layout).setOnClickListener(this);
        findViewById(R.id.smart_thermostat_layout).setOnClickListener(this);
        findViewById(R.id.smart_camera_layout).setOnClickListener(this);
        findViewById(R.id.smart_doorbell_layout).setOnClickListener(this);
        findViewById(R.id.smart_voice_control_devices_layout).setOnClickListener(this);
        findViewById(R.id.smart_refrigerator_layout).setOnClickListener(this);
        findViewById(R.id.smart_washer_dryer_layout).setOnClickListener(this);
        findViewById(R.id.smart_dishwasher_layout).setOnClickListener(this);
        findViewById(R.id.smart_sprinkler_layout).setOnClickListener(this);

    }

    /**
     * Detaches this activity from all ten switches so setChecked calls made while redrawing do not
     * reach onCheckedChanged. Otherwise they would start activities or send AddSmartAppliance
     * requests.
     */
    private void clearSwitchListeners(){
        lockSwitch.setOnCheckedChangeListener(null);
        lightSwitch.setOnCheckedChangeListener(null);
        thermostatSwitch.setOnCheckedChangeListener(null);
        cameraSwitch.setOnCheckedChangeListener(null);
        doorbellSwitch.setOnCheckedChangeListener(null);
        voiceControlSwitch.setOnCheckedChangeListener(null);
        refrigeratorSwitch.setOnCheckedChangeListener(null);
        washerDryerSwitch.setOnCheckedChangeListener(null);
        dishwasherSwitch.setOnCheckedChangeListener(null);
        sprinklerSwitch.setOnCheckedChangeListener(null);
    }

    /**
     * Reattaches this activity to all ten switches. It is called at setup and at the end of every
     * refreshDeviceStates.
     */
    private void setSwitchListeners(){
        lockSwitch.setOnCheckedChangeListener(this);
        lightSwitch.setOnCheckedChangeListener(this);
        thermostatSwitch.setOnCheckedChangeListener(this);
        cameraSwitch.setOnCheckedChangeListener(this);
        doorbellSwitch.setOnCheckedChangeListener(this);
        voiceControlSwitch.setOnCheckedChangeListener(this);
        refrigeratorSwitch.setOnCheckedChangeListener(this);
        washerDryerSwitch.setOnCheckedChangeListener(this);
        dishwasherSwitch.setOnCheckedChangeListener(this);
        sprinklerSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Puts every row into its off state: off drawable, unchecked switch, hidden dropdown. It
     * passes a null Sale because the hidden branch of updateDeviceItem never reads it.
     */
    private void resetDeviceIcons(){
        lockIcon.setImageResource(R.drawable.smart_lock_off);
        // Safe only with listeners cleared. With them attached, unchecking would call
        // addSmartAppliance for any stored entry.
        lockSwitch.setChecked(false);
        updateDeviceItem(false, findViewById(R.id.smart_lock_layout), null);

        lightIcon.setImageResource(R.drawable.smart_light_off);
        lightSwitch.setChecked(false);
        updateDeviceItem(false, findViewById(R.id.smart_light_layout), null);

        thermostatIcon.setImageResource(R.drawable.smart_thermostat_off);
        thermostatSwitch.setChecked(false);
        updateDeviceItem(false, findViewById(R.id.smart_thermostat_layout), null);

        cameraIcon.setImageResource(R.drawable.smart_camera_off);
        cameraSwitch.setChecked(false);
        updateDeviceItem(false, findViewById(R.id.smart_camera_layout), null);

        doorbellIcon.setImageResource(R.drawable.smart_doorbell_off);
        doorbellSwitch.setChecked(false);
        updateDeviceItem(false, findViewById(R.id.smart_doorbell_layout), null);

        voiceControlIcon.setImageResource(R.drawable.smart_audio_off);
        voiceControlSwitch.setChecked(false);
        updateDeviceItem(false, findViewById(R.id.smart_voice_control_devices_layout), null);

        refrigeratorIcon.setImageResource(R.drawable.smart_refridgerator_off);
        refrigeratorSwitch.setChecked(false);
        updateDeviceItem(false, findViewById(R.id.smart_refrigerator_layout), null);

        washerDryerIcon.setImageResource(R.drawable.smart_washer_off);
        washerDryerSwitch.setChecked(false);
        updateDeviceItem(false, findViewById(R.id.smart_washer_dryer_layout), null);

        dishwasherIcon.setImageResource(R.drawable.smart_dish_washer_off);
        dishwasherSwitch.setChecked(false);
        updateDeviceItem(false, findViewById(R.id.smart_dishwasher_layout), null);

        sprinklerIcon.setImageResource(R.drawable.smart_sprinkler_off);
        sprinklerSwitch.setChecked(false);
        updateDeviceItem(false, findViewById(R.id.smart_sprinkler_layout), null);
    }

    /**
     * Redraws all rows from appliances: detach listeners, reset everything to off, switch on the
     * matching rows, then reattach. For example, an entry with customer id 4 and quantity 2 turns
     * the camera icon on, checks its switch and shows "2" in its dropdown.
     */
    final void refreshDeviceStates(){
        clearSwitchListeners();
        resetDeviceIcons();
        // An entry whose quantity is 0 or less leaves its row off. If two entries share an id and
        // both have a positive quantity, the later one's manufacturer and quantity overwrite the
        // earlier.
        for(Sale s : appliances){
            // Ids with no case, such as 6 or 12, match no row and are skipped.
            switch(s.getCustomerId()){
                case 1:
                    if(s.getQuantity() > 0){
                        lockIcon.setImageResource(R.drawable.smart_lock_on);
                        lockSwitch.setChecked(true);
                        updateDeviceItem(true, findViewById(R.id.smart_lock_layout), s);
                    }
                    break;
                case 2:
                    if(s.getQuantity() > 0){
                        lightIcon.setImageResource(R.drawable.smart_light_on);
                        lightSwitch.setChecked(true);
                        updateDeviceItem(true, findViewById(R.id.smart_light_layout), s);
                    }
                    break;
                case 3:
                    if(s.getQuantity() > 0){
                        thermostatIcon.setImageResource(R.drawable.smart_thermostat_on);
                        thermostatSwitch.setChecked(true);
                        updateDeviceItem(true, findViewById(R.id.smart_thermostat_layout), s);
                    }
                    break;
                case 4:
                    if(s.getQuantity() > 0){
                        cameraIcon.setImageResource(R.drawable.smart_camera_on);
                        cameraSwitch.setChecked(true);
                        updateDeviceItem(true, findViewById(R.id.smart_camera_layout), s);
                    }
                    break;
                case 5:
                    if(s.getQuantity() > 0){
                        doorbellIcon.setImageResource(R.drawable.smart_doorbell_on);
                        doorbellSwitch.setChecked(true);
                        updateDeviceItem(true, findViewById(R.id.smart_doorbell_layout), s);
                    }
                    break;
                case 7:
                    if(s.getQuantity() > 0){
                        voiceControlIcon.setImageResource(R.drawable.smart_audio_on);
                        voiceControlSwitch.setChecked(true);
                        updateDeviceItem(true, findViewById(R.id.smart_voice_control_devices_layout), s);
                    }
                    break;
                case 8:
                    if(s.getQuantity() > 0){
                        refrigeratorIcon.setImageResource(R.drawable.smart_refridgerator_on);
                        refrigeratorSwitch.setChecked(true);
                        updateDeviceItem(true, findViewById(R.id.smart_refrigerator_layout), s);
                    }
                    break;
                case 9:
                    if(s.getQuantity() > 0){
                        washerDryerIcon.setImageResource(R.drawable.smart_washer_on);
                        washerDryerSwitch.setChecked(true);
                        updateDeviceItem(true, findViewById(R.id.smart_washer_dryer_layout), s);
                    }
                    break;
                case 10:
                    if(s.getQuantity() > 0){
                        dishwasherIcon.setImageResource(R.drawable.smart_dish_washer_on);
                        dishwasherSwitch.setChecked(true);
                        updateDeviceItem(true, findViewById(R.id.smart_dishwasher_layout), s);
                    }
                    break;
                case 11:
                    if(s.getQuantity() > 0){
                        sprinklerIcon.setImageResource(R.drawable.smart_sprinkler_on);
                        sprinklerSwitch.setChecked(true);
                        updateDeviceItem(true, findViewById(R.id.smart_sprinkler_layout), s);
                    }
                    break;
            }
        }
        // Reattaching last means the user's own toggles after the redraw reach onCheckedChanged
        // again.
        setSwitchListeners();
    }

    /**
     * With visible true it shows the row's dropdown and fills manufacturer and quantity from sale,
     * which must then be non-null. With visible false it only hides the dropdown.
     */
    private void updateDeviceItem(boolean visible, View deviceView, Sale sale){
        if(visible){
            deviceView.findViewById(R.id.device_dropdown).setVisibility(View.VISIBLE);
            ((TextView)deviceView.findViewById(R.id.manufacturer)).setText(sale.getManufacturer());
            ((TextView)deviceView.findViewById(R.id.quantity)).setText(String.valueOf(sale.getQuantity()));
        }
        else
            deviceView.findViewById(R.id.device_dropdown).setVisibility(View.GONE);
    }

    /**
     * Requests this home's appliance list with the user id, melsario id and the literal
     * "melsario". ApplianceListCallback receives the result.
     */
    final void loadSmartAppliances(){
        ApplianceListCallback callback = new ApplianceListCallback(this);
        WebServiceExecutor executor = new WebServiceExecutor(this, callback);
        // The first parameter is the agent id read from preferences. The second is melsarioId as a
        // decimal string, so a missing intent extra is sent as "0".
        String[] params = {Preferences.getString(this, PrefKeys.PREFS_NAME, PrefKeys.KEY_AGENT_ID), String.valueOf(melsarioId), "melsario"};
        executor.send(WebServiceExecutor.RequestType.GetSmartAppliances, null, params);
    }

    /**
     * Builds and sends an AddSmartAppliance request from a stored entry. It returns quietly when
     * sale is null, which happens when no entry matches the unchecked switch's id.
     */
    private void addSmartAppliance(Sale sale){
        if(sale == null)
            return;
        try {
            ApplianceRefreshCallback callback = new ApplianceRefreshCallback(this);
            WebServiceExecutor executor = new WebServiceExecutor(this, callback);
            // Positional parameters for AddSmartAppliance: user id, sale id, melsario id, two
            // zero fields, device id, category, two empty strings, a zero field, then
            // manufacturer. The order must match what the executor expects for this request type.
            String[] params = {Preferences.getString(this, PrefKeys.PREFS_NAME, PrefKeys.KEY_AGENT_ID),
                    String.valueOf(sale.getSaleId()), String.valueOf(sale.getMelsaRioId()),
                    String.valueOf(0), String.valueOf(0), String.valueOf(sale.getCustomerId()),
                    sale.getCategory(), "", "", String.valueOf(0), sale.getManufacturer()};
            executor.send(WebServiceExecutor.RequestType.AddSmartAppliance, null, params);
        } catch (Exception e) {
            // Any exception while building or sending the request is printed and swallowed, so the
            // switch stays unchecked with no message to the user.
            e.printStackTrace();
        }
    }

    /**
     * Runs on first display and again on returning from UpdateSmartApplianceActivity, so the list
     * request here refetches the devices each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A stored non-zero id means a scroll position is pending. A value of 0 means none.
        int selectedId = Preferences.getInt(this, PrefKeys.prefsName, PrefKeys.pendingRefreshKey);
        if(selectedId != 0 && deviceListScrollView != null){
            // The key is removed before the listener is added, so the pending scroll is used on
            // only one resume.
            Preferences.remove(this, PrefKeys.prefsName, PrefKeys.pendingRefreshKey);
            deviceListScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToPositionListener(this, selectedId));
        }
        // Sent on every resume, even when a scroll was scheduled just above.
        loadSmartAppliances();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so each start is matched by exactly one
        // unregister.
        registerReceiver(applianceReceiver, receiverFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(applianceReceiver);
    }

    /**
     * Maps the tapped row to its device id and opens the editor only when that row's switch is
     * checked. Tapping an unchecked row does nothing. An unknown view leaves hasDevice false, so
     * cid 0 is never sent.
     */
    @Override
    public void onClick(View view) {
        int cid = 0;
        boolean hasDevice = false;
        switch(view.getId()){
            case R.id.smart_lock_layout:
                hasDevice = lockSwitch.isChecked();
                cid = 1;
                break;
            case R.id.smart_light_layout:
                hasDevice = lightSwitch.isChecked();
                cid = 2;
                break;
            case R.id.smart_thermostat_layout:
                hasDevice = thermostatSwitch.isChecked();
                cid = 3;
                break;
            case R.id.smart_camera_layout:
                hasDevice = cameraSwitch.isChecked();
                cid = 4;
                break;
            case R.id.smart_doorbell_layout:
                hasDevice = doorbellSwitch.isChecked();
                cid = 5;
                break;
            case R.id.smart_voice_control_devices_layout:
                hasDevice = voiceControlSwitch.isChecked();
                cid = 7;
                break;
            case R.id.smart_refrigerator_layout:
                hasDevice = refrigeratorSwitch.isChecked();
                cid = 8;
                break;
            case R.id.smart_washer_dryer_layout:
                hasDevice = washerDryerSwitch.isChecked();
                cid = 9;
                break;
            case R.id.smart_dishwasher_layout:
                hasDevice = dishwasherSwitch.isChecked();
                cid = 10;
                break;
            case R.id.smart_sprinkler_layout:
                hasDevice = sprinklerSwitch.isChecked();
                cid = 11;
                break;
        }
        // For example, tapping the sprinkler row while its switch is on starts the editor with
        // homeselfeid set to melsarioId and cid set to 11.
        if(hasDevice){
            Intent intent = new Intent(this, UpdateSmartApplianceActivity.class);
            intent.putExtra("homeselfeid", melsarioId);
            intent.putExtra("cid", cid);
            startActivity(intent);
        }
    }

    /**
     * Only user toggles arrive here, since refreshDeviceStates detaches listeners while redrawing.
     * Checking opens the editor for the device id. Unchecking looks up the stored entry for that
     * id and passes it to addSmartAppliance.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            int deviceId = 0;
            switch (buttonView.getId()) {
                case R.id.smart_lock_switch:
                    deviceId = 1;
                    break;
                case R.id.smart_light_switch:
                    deviceId = 2;
                    break;
                case R.id.smart_thermostat_switch:
                    deviceId = 3;
                    break;
                case R.id.smart_camera_switch:
                    deviceId = 4;
                    break;
                case R.id.smart_doorbell_switch:
                    deviceId = 5;
                    break;
                case R.id.smart_voice_control_devices_switch:
                    deviceId = 7;
                    break;
                case R.id.smart_refrigerator_switch:
                    deviceId = 8;
                    break;
                case R.id.smart_washer_dryer_switch:
                    deviceId = 9;
                    break;
                case R.id.smart_dishwasher_switch:
                    deviceId = 10;
                    break;
                case R.id.smart_sprinkler_switch:
                    deviceId = 11;
                    break;
            }
            // The switch stays checked when the editor opens. The next refresh in onResume sets it
            // back from the fetched list.
            Intent intent = new Intent(this, UpdateSmartApplianceActivity.class);
            intent.putExtra("homeselfeid", melsarioId);
            intent.putExtra("cid", deviceId);
            startActivity(intent);
        }else{
            Sale sale = null;
            switch (buttonView.getId()) {
                case R.id.smart_lock_switch:
                    sale = findApplianceById(1);
                    break;
                case R.id.smart_light_switch:
                    sale = findApplianceById(2);
                    break;
                case R.id.smart_thermostat_switch:
                    sale = findApplianceById(3);
                    break;
                case R.id.smart_camera_switch:
                    sale = findApplianceById(4);
                    break;
                case R.id.smart_doorbell_switch:
                    sale = findApplianceById(5);
                    break;
                case R.id.smart_voice_control_devices_switch:
                    sale = findApplianceById(7);
                    break;
                case R.id.smart_refrigerator_switch:
                    sale = findApplianceById(8);
                    break;
                case R.id.smart_washer_dryer_switch:
                    sale = findApplianceById(9);
                    break;
                case R.id.smart_dishwasher_switch:
                    sale = findApplianceById(10);
                    break;
                case R.id.smart_sprinkler_switch:
                    sale = findApplianceById(11);
                    break;
            }
            // sale may be null when the list has no entry for this id, and addSmartAppliance then
            // returns without a request.
            addSmartAppliance(sale);
        }
    }

    /**
     * Returns the first entry in list order whose customer id equals id, or null when none
     * matches.
     */
    private Sale findApplianceById(int id){
        for(Sale s : appliances){
            if(s.getCustomerId() == id)
                return s;
        }
        return null;
    }

    /**
     * Does nothing but show an OK dialog when the network status is 0. Otherwise it sends
     * GetSmartHomeReport with the same three parameters as the list request.
     */
    private void fetchSmartHomeReport() {
        if (NetworkUtils.getNetworkStatus(this) == 0) {
            DialogFactory.showOkDialog(this, PrefKeys.dialogTitle, PrefKeys.dialogMessage);
            return;
        }
        ReportOpenCallback callback = new ReportOpenCallback(this);
        WebServiceExecutor executor = new WebServiceExecutor(this, callback);
        String[] params = {Preferences.getString(this, PrefKeys.PREFS_NAME, PrefKeys.KEY_AGENT_ID), String.valueOf(melsarioId), "melsario"};
        executor.send(WebServiceExecutor.RequestType.GetSmartHomeReport, null, params);
    }

    /**
     * Every position falls to the default branch, so any item click leads to the same report
     * request, but only when melsarioId is positive.
     */
    @Override
    public void onItemClick2(View view, int position) {
        switch (position){

            default:
                if(melsarioId > 0) {
                    fetchSmartHomeReport();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        // Only request code 1 is handled, the code used by both requests in
        // checkStoragePermission.
        switch (requestCode) {
            case 1: {
                // An empty result array, as returned when the request is interrupted, is treated
                // as denied and the user image is not loaded.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // PERMISSION GRANTED
                    loadUserImage();
                    Toast.makeText(this, "Permission Granted!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Permission Denied!", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * When write access is already held, loads the user image at once. Otherwise it asks for it
     * with request code 1, and onRequestPermissionsResult loads the image if it is granted.
     */
    public void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Both branches make the same request with code 1, so showing a rationale changes
                // nothing here.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else {
            // Permission has already been granted
            loadUserImage();
        }
    }

    /**
     * Handles header bar actions: type 17 opens the notification list with request code 887, and
     * type 13 closes this screen. Other types are ignored.
     */
    @Override
    public void onViewAction(View view, int actionType) {
        switch (actionType) {
            case 17:
                Intent mNotificationIntent = new Intent(this, NotificationListActivity.class);
                startActivityForResult(mNotificationIntent, 887);
                break;
            case 13:
                finish();
                break;
        }
    }

    /**
     * Looks up stored images for the current agent with image type 1 and hands the first row's
     * code to ImageDownloadTask for userImage. Nothing is downloaded when there are no rows.
     */
    private void loadUserImage(){
        ProviderRepository<LeadItem> imageProvider = new ImageDao(this);
        try {
            ArrayList<LeadItem> images = imageProvider.queryList(null,
                    "agent_id=? AND image_type=?",
                    new String[]{Preferences.getString(this, PrefKeys.PREFS_NAME, PrefKeys.KEY_AGENT_ID),
                            String.valueOf(1)}, null);
            if(images.size() > 0){
                // Only the first row is used when several images match.
                new ImageDownloadTask(userImage, 1).execute(images.get(0).getCode());
            }
        } catch (Exception e) {
            // Query failures are printed and swallowed, leaving the header image unchanged.
            e.printStackTrace();
        }
    }
}
