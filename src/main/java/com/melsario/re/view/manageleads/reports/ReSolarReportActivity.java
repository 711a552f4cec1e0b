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

import shared.kit.core.app.models.AgentImage;
import shared.kit.core.app.models.SocialAccount;
import shared.kit.core.app.models.SolarReport;
import shared.kit.core.app.tasks.ImageLoaderTask;
import shared.kit.core.app.utils.AppState;
import shared.kit.core.app.utils.DialogUtils;
import shared.kit.core.app.utils.DimensionConverter;
import shared.kit.core.app.utils.FontProvider;
import app.ui.helper.LayoutScaler;
import shared.kit.core.app.utils.ThumbDrawable;
import shared.kit.core.data.helpers.Constants;
import shared.kit.core.data.helpers.NetworkHelper;
import shared.kit.core.data.helpers.PreferenceHelper;
import shared.kit.extras.ui.listeners.HeaderBarEventListener;
import shared.kit.extras.ui.social.facebook.FacebookLoginHelper;
import shared.kit.extras.ui.social.facebook.FacebookShareHelper;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melsario.app.infrastructure.sqlite.dao.AgentImageDao;
import com.melsario.app.infrastructure.sqlite.dao.SocialAccountDao;
import com.melsario.app.infrastructure.sqlite.dao.reports.SolarReportDao;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.ui.view.custom_views.LoadingDialog;
import com.melsario.app.ui.view.custom_views.SImageView;
import com.melsario.re.R;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.notification.NotificationListActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows one stored solar report with its map location, savings estimates and a bill slider, and
 * lets the user share the report or post it to Facebook.
 */
public class ReSolarReportActivity extends AppCompatActivity implements OnMapReadyCallback, View.OnClickListener, HeaderBarEventListener{

    private DimensionConverter dimensionConverter;
    private FontProvider fontProvider;
    private LayoutScaler layoutScaler;

    private final int storageRequestCode = 1;
    private NumberFormat numberFormat;

    private SImageView userImage;
    private TextView sunlightHoursText;
    private TextView recommendationText;
    private TextView savingText;
    private TextView addressText;
    private SeekBar averageBillSeekBar;
    SeekBar progressSeekBar;
    private boolean pendingShare = false;
    private FacebookLoginHelper facebookLoginHelper;

    SolarReport solarReport;

    MapView mapView;
    GoogleMap map;
    SImageView profileImage, companyImage;
    Drawable thumbDrawable = null;

    SolarReportDao solarReportDao;
    private IntentFilter notificationFilter;
    private FacebookShareHelper facebookShareHelper;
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
        actionHeaderBar.showBackButton(false);
        actionHeaderBar.showTitle(false,null);
        actionHeaderBar.showCloseButton(true);
        actionHeaderBar.showNotificationButton(true);
        actionHeaderBar.setEventListener(this);
        actionHeaderBar.showUserImage(true);

        notificationReceiver = actionHeaderBar.getBroadcastReceiver();
        notificationFilter = new IntentFilter();
        // This action string must match the one the notification broadcaster sends.
        notificationFilter.addAction("com.melsario.re.NOTIFICATION_RECEIVED");
        userImage = (SImageView) actionHeaderBar.findViewById(R.id.action_user_image);
        userImage.setBorderWidth(0);

