/*
 * Shows one stored solar savings report: it loads the report whose id arrives in the launching
 * intent, fills the sunlight, system size and savings figures, the address and two bill seek bars,
 * and centres a hybrid Google map on the home. Two runtime permissions are sequenced through
 * shared flags. The storage request goes out during view setup. If the map becomes ready while
 * that request is still open, the location request waits until the storage result arrives. A
 * storage grant either loads the agent's images or, when pendingShare is set, snapshots the map.
 * Facebook posting shares directly with a stored enabled account or logs in first, and
 * updateAverageBill sends a positional web-service request or, offline, restores the stored
 * figures.
 */
package com.melsario.re.view.manageleads.reports;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.homeprofile.model.LeadItem;
import app.homeprofile.model.Notification2;
import app.homeprofile.model.SolarQuote;
import app.asynctask.ImageDownloadTask;
import app.util.AppState;
import app.ui.helper.DialogFactory;
import app.ui.helper.DisplayScaler;
import app.ui.helper.FontSet;
import app.ui.helper.LayoutScaler;
import app.ui.helper.ThumbDrawable;
import app.util.PrefKeys;
import app.util.NetworkUtils;
import app.util.Preferences;
import app.listeners.ViewActionListener;
import app.facebook.FacebookMarketingHelper;
import app.facebook.FacebookManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melsario.app.infrastructure.sqlite.dao.ImageDao;
import com.melsario.app.infrastructure.sqlite.dao.SocialAccountStore;
import com.melsario.app.infrastructure.sqlite.solar.SolarDao;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.ui.view.custom_views.ConfirmDialog;
import com.melsario.app.ui.view.custom_views.SImageView;
import com.melsario.re.R;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.notification.NotificationListActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The activity is its own map-ready callback, click listener and header-bar listener, so onCreate
 * and setUpViews register it with this.
 */
public class ReSolarReportActivity extends AppCompatActivity implements OnMapReadyCallback, View.OnClickListener, ViewActionListener{

    private DisplayScaler dimensionConverter;
    private FontSet fontProvider;
    private LayoutScaler layoutScaler;

    /**
     * Same value as the storage request code used in requestStoragePermission and matched by case
     * 1 in onRequestPermissionsResult.
     */
    private final int storageRequestCode = 1;
    /**
     * Uses Locale.US grouping so figures always get comma thousands separators, e.g. 12345 prints
     * as 12,345, whatever the device locale.
     */
    private NumberFormat numberFormat;

    private SImageView userImage;
    private TextView sunlightHoursText;
    private TextView recommendationText;
    private TextView savingText;
    private TextView addressText;
    private SeekBar averageBillSeekBar;
    SeekBar progressSeekBar;
    /**
     * Set by both share buttons and cleared just before a snapshot is taken, so one grant produces
     * at most one share.
     */
    private boolean pendingShare = false;
    /**
     * True only while a storage permission dialog is pending, from requestStoragePermission until
     * its result.
     */
    private boolean storageRequestOpen = false;
    /**
     * Set by onMapReady when the storage dialog is still pending, and consumed in the storage
     * result branch.
     */
    private boolean locationRequestDeferred = false;
    private FacebookMarketingHelper facebookLoginHelper;

    SolarQuote solarReport;

    MapView mapView;
    GoogleMap map;
    SImageView profileImage, companyImage;
    /**
     * Built once by getThumbDrawable and reused afterwards.
     */
    Drawable thumbDrawable = null;

    SolarDao solarReportDao;
    private IntentFilter notificationFilter;
    private FacebookManager facebookShareHelper;
    boolean sharingOnFacebook = false;

    //Map properties
    private LatLng homeLocation;
    CameraPosition cameraPosition;