        // Any exception here skips the rest of setup, including the map and the views.
        try{
            // The "sid" extra holds the report id and defaults to 0 when absent.
            int solarReportId = getIntent().getIntExtra("sid", 0);
            solarReportDao = new SolarReportDao(this);
            solarReport = solarReportDao.findById(solarReportId);
            this.layoutScaler = new LayoutScaler(this);
            this.dimensionConverter = new DimensionConverter(getResources().getDisplayMetrics());
            this.fontProvider = new FontProvider(this);
            // This is fixed to Locale.US so the separators stay comma and point on every device.
            this.numberFormat = NumberFormat.getInstance(Locale.US);

            mapView = (MapView) findViewById(R.id.mapView);
            mapView.a(savedInstanceState);

            MapsInitializer.initialize(getApplicationContext());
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

        // A report counts as having no location only when both coordinates are exactly 0.0. In
        // that case no marker is added.
        if(solarReport.getLatitude() == 0.0 && solarReport.getLongitude() == 0.0){
            // No coordinates: show a wide default view
            homeLocation = new LatLng(39.714523,-103.68813);
            cameraPositionBuilder = new CameraPosition.Builder().target(homeLocation).c(3);
        }
        else{
            homeLocation = new LatLng(solarReport.getLatitude(),solarReport.getLongitude());
            map.addMarker(new MarkerOptions().position(homeLocation).b(markerTitle).a(solarReport.getAddress()));
            cameraPositionBuilder = new CameraPosition.Builder().target(homeLocation).c(18);
        }

        cameraPosition = cameraPositionBuilder.build();
        map.a(CameraUpdateFactory.newCameraPosition(cameraPosition));

        // Location permission is requested only after the map exists, because enableMyLocation()
        // dereferences map and would fail if called any earlier.
        requestLocationPermission();
    }


    /**
     * Code 13 closes the screen and code 17 opens the notification list. Other codes are ignored.
     */
    @Override
    public void onHeaderBarEvent(View view, int eventCode) {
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
            // This records that a solar report was opened before any view work, so the flag is set
            // even if later setup throws.
            PreferenceHelper.putBoolean(this, Constants.PREFS_NAME, Constants.KEY_SOLAR_REPORT_OPENED, true);

            profileImage = (SImageView) findViewById(R.id.profile_image);
            companyImage = (SImageView) findViewById(R.id.company_image);
            layoutScaler.scaleView(profileImage, new int[]{0, 5, 15, 0}, new int[]{}, 45, 45);
            layoutScaler.scaleView(companyImage, new int[]{15, 5, 0, 0}, new int[]{}, 45, 45);
            profileImage.setBorderWidth(1f);
            profileImage.setBorderColor(getResources().getColor(R.color.black_dark));
            companyImage.setBorderWidth(1f);
            companyImage.setBorderColor(getResources().getColor(R.color.black_dark));

            // This must come after profileImage and companyImage are looked up. With permission
            // already granted and pendingShare still false, it goes straight to loadAgentImages(),
            // which writes into those views.
            requestStoragePermission();
            addressText = (TextView) findViewById(R.id.address_text);
            String agentId = PreferenceHelper.getString(this, Constants.PREFS_NAME, Constants.KEY_AGENT_ID);

            // An empty agent id or "0" means no agent. The agent images are hidden and the address
            // gets a 20 top margin instead.
            if(agentId.length() != 0 && !agentId.contentEquals("0")){
                layoutScaler.scaleText(addressText, new int[]{31, 0, 31, 0}, new int[]{0, 0, 0, 5}, 12, fontProvider.typeface, 0);
            }
            else{
                findViewById(R.id.profile_image).setVisibility(View.GONE);
                findViewById(R.id.company_image).setVisibility(View.GONE);
                layoutScaler.scaleText(addressText, new int[]{31, 20, 31, 0}, new int[]{0, 0, 0, 5}, 12, fontProvider.typeface, 0);
            }

            // Index 0 of getCompoundDrawables() is the left drawable, so the layout must set one.
            Drawable leftDrawable = addressText.getCompoundDrawables()[0];
            layoutScaler.scaleDrawable(leftDrawable,17, 19);
            // setCompoundDrawables() sizes the drawable by its bounds, not its intrinsic size, so
            // the bounds must be in place before this call.
            addressText.setCompoundDrawables(leftDrawable, null, null, null);
            addressText.setCompoundDrawablePadding(dimensionConverter.toPixels(5));

            TextView estimatesTitle = (TextView) findViewById(R.id.solar_savings_estimates_text);
            layoutScaler.scaleText(estimatesTitle, new int[]{}, new int[]{31, 5, 31, 5}, 14, fontProvider.typeface, 0);

            ImageView sunlightIcon = (ImageView) findViewById(R.id.sunlight_image);
            ImageView solarRecImage = (ImageView) findViewById(R.id.solar_recommendation_image);
            ImageView solarSavingImage = (ImageView) findViewById(R.id.solar_saving_image);
            layoutScaler.scaleView(sunlightIcon, new int[]{}, new int[]{}, 45, 45);
            layoutScaler.scaleView(solarRecImage, new int[]{}, new int[]{}, 45, 45);
            layoutScaler.scaleView(solarSavingImage, new int[]{}, new int[]{}, 45, 45);

            sunlightHoursText = (TextView) findViewById(R.id.sunlight_hours_amount);
            recommendationText = (TextView) findViewById(R.id.solar_recommendation_amount);
            savingText = (TextView) findViewById(R.id.solar_saving_amount);
            layoutScaler.scaleText(sunlightHoursText, new int[]{}, new int[]{0, 5, 0, 0}, 12, fontProvider.typeface, 1);
            layoutScaler.scaleText(recommendationText, new int[]{}, new int[]{0, 5, 0, 0}, 12, fontProvider.typeface, 1);
            layoutScaler.scaleText(savingText, new int[]{}, new int[]{0, 5, 0, 0}, 12, fontProvider.typeface, 1);

            TextView titleSunlightHours = (TextView) findViewById(R.id.sunlight_hours_text);
            TextView titleSolarRec = (TextView) findViewById(R.id.solar_recommendation_text);
            TextView titleSolarSaving = (TextView) findViewById(R.id.solar_saving_text);
            layoutScaler.scaleText(titleSunlightHours, new int[]{}, new int[]{0, 5, 0, 0}, 8, fontProvider.typeface, 1);
            layoutScaler.scaleText(titleSolarRec, new int[]{}, new int[]{0, 5, 0, 0}, 8, fontProvider.typeface, 1);
            layoutScaler.scaleText(titleSolarSaving, new int[]{}, new int[]{0, 5, 0, 7}, 8, fontProvider.typeface, 1);

            layoutScaler.scaleText(findViewById(R.id.info_text), new int[]{}, new int[]{15, 5, 15, 5}, 8, fontProvider.typeface, 1);

            progressSeekBar = (SeekBar) findViewById(R.id.progress_seekbar);
            // This bar is display only. It mirrors the bill slider's progress and ignores touches.
            progressSeekBar.setEnabled(false);
            layoutScaler.scaleSeekBar(progressSeekBar, new int[]{}, new int[]{40, 10, 50, 10}, progressSeekBar.getParent());

            TextView zeroDollor = (TextView) findViewById(R.id.zero_dollar_text);
            TextView maxDollar = (TextView) findViewById(R.id.max_dollar_text);
            layoutScaler.scaleText(zeroDollor, new int[]{15, 0, 0, 0}, new int[]{}, 12, fontProvider.typeface, 0);
            layoutScaler.scaleText(maxDollar, new int[]{0, 0, 15, 0}, new int[]{}, 12, fontProvider.typeface, 0);

            averageBillSeekBar = (SeekBar) findViewById(R.id.average_bill_seekbar);
            averageBillSeekBar.setThumb(getThumbDrawable());
            layoutScaler.scaleSeekBar(averageBillSeekBar, new int[]{ 0, 0, 0, 7}, new int[]{15, 0, 15, 0}, averageBillSeekBar.getParent());

            TextView poweredBy = (TextView) findViewById(R.id.powered_by_text);
            layoutScaler.scaleText(poweredBy, new int[]{0, 0, 7, 0}, new int[]{}, 8, fontProvider.typeface, 0);
            ImageView poweredLogo = (ImageView) findViewById(R.id.powered_logo);
            layoutScaler.scaleView(poweredLogo, new int[]{ }, new int[]{ }, 15, 76);

            // The report is shown before the listener is attached at the next step, so setting the
            // initial progress does not notify AverageBillSeekBarListener.
            showReport(solarReport);

            averageBillSeekBar.setOnSeekBarChangeListener(new AverageBillSeekBarListener(this));
            findViewById(R.id.shareReport).setOnClickListener(this);
            findViewById(R.id.share_on_fb).setOnClickListener(this);
        } catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Built once and reused for the lifetime of the activity.
     */
    private Drawable getThumbDrawable() {
        if(thumbDrawable == null){
            thumbDrawable = new ThumbDrawable(Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), layoutScaler.scaleSize(2), Color.parseColor("#c2c2c2"), layoutScaler.scaleSize(30), layoutScaler.scaleSize(60), layoutScaler.scaleSize(60));
        }