    private final String markerTitle = "Solar Home Address";
    //Broadcast Receiver
    private BroadcastReceiver notificationReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_solar_report);

        ActionHeaderBar actionHeaderBar = (ActionHeaderBar)findViewById(R.id.action_header_bar);
        actionHeaderBar.setLayoutMode(1);
        actionHeaderBar.setBackVisible(false);
        actionHeaderBar.setHeaderTextVisible(false);
        actionHeaderBar.setCloseVisible(true);
        actionHeaderBar.setNotificationVisible(true);
        actionHeaderBar.setEventListener(this);
        actionHeaderBar.setUserImageVisible(true);

        // The receiver comes from the header bar and is registered in onStart and unregistered in
        // onStop, so it only gets the notification action while the activity is visible.
        notificationReceiver = actionHeaderBar.getBroadcastReceiver();
        notificationFilter = new IntentFilter();
        notificationFilter.addAction("com.melsario.re.NOTIFICATION_RECEIVED");
        userImage = (SImageView) actionHeaderBar.findViewById(R.id.action_user_image);
        userImage.setBorderWidth(0);

        // Any exception here is only printed. Later steps are then skipped, and the activity stays
        // open with whatever was initialised.
        try{
            // A missing extra gives id 0, which is passed to findById unchanged.
            int solarReportId = getIntent().getIntExtra("sid", 0);
            solarReportDao = new SolarDao(this);
            solarReport = solarReportDao.findById(solarReportId);
            // The scalers, font set and number format must exist before setUpViews at the end of
            // this block, because it uses all of them.
            this.layoutScaler = new LayoutScaler(this);
            this.dimensionConverter = new DisplayScaler(getResources().getDisplayMetrics());
            this.fontProvider = new FontSet(this);
            this.numberFormat = NumberFormat.getInstance(Locale.US);

            mapView = (MapView) findViewById(R.id.mapView);
            // MapView needs onCreate with the saved state before getMapAsync. The remaining
            // lifecycle calls are forwarded in onResume, onPause, onDestroy and onLowMemory.
            mapView.onCreate(savedInstanceState);

            MapsInitializer.initialize(getApplicationContext());
            // onMapReady runs only after onCreate returns. By then setUpViews has already called
            // requestStoragePermission, which is why onMapReady can see storageRequestOpen.
            mapView.getMapAsync(this);
            setUpViews();
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        CameraPosition.Builder cameraPositionBuilder;

        // Only when both coordinates are exactly 0.0 is the report treated as having no location.
        if(solarReport.getLatitude() == 0.0 && solarReport.getLongitude() == 0.0){
            // No coordinates: show a wide default view
            homeLocation = new LatLng(39.714523,-103.68813);
            // Fixed fallback centre at zoom 3, with no marker. The else branch adds a marker and
            // zooms to 18.
            cameraPositionBuilder = new CameraPosition.Builder().target(homeLocation).zoom(3);
        }
        else{
            homeLocation = new LatLng(solarReport.getLatitude(),solarReport.getLongitude());
            // The snippet reuses getStatus2, the same value showReport puts into the address text.
            map.addMarker(new MarkerOptions().position(homeLocation).title(markerTitle).snippet(solarReport.getStatus2()));
            cameraPositionBuilder = new CameraPosition.Builder().target(homeLocation).zoom(18);
        }

        cameraPosition = cameraPositionBuilder.build();
        // moveCamera jumps to the position without animation.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        // Location permission is requested only after the map exists, because enableMyLocation()
        // dereferences map and would fail if called any earlier. While the storage request is still
        // open, it waits for that result.
        if(storageRequestOpen){
            locationRequestDeferred = true;
        } else{
            requestLocationPermission();
        }
    }


    @Override
    public void onViewAction(View view, int eventCode) {
        Intent createIntent;

        switch (eventCode){
            case 13:
                finish();
                break;
            case 17:
                createIntent = new Intent(this,NotificationListActivity.class);
                startActivityForResult(createIntent,887);
                break;
        }
    }


    private void setUpViews() {
        try{
            // Records in preferences that the solar report screen has been opened.
            Preferences.putBoolean(this, PrefKeys.PREFS_NAME, PrefKeys.KEY_SOLAR_REPORT_OPENED, true);

            profileImage = (SImageView) findViewById(R.id.profile_image);
            companyImage = (SImageView) findViewById(R.id.company_image);
            layoutScaler.applyImageSize(profileImage, new int[]{0, 5, 15, 0}, new int[]{}, 45, 45);
            layoutScaler.applyImageSize(companyImage, new int[]{15, 5, 0, 0}, new int[]{}, 45, 45);
            profileImage.setBorderWidth(1f);
            profileImage.setBorderColor(getResources().getColor(R.color.black_dark));
            companyImage.setBorderWidth(1f);
            companyImage.setBorderColor(getResources().getColor(R.color.black_dark));

            // When storage is already granted, pendingShare is still false at this point, so agent
            // images load at once. Otherwise they load after the grant.
            requestStoragePermission();
            addressText = (TextView) findViewById(R.id.address_text);
            String agentId = Preferences.getString(this, PrefKeys.PREFS_NAME, PrefKeys.KEY_AGENT_ID);

            // An agent counts as present only when the stored id is non-empty and not "0". Without
            // one, both images are hidden and the address text gets 20 instead of 0 in its first
            // array.
            if(agentId.length() != 0 && !agentId.contentEquals("0")){
                layoutScaler.applyTextStyle(addressText, new int[]{31, 0, 31, 0}, new int[]{0, 0, 0, 5}, 12, fontProvider.regularFont, 0);
            }
            else{
                findViewById(R.id.profile_image).setVisibility(View.GONE);
                findViewById(R.id.company_image).setVisibility(View.GONE);
                layoutScaler.applyTextStyle(addressText, new int[]{31, 20, 31, 0}, new int[]{0, 0, 0, 5}, 12, fontProvider.regularFont, 0);
            }

            // Index 0 of getCompoundDrawables is the left drawable. setCompoundDrawables uses the
            // drawable's current bounds, so they must be scaled first.
            Drawable leftDrawable = addressText.getCompoundDrawables()[0];
            layoutScaler.setScaledBounds(leftDrawable,17, 19);
            addressText.setCompoundDrawables(leftDrawable, null, null, null);
            addressText.setCompoundDrawablePadding(dimensionConverter.scaleToPortraitWidth(5));

            TextView estimatesTitle = (TextView) findViewById(R.id.solar_savings_estimates_text);
            layoutScaler.applyTextStyle(estimatesTitle, new int[]{}, new int[]{31, 5, 31, 5}, 14, fontProvider.regularFont, 0);

            ImageView sunlightIcon = (ImageView) findViewById(R.id.sunlight_image);
            ImageView solarRecImage = (ImageView) findViewById(R.id.solar_recommendation_image);
            ImageView solarSavingImage = (ImageView) findViewById(R.id.solar_saving_image);
            layoutScaler.applyImageSize(sunlightIcon, new int[]{}, new int[]{}, 45, 45);
            layoutScaler.applyImageSize(solarRecImage, new int[]{}, new int[]{}, 45, 45);
            layoutScaler.applyImageSize(solarSavingImage, new int[]{}, new int[]{}, 45, 45);

            sunlightHoursText = (TextView) findViewById(R.id.sunlight_hours_amount);
            recommendationText = (TextView) findViewById(R.id.solar_recommendation_amount);
            savingText = (TextView) findViewById(R.id.solar_saving_amount);
            layoutScaler.applyTextStyle(sunlightHoursText, new int[]{}, new int[]{0, 5, 0, 0}, 12, fontProvider.regularFont, 1);
            layoutScaler.applyTextStyle(recommendationText, new int[]{}, new int[]{0, 5, 0, 0}, 12, fontProvider.regularFont, 1);
            layoutScaler.applyTextStyle(savingText, new int[]{}, new int[]{0, 5, 0, 0}, 12, fontProvider.regularFont, 1);

            TextView titleSunlightHours = (TextView) findViewById(R.id.sunlight_hours_text);
            TextView titleSolarRec = (TextView) findViewById(R.id.solar_recommendation_text);
            TextView titleSolarSaving = (TextView) findViewById(R.id.solar_saving_text);
            layoutScaler.applyTextStyle(titleSunlightHours, new int[]{}, new int[]{0, 5, 0, 0}, 8, fontProvider.regularFont, 1);
            layoutScaler.applyTextStyle(titleSolarRec, new int[]{}, new int[]{0, 5, 0, 0}, 8, fontProvider.regularFont, 1);
            layoutScaler.applyTextStyle(titleSolarSaving, new int[]{}, new int[]{0, 5, 0, 7}, 8, fontProvider.regularFont, 1);

            layoutScaler.applyTextStyle(findViewById(R.id.info_text), new int[]{}, new int[]{15, 5, 15, 5}, 8, fontProvider.regularFont, 1);

            progressSeekBar = (SeekBar) findViewById(R.id.progress_seekbar);
            // The bar cannot be dragged; it only mirrors the bill value set in showReport.
            progressSeekBar.setEnabled(false);
            layoutScaler.applyMarginsAndPadding(progressSeekBar, new int[]{}, new int[]{40, 10, 50, 10}, progressSeekBar.getParent());

            TextView zeroDollor = (TextView) findViewById(R.id.zero_dollar_text);
            TextView maxDollar = (TextView) findViewById(R.id.max_dollar_text);
            layoutScaler.applyTextStyle(zeroDollor, new int[]{15, 0, 0, 0}, new int[]{}, 12, fontProvider.regularFont, 0);
            layoutScaler.applyTextStyle(maxDollar, new int[]{0, 0, 15, 0}, new int[]{}, 12, fontProvider.regularFont, 0);

            averageBillSeekBar = (SeekBar) findViewById(R.id.average_bill_seekbar);
            averageBillSeekBar.setThumb(getThumbDrawable());
            layoutScaler.applyMarginsAndPadding(averageBillSeekBar, new int[]{ 0, 0, 0, 7}, new int[]{15, 0, 15, 0}, averageBillSeekBar.getParent());

            TextView poweredBy = (TextView) findViewById(R.id.powered_by_text);
            layoutScaler.applyTextStyle(poweredBy, new int[]{0, 0, 7, 0}, new int[]{}, 8, fontProvider.regularFont, 0);
            ImageView poweredLogo = (ImageView) findViewById(R.id.powered_logo);
            layoutScaler.applyImageSize(poweredLogo, new int[]{ }, new int[]{ }, 15, 76);

            // The report is shown before the listener is attached at the next step, so setting the
            // initial progress does not notify SolarSeekBarListener.
            showReport(solarReport);

            // Attached after showReport, so only later progress changes reach the listener.
            averageBillSeekBar.setOnSeekBarChangeListener(new SolarSeekBarListener(this));
            findViewById(R.id.shareReport).setOnClickListener(this);
            findViewById(R.id.share_on_fb).setOnClickListener(this);
        } catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Created lazily on the first call, with sizes scaled through scaleSp. Later calls return the
     * same instance.
     */
    private Drawable getThumbDrawable() {
        if(thumbDrawable == null){
            thumbDrawable = new ThumbDrawable(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), layoutScaler.scaleSp(2), Color.parseColor("#c2c2c2"), layoutScaler.scaleSp(30), layoutScaler.scaleSp(60), layoutScaler.scaleSp(60));
        }

        return thumbDrawable;
    }


    /**
     * Reads every figure from the report's savings object, so it can be called again to restore
     * the stored values. This happens in updateAverageBill when offline. By then the seek bar
     * listener is attached, so a changed progress reaches it with fromUser false.
     */
    void showReport(SolarQuote response) {
        SolarQuote.SolarSavings estimate = response.getSavings();

        // The default NumberFormat keeps up to three fraction digits, e.g. 1234.5678 prints as
        // 1,234.568.
        sunlightHoursText.setText(String.valueOf(numberFormat.format(estimate.getYearlyHours())));

        // Always two decimals, e.g. 7.456 becomes "7.46 kW" and 5.5 becomes "5.50 kW".
        DecimalFormat df = new DecimalFormat("####0.00");
        recommendationText.setText(df.format(estimate.getSystemSize()) + " kW");

        savingText.setText("$"+numberFormat.format(estimate.getSavings()));

        addressText.setText(response.getStatus2());

        // Both bars get the same bill, and ProgressBar clamps it to the bar's range.
        averageBillSeekBar.setProgress(estimate.getElectricBill());
        progressSeekBar.setProgress(estimate.getElectricBill());

    }


    /**
     * Reached only after storage permission is granted. Both queries filter by the stored agent
     * id: image type 1 feeds the profile image and the header user image, and type 2 feeds the
     * company image. Only the first matching row of each is used.
     */
    private void loadAgentImages() {
        ImageDao imageDao = new ImageDao(this);
        ArrayList<LeadItem> images;

        try{
            images = imageDao.queryList(null,"agent_id=? AND image_type=?", new String[]{ Preferences.getString(this, PrefKeys.PREFS_NAME, PrefKeys.KEY_AGENT_ID),String.valueOf(1) },null);
            if(images.size() > 0){
                new ImageDownloadTask(profileImage,1).execute(new String[]{images.get(0).getCode()});
                new ImageDownloadTask(userImage,1).execute(new String[]{images.get(0).getCode()});
            }

            images = imageDao.queryList(null,"agent_id=? AND image_type=?", new String[]{ Preferences.getString(this, PrefKeys.PREFS_NAME, PrefKeys.KEY_AGENT_ID),String.valueOf(2) },null);
            if(images.size() > 0){
                new ImageDownloadTask(companyImage,2).execute(new String[]{images.get(0).getCode()});
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Callers reach this only after location permission is granted, and only once onMapReady has
     * set map.
     */
    private void enableMyLocation() {
        map.setMyLocationEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(true);

        map.setOnMyLocationButtonClickListener(new MyLocationClickListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Closes through the normal back handling.
            case R.id.id_CloseButton:
                onBackPressed();
                break;

            case R.id.shareReport:
                // If storage is already granted, the snapshot is taken immediately. If the request
                // is denied, pendingShare stays set, so the next grant shares instead of loading
                // images.
                pendingShare = true;
                requestStoragePermission();
                break;

            // Both flags are set before the connection check. What follows is handled by
            // SolarRefreshCallback.
            case R.id.share_on_fb:
                sharingOnFacebook = true;
                pendingShare = true;
                NetworkUtils.checkConnection(this, new SolarRefreshCallback(this));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A 1212 result goes to the share helper when one exists. Any other code, including 887,
        // goes to the login helper if one has been created.
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 1212 && facebookShareHelper != null){
            facebookShareHelper.handleActivityResult(requestCode, resultCode, data);
        }
        else{
            if(facebookLoginHelper != null){
                facebookLoginHelper.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }


    /**
     * Code 2 ties this request to the LOCATION_PERMISSION_CODE case of onRequestPermissionsResult,
     * where a grant enables the my-location layer. If permission is already held, it is enabled at
     * once.
     */
    public void requestLocationPermission() {
        String str = android.Manifest.permission.ACCESS_FINE_LOCATION;
        int LOCATION_PERMISSION_CODE = 2;

        if (ContextCompat.checkSelfPermission(this, str) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, str)) {
                requestPermissions(new String[]{str}, LOCATION_PERMISSION_CODE);
            } else {
                requestPermissions(new String[]{str}, LOCATION_PERMISSION_CODE);
            }
        } else {
            enableMyLocation();
        }
    }

    /**
     * Code 1 matches case 1 in onRequestPermissionsResult. storageRequestOpen is set only when a
     * dialog actually goes out.
     */
    public void requestStoragePermission() {
        String str = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int EXTERNAL_STORAGE_PERMISSION_CODE = 1;

        if (ContextCompat.checkSelfPermission(this, str) != PackageManager.PERMISSION_GRANTED) {
            storageRequestOpen = true;
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, str)) {
                requestPermissions(new String[]{str}, EXTERNAL_STORAGE_PERMISSION_CODE);
            } else {
                requestPermissions(new String[]{str}, EXTERNAL_STORAGE_PERMISSION_CODE);
            }
        } else {
            if(pendingShare){
                // The flag is cleared before the snapshot, so a repeated call loads images rather
                // than sharing twice.
                pendingShare = false;
                shareReportSnapshot();
            } else{
                loadAgentImages();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        final int LOCATION_PERMISSION_CODE = 2;
        switch (requestCode){
            case 1:
                String str1;
                // An empty grantResults array counts as denied, which happens when the request
                // interaction is cancelled.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(pendingShare){
                        pendingShare = false;
                        shareReportSnapshot();
                    } else{
                        loadAgentImages();
                    }
                    str1 = "Permission Granted!";
                } else {
                    str1 = "Permission Denied!";
                }

                Toast.makeText(this, str1, Toast.LENGTH_SHORT).show();
                // Cleared whether or not storage was granted. Only then does the deferred location
                // request run, so onMapReady never opens a second dialog over the pending storage
                // dialog.
                storageRequestOpen = false;
                if(locationRequestDeferred){
                    locationRequestDeferred = false;
                    requestLocationPermission();
                }
                break;

            case LOCATION_PERMISSION_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    String message = "Permission Granted!";
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    enableMyLocation();
                } else {
                    String message = "Permission Denied!";
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                ;
        }
    }

    /**
     * GoogleMap.snapshot delivers the bitmap asynchronously to ScreenshotCallback. map must
     * already be set by onMapReady.
     */
    private void shareReportSnapshot() {
        ScreenshotCallback snapshotCallback = new ScreenshotCallback(this);
        map.snapshot(snapshotCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregisterReceiver in onStop, so the receiver is registered exactly while
        // the activity is started.
        registerReceiver(notificationReceiver, notificationFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(notificationReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * The helper is kept in a field so onActivityResult can forward the login result to it. The
     * message travels to SolarActionCallback.
     */
    private void loginToFacebook(String message) {
        facebookLoginHelper = new FacebookMarketingHelper(this, new SolarActionCallback(this,message));
        facebookLoginHelper.connect();
    }

    void shareToFacebook(String s) {
        // The progress dialog is shown before sharing starts and handed to
        // SolarFacebookShareCallback.
        ConfirmDialog progress = DialogFactory.createDialog(this,getString(R.string.loading),getString(R.string.please_wait));
        progress.show();
        // Stored so that onActivityResult can forward 1212 results to this helper.
        facebookShareHelper = new FacebookManager(this, new SolarFacebookShareCallback(this, progress));
        facebookShareHelper.sharePhoto(s, facebookShareHelper.hasValidToken());
    }

    /**
     * The agent id is parsed as an int, so an empty or non-numeric id throws
     * NumberFormatException. That exception is printed, and nothing is posted.
     */
    final void postToFacebook(String str) {
        Notification2 facebookToken;

        try {
            facebookToken = new SocialAccountStore(this).findByAgentAndType(Integer.parseInt(Preferences.getString(this, PrefKeys.PREFS_NAME, PrefKeys.KEY_AGENT_ID)), Notification2.SocialNetwork.FACEBOOK.code);

            // Shares directly only with a stored Facebook account whose enabled value is 1. No
            // account, or a disabled one, leads to login first with the same message.
            if(facebookToken != null && facebookToken.getEnabled() == 1){
                shareToFacebook(str);
            } else{
                loginToFacebook(str);
            }

        }
        catch (Exception e2){
            e2.printStackTrace();
        }
    }


    /**
     * A network state of 0 is treated as offline. The no-network dialog is shown and showReport
     * puts the stored bill back on both bars, because solarReport itself is unchanged.
     */
    void updateAverageBill(int bill) {
        if(NetworkUtils.getNetworkState(this) == 0){
            DialogFactory.showOkDialog(this, PrefKeys.NO_NETWORK_TITLE, PrefKeys.NO_NETWORK_MESSAGE);
            showReport(solarReport);
        } else{
            // SolarDataResponseHandler receives the server's reply. This method does not change
            // solarReport.
            SolarDataResponseHandler callback = new SolarDataResponseHandler(this);

            WebServiceExecutor executor = new WebServiceExecutor(this, callback);

            // These parameters are positional: agent id ("9" for the default agent), new bill,
            // electricity cost, daily radiation, report id. Keep this order.
            String[] params = new String[]{
                    (AppState.isDefaultAgent()) ? "9" : Preferences.getString(this, PrefKeys.PREFS_NAME, PrefKeys.KEY_AGENT_ID),
                    String.valueOf(bill),
                    String.valueOf(solarReport.getSavings().getElectricCost()),
                    String.valueOf(solarReport.getSavings().getDailyRadiation()),
                    String.valueOf(solarReport.getSolarId())
            };

            executor.send(WebServiceExecutor.RequestType.UpdateSolarReport, null, params);
        }
    }
}