        return thumbDrawable;
    }


    private void showReport(SolarReport response) {
        SolarReport.Estimate estimate = response.getEstimate();

        // The US-locale format groups thousands with commas and keeps up to three decimals, e.g.
        // 12345.678 becomes "12,345.678".
        sunlightHoursText.setText(String.valueOf(numberFormat.format(estimate.getSunlightHours())));

        // Always two decimals and no grouping, e.g. 7.5 becomes "7.50" and 12345.6 becomes
        // "12345.60".
        DecimalFormat df = new DecimalFormat("####0.00");
        recommendationText.setText(df.format(estimate.getRecommendedSystemSize()) + " kW");

        savingText.setText("$"+numberFormat.format(estimate.getEstimatedSavings()));

        addressText.setText(response.getAddress());

        averageBillSeekBar.setProgress(estimate.getBillProgress());
        progressSeekBar.setProgress(estimate.getBillProgress());

    }


    /**
     * Image type 1 fills both the profile image and the header user image, and type 2 fills the
     * company image. Only the first row of each query is used.
     */
    private void loadAgentImages() {
        AgentImageDao imageDao = new AgentImageDao(this);
        ArrayList<AgentImage> images;

        try{
            images = imageDao.query(null,"agent_id=? AND image_type=?", new String[]{ PreferenceHelper.getString(this, Constants.PREFS_NAME, Constants.KEY_AGENT_ID),String.valueOf(1) },null);
            if(images.size() > 0){
                new ImageLoaderTask(profileImage,1).execute(new String[]{images.get(0).getImageUrl()});
                new ImageLoaderTask(userImage,1).execute(new String[]{images.get(0).getImageUrl()});
            }

            images = imageDao.query(null,"agent_id=? AND image_type=?", new String[]{ PreferenceHelper.getString(this, Constants.PREFS_NAME, Constants.KEY_AGENT_ID),String.valueOf(2) },null);
            if(images.size() > 0){
                new ImageLoaderTask(companyImage,2).execute(new String[]{images.get(0).getImageUrl()});
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    private void enableMyLocation() {
        map.a(true);
        map.a().a(true);

        map.a(new SolarMapLocationListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.id_CloseButton:
                onBackPressed();
                break;

            case R.id.shareReport:
                // The flag is set before asking, so both the already-granted path and
                // onRequestPermissionsResult share the snapshot instead of loading agent images.
                pendingShare = true;
                requestStoragePermission();
                break;

            // Both flags are set before the connection check. What follows is handled by
            // ShareOnFacebookCallback.
            case R.id.share_on_fb:
                sharingOnFacebook = true;
                pendingShare = true;
                NetworkHelper.checkConnection(this, new ShareOnFacebookCallback(this));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1212 goes to the share helper only when one exists. Every other result goes
        // to the login helper, if present.
        if(requestCode == 1212 && facebookShareHelper != null){
            facebookShareHelper.onActivityResult(requestCode, resultCode, data);
        }
        else{
            if(facebookLoginHelper != null){
                facebookLoginHelper.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    public void requestLocationPermission() {
        String str = android.Manifest.permission.ACCESS_FINE_LOCATION;
        // This code must match LOCATION_PERMISSION_CODE in onRequestPermissionsResult.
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

    public void requestStoragePermission() {
        String str = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // This code must match case 1 in onRequestPermissionsResult.
        int EXTERNAL_STORAGE_PERMISSION_CODE = 1;

        if (ContextCompat.checkSelfPermission(this, str) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, str)) {
                requestPermissions(new String[]{str}, EXTERNAL_STORAGE_PERMISSION_CODE);
            } else {
                requestPermissions(new String[]{str}, EXTERNAL_STORAGE_PERMISSION_CODE);
            }
        } else {
            // The flag is cleared before sharing, so a later grant of the same permission loads
            // images rather than sharing a second time.
            if(pendingShare){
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
                // grantResults can be empty when the request is interrupted, and that case counts
                // as denied.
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

    private void shareReportSnapshot() {
        ReportSnapshotCallback snapshotCallback = new ReportSnapshotCallback(this);
        map.a(snapshotCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.d();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so the calls stay paired and
        // notifications arrive only while the screen is visible.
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
        mapView.c();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.a();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.b();
    }

    private void loginToFacebook(String message) {
        facebookLoginHelper = new FacebookLoginHelper(this, new FacebookLoginCallback(this,message));
        facebookLoginHelper.login();
    }

    private void shareToFacebook(String s) {
        LoadingDialog progress = DialogUtils.createProgressDialog(this,getString(R.string.loading),getString(R.string.please_wait));
        progress.show();
        facebookShareHelper = new FacebookShareHelper(this, new FacebookShareCallback(this, progress));
        facebookShareHelper.share(s, facebookShareHelper.canShare());
    }

    final void postToFacebook(String str) {
        SocialAccount facebookToken;

        try {
            // The stored agent id is parsed as an int. A missing or non-numeric id throws, is
            // caught below, and nothing is posted.
            facebookToken = new SocialAccountDao(this).findByAgentAndProvider(Integer.parseInt(PreferenceHelper.getString(this, Constants.PREFS_NAME, Constants.KEY_AGENT_ID)), SocialAccount.Provider.FACEBOOK.typeId);

            // Only login state 1 shares directly. No account, or any other state, starts a
            // Facebook login first and carries the message along.
            if(facebookToken != null && facebookToken.getLoginState() == 1){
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
     * Sends the new bill to the server to recalculate the estimate, but only when a network is
     * available.
     */
    private void updateAverageBill(int bill) {
        if(NetworkHelper.getNetworkState(this) == 0){
            DialogUtils.showAlert(this, Constants.NO_NETWORK_TITLE, Constants.NO_NETWORK_MESSAGE);
            // Offline, both seek bars are reset to the stored estimate, which drops the value the
            // user just dragged to.
            showReport(solarReport);
        } else{
            UpdateSolarReportCallback callback = new UpdateSolarReportCallback(this);

            WebServiceExecutor executor = new WebServiceExecutor(this, callback);

            // These parameters are positional: agent id ("9" for the default agent), new bill,
            // primary code, secondary code, report id. Keep this order.
            String[] params = new String[]{
                    (AppState.isDefaultAgent()) ? "9" : PreferenceHelper.getString(this, Constants.PREFS_NAME, Constants.KEY_AGENT_ID),
                    String.valueOf(bill),
                    String.valueOf(solarReport.getEstimate().getPrimaryCode()),
                    String.valueOf(solarReport.getEstimate().getSecondaryCode()),
                    String.valueOf(solarReport.getId())
            };

            executor.execute(WebServiceExecutor.RequestType.UpdateSolarReport, null, params);
        }
    }
}
