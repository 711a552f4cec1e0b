/*
 * Shows a stored solar quote as a report screen, with yearly sunlight hours, recommended system
 * size, savings, the status2 text, the electric bill on two seek bars and a hybrid map.
 * onCreateView loads the report by its sid argument, starts the MapView asynchronously and builds
 * the views. onMapReady then places the camera and asks for location permission. Releasing the
 * bill seek bar sends an update whose reply, through BillUpdateCallback, rewrites the savings and
 * calls showReport again. Sharing sets pendingShare and goes through checkStoragePermission, which
 * either snapshots the map for SnapshotShareListener or, with no share pending, loads the agent's
 * images. The listener classes read and write this fragment's package-private fields, so those
 * fields are shared state.
 */
package com.melsario.app.ui.view.solar;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.asynctask.ImageDownloadTask;
import app.homeprofile.model.LeadItem;
import app.homeprofile.model.Notification2;
import app.homeprofile.model.SolarQuote;
import app.ui.helper.AppFlavor;
import app.ui.helper.DialogFactory;
import app.ui.helper.DisplayScaler;
import app.ui.helper.FontSet;
import app.ui.helper.LayoutScaler;
import app.ui.helper.RoundedGradientDrawable;
import app.util.Preferences;
import app.util.NetworkUtils;
import app.util.PrefKeys;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.melsario.app.infrastructure.sqlite.dao.ImageDao;
import com.melsario.app.infrastructure.sqlite.dao.ProviderRepository;
import com.melsario.app.infrastructure.sqlite.dao.SocialAccountStore;
import com.melsario.app.infrastructure.sqlite.solar.SolarDao;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Displays the solar savings report of a stored solar quote, with a map of the home.
 */
public class SolarReportFragment extends Fragment implements View.OnClickListener, OnMapReadyCallback {

    private final int reportType = 1;
    /**
     * Title of the home marker placed in onMapReady.
     */
    private final String addressLabel = "Solar Home Address";
    /**
     * Created on the first getSeekBarThumb call and reused after that.
     */
    Drawable seekBarThumb=null;
    /**
     * Set by both share buttons. checkStoragePermission and the code 1 permission result read it
     * to choose between capturing the map and loading profile images.
     */
    private boolean pendingShare=false;

    /**
     * When true, the next map snapshot goes to postToFacebook instead of the share chooser.
     * SnapshotShareListener clears it.
     */
    boolean pendingFacebookShare;
    SolarDao reportRepository;
    /**
     * Loaded in onCreateView from the sid argument. It stays null when the fragment has no
     * arguments.
     */
    SolarQuote solarReport;

    View rootView;
    ImageView profileImage;
    ImageView companyImage;
    FragmentActivity activity;
    private TextView sunlightHoursAmount;
    private TextView solarRecommendationAmount;
    private TextView solarSavingAmount;
    private LayoutScaler layoutHelper;
    private DisplayScaler sizeScaler;
    private NumberFormat numberFormat;
    private FontSet styleHelper;
    /**
     * Assigned only in onMapReady, so setupMap and captureMap need the map to be ready first.
     */
    GoogleMap googleMap;
    MapView mapView;
    private LatLng homeLatLng;
    /**
     * Camera target built in onMapReady. MyLocationButtonListener moves back to it.
     */
    CameraPosition cameraPosition;
    private TextView addressText;
    /**
     * Display-only bar. It is disabled in setupViews and follows averageBillSeekBar through
     * ProgressSeekBarListener.
     */
    SeekBar progressSeekBar;
    /**
     * The user-facing bill slider. Releasing it calls updateBillAmount through
     * ProgressSeekBarListener.
     */
    private SeekBar averageBillSeekBar;

    /**
     * Sends the rounded bill amount with the report's current electric cost, daily radiation and
     * solar id. The first parameter is the stored agent id, or the fixed value "9" in the basic
     * flavour. Offline, it shows a dialog and redraws the stored report, which also moves the seek
     * bars back to the saved bill.
     */
    void updateBillAmount(int progress) {
        // A connectivity status of 0 is treated as no network.
        if (NetworkUtils.getConnectivityStatus(activity) != 0) {
            WebServiceExecutor webServiceExecutor = new WebServiceExecutor(activity, new BillUpdateCallback(this));
            webServiceExecutor.send(WebServiceExecutor.RequestType.UpdateSolarReport,null, new String[]{AppFlavor.isBasic() ? "9" : Preferences.getString(activity, PrefKeys.PREFS_FILE, PrefKeys.AGENT_ID),String.valueOf(progress),String.valueOf(solarReport.getSavings().getElectricCost()),String.valueOf(solarReport.getSavings().getDailyRadiation()),String.valueOf(solarReport.getSolarId())});
        } else {
            DialogFactory.showOkDialog(activity, PrefKeys.NO_NETWORK_TITLE, PrefKeys.NO_NETWORK_MESSAGE);
            showReport(solarReport);
        }
    }


    /**
     * Writes the savings figures into the amount views and sets both seek bars to the stored
     * electric bill. It needs setupViews to have looked up those views first, or it throws.
     */
    void showReport(SolarQuote solarReport) {
        SolarQuote.SolarSavings baseQuote = solarReport.getSavings();

        sunlightHoursAmount.setText(numberFormat.format(baseQuote.getYearlyHours()));
        // This pattern gives at least one integer digit and exactly two decimals.
        DecimalFormat df = new DecimalFormat("####0.00");
        // Example: a system size of 6.5 shows as "6.50 kW", and savings of 12345 show as "$12,345"
        // through the US-locale formatter.
        solarRecommendationAmount.setText(df.format(baseQuote.getSystemSize()) + " kW");

        solarSavingAmount.setText("$" + numberFormat.format(baseQuote.getSavings()) );

        addressText.setText(solarReport.getStatus2());
        // Setting the progress from code calls the listener's onProgressChanged but not
        // onStopTrackingTouch, so a redraw does not send another update.
        averageBillSeekBar.setProgress(baseQuote.getElectricBill());
        progressSeekBar.setProgress(baseQuote.getElectricBill());
    }

    /**
     * Shows the loading dialog only when a Facebook record for this agent has enabled 1.
     * Otherwise it asks the user to enable Facebook marketing. A non-numeric agent id makes
     * parseInt throw, and that is only logged.
     */
    void postToFacebook(String filePath) {
        try {
            SocialAccountStore store = new SocialAccountStore(activity);
            // The lookup key is the stored agent id parsed as an int, plus the Facebook network
            // code.
            Notification2 socialNotification = store.findByAgentAndType(
                    Integer.parseInt(Preferences.getString(activity, PrefKeys.PREFS_FILE, PrefKeys.AGENT_ID)), Notification2.SocialNetwork.FACEBOOK.code);
            if (socialNotification != null && socialNotification.getEnabled()==1) {
                DialogFactory.createDialog(activity, getString(R.string.loading), getString(R.string.please_wait)).show();
            } else {
                DialogFactory.showOkDialog(activity,"Facebook marketing is not Enabled", "Please turn on Facebook marketing feature in Nimbo Social Marketing tab to use this feature.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes the header buttons. Close goes back, the plain share goes straight to the storage
     * permission check, and the Facebook share first checks the network and continues through
     * RefreshCallback.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_CloseButton:
                activity.onBackPressed();
                break;
            case R.id.shareReport:
                pendingShare=true;
                checkStoragePermission();
                break;
            case R.id.share_on_fb:
                pendingFacebookShare=true;
                // Both flags are set, so the snapshot path runs and SnapshotShareListener then
                // takes the Facebook branch.
                pendingShare = true;
                NetworkUtils.checkConnection(activity, new RefreshCallback(this));
                break;
        }
    }

    /**
     * Returns a cached white rounded thumb with a grey border. Its sizes come from layoutHelper,
     * so layoutHelper must be set before the first call.
     */
    private Drawable getSeekBarThumb() {
        if (seekBarThumb==null){
            seekBarThumb = new RoundedGradientDrawable( Color.parseColor("#ffffff"),Color.parseColor("#ffffff"),Color.parseColor("#ffffff"),layoutHelper.scaleSp(2), (Color.parseColor("#c2c2c2")), layoutHelper.scaleSp(30), layoutHelper.scaleSp(60), layoutHelper.scaleSp(60));
        }
        return seekBarThumb;
    }

    /**
     * Looks up, sizes and styles each view of the report, shows the current report and attaches
     * the click and seek bar listeners. Any exception is logged, and every step after it is
     * skipped.
     */
    private void setupViews() {
        try {
            // The seen flag is stored before any view work, so it is set even if a later step
            // throws.
            Preferences.putBoolean(activity, PrefKeys.PREFS_FILE, PrefKeys.SOLAR_REPORT_SEEN, true);
            rootView.findViewById(R.id.headerLayout).setBackgroundColor(AppFlavor.isRe() ? Color.parseColor("#2892C9"):getResources().getColor(R.color.header_theme_color));

            TextView headerTitle = (TextView) rootView.findViewById(R.id.id_labelHeader);
            ImageView headerBackButton = (ImageView) rootView.findViewById(R.id.id_CloseButton);
            ImageView shareReport = (ImageView) rootView.findViewById(R.id.shareReport);
            ImageView shareOnFb = (ImageView) rootView.findViewById(R.id.share_on_fb);
            if (AppFlavor.isBasic()) {
                shareOnFb.setVisibility(View.GONE);
            }

            layoutHelper.applyTextStyle(headerTitle, new int[]{0, 0, 0, 0}, new int[]{7, 7, 7, 7}, 13, styleHelper.regularFont, 1);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(sizeScaler.scaleToPortraitWidth(24), sizeScaler.scaleToPortraitHeight(32));
            params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params1.setMargins(0, 0, sizeScaler.scaleToPortraitWidthCopy(7),0);
            headerBackButton.setLayoutParams(params1);
            headerBackButton.setPadding(sizeScaler.scaleToPortraitWidthCopy(7), sizeScaler.scaleToPortraitWidthCopy(7), sizeScaler.scaleToPortraitWidthCopy(7), sizeScaler.scaleToPortraitWidthCopy(7));
            // The LinearLayout.LayoutParams casts below require both share icons to sit in a
            // LinearLayout. Any other parent throws ClassCastException and ends setupViews.
            shareReport.getLayoutParams().height = sizeScaler.scaleToPortraitWidth(21);
            shareReport.getLayoutParams().width = sizeScaler.scaleToPortraitWidth(21);
            ((LinearLayout.LayoutParams)shareReport.getLayoutParams()).setMargins(0,0,sizeScaler.scaleToPortraitWidthCopy(7),0);
            shareOnFb.getLayoutParams().height = sizeScaler.scaleToPortraitWidth(20);
            shareOnFb.getLayoutParams().width = sizeScaler.scaleToPortraitWidth(53);
            ((LinearLayout.LayoutParams)shareOnFb.getLayoutParams()).setMargins(0,sizeScaler.scaleToPortraitWidthCopy(7),sizeScaler.scaleToPortraitWidthCopy(3),sizeScaler.scaleToPortraitWidthCopy(7));

            profileImage = (ImageView) rootView.findViewById(R.id.profile_image);
            companyImage = (ImageView) rootView.findViewById(R.id.company_image);
            layoutHelper.applyImageSize(profileImage, new int[]{0, 5, 15, 0}, new int[]{}, 45, 45);
            layoutHelper.applyImageSize(companyImage, new int[]{15, 5, 0, 0}, new int[]{}, 45, 45);
            layoutHelper.applyImageSize((ImageView) rootView.findViewById(R.id.profile_image_mask),new int[]{0, 5, 15, 0}, new int[]{}, 45, 45);
            layoutHelper.applyImageSize((ImageView) rootView.findViewById(R.id.company_image_mask),new int[]{15, 5, 0, 0}, new int[]{}, 45, 45);
            // This runs after profileImage and companyImage are found. With storage permission
            // already granted and no share pending, it loads images into them right away.
            checkStoragePermission();
            addressText = (TextView) rootView.findViewById(R.id.address_text);
            String agentIdStr = Preferences.getString(activity, PrefKeys.PREFS_FILE, PrefKeys.AGENT_ID);
            // An agent id that is empty or "0" hides both image layouts and gives the address text
            // a top margin instead.
            if (agentIdStr.length()!=0 && !agentIdStr.contentEquals("0")) {
                layoutHelper.applyTextStyle(addressText, new int[]{31, 0, 31, 0}, new int[]{0, 0, 0, 5}, 12, styleHelper.regularFont, 0);
            } else {
                rootView.findViewById(R.id.profile_image_layout).setVisibility(View.GONE);
                rootView.findViewById(R.id.company_image_layout).setVisibility(View.GONE);
                layoutHelper.applyTextStyle(addressText, new int[]{31, 20, 31, 0}, new int[]{0, 0, 0, 5}, 12, styleHelper.regularFont, 0);
            }

            // Index 0 is the left compound drawable from the layout, which is rescaled and set
            // back.
            Drawable addressIcon = addressText.getCompoundDrawables()[0];
            layoutHelper.setScaledBounds(addressIcon, 17, 19);
            addressText.setCompoundDrawables(addressIcon, null, null, null);
            addressText.setCompoundDrawablePadding(sizeScaler.scaleToPortraitWidthCopy(5));

            TextView savingsEstimatesText = (TextView) rootView.findViewById(R.id.solar_savings_estimates_text);
            layoutHelper.applyTextStyle(savingsEstimatesText, new int[]{}, new int[]{31, 5, 31, 5}, 14, styleHelper.regularFont, 0);

            ImageView sunlightImageView = (ImageView) rootView.findViewById(R.id.sunlight_image);
            ImageView solarRecommendationImage = (ImageView) rootView.findViewById(R.id.solar_recommendation_image);
            ImageView solarSavingImage = (ImageView) rootView.findViewById(R.id.solar_saving_image);
            layoutHelper.applyImageSize(sunlightImageView, new int[]{
            }, new int[]{}, 45, 45);

            layoutHelper.applyImageSize(solarRecommendationImage, new int[]{}, new int[]{}, 45, 45);
            layoutHelper.applyImageSize(solarSavingImage, new int[]{}, new int[]{}, 45, 45);

            sunlightHoursAmount = (TextView) rootView.findViewById(R.id.sunlight_hours_amount);
            solarRecommendationAmount = (TextView) rootView.findViewById(R.id.solar_recommendation_amount);
            solarSavingAmount = (TextView) rootView.findViewById(R.id.solar_saving_amount);

            layoutHelper.applyTextStyle(sunlightHoursAmount, new int[]{}, new int[]{0, 5, 0, 0}, 12, styleHelper.regularFont, 1);
            layoutHelper.applyTextStyle(solarRecommendationAmount, new int[]{}, new int[]{0, 5, 0, 0}, 12, styleHelper.regularFont, 1);
            layoutHelper.applyTextStyle(solarSavingAmount, new int[]{}, new int[]{0, 5, 0, 0}, 12, styleHelper.regularFont, 1);

            TextView sunlightHoursText = (TextView) rootView.findViewById(R.id.sunlight_hours_text);
            TextView solarRecommendationText = (TextView) rootView.findViewById(R.id.solar_recommendation_text);
            TextView solarSavingText = (TextView) rootView.findViewById(R.id.solar_saving_text);
            layoutHelper.applyTextStyle(sunlightHoursText, new int[]{}, new int[]{0, 5, 0, 0}, 8, styleHelper.regularFont, 1);
            layoutHelper.applyTextStyle(solarRecommendationText, new int[]{}, new int[]{0, 5, 0, 0}, 8, styleHelper.regularFont, 1);
            layoutHelper.applyTextStyle(solarSavingText, new int[]{}, new int[]{0, 5, 0, 7}, 8, styleHelper.regularFont, 1);
            layoutHelper.applyTextStyle(rootView.findViewById(R.id.info_text), new int[]{}, new int[]{15, 5, 15, 5}, 8, styleHelper.regularFont, 1);
            progressSeekBar=(SeekBar) rootView.findViewById(R.id.progress_seekbar);
            // Disabled so the progress bar only mirrors the bill and cannot be dragged.
            progressSeekBar.setEnabled(false);
            layoutHelper.applyMarginsAndPadding(progressSeekBar, new int[]{}, new int[]{40, 10, 50, 10}, progressSeekBar.getParent());

            TextView zeroDollarText = (TextView) rootView.findViewById(R.id.zero_dollar_text);
            TextView maxDollarText = (TextView) rootView.findViewById(R.id.max_dollar_text);
            layoutHelper.applyTextStyle(zeroDollarText, new int[]{15, 0, 0, 0}, new int[]{}, 12, styleHelper.regularFont, 0);
            layoutHelper.applyTextStyle(maxDollarText, new int[]{0, 0, 15, 0}, new int[]{}, 12, styleHelper.regularFont, 0);
            averageBillSeekBar =(SeekBar) rootView.findViewById(R.id.average_bill_seekbar);
            averageBillSeekBar.setThumb(getSeekBarThumb());
            layoutHelper.applyMarginsAndPadding(averageBillSeekBar, new int[]{0, 0, 0, 7}, new int[]{15, 0, 15, 0}, averageBillSeekBar.getParent());

            TextView poweredByText = (TextView) rootView.findViewById(R.id.powered_by_text);
            layoutHelper.applyTextStyle(poweredByText, new int[]{0, 0, 7, 0}, new int[]{}, 8, styleHelper.regularFont, 0);


            ImageView logo = (ImageView) rootView.findViewById(R.id.powered_logo);
            layoutHelper.applyImageSize(logo, new int[]{}, new int[]{}, 15, 76);

            // Runs only after the amount views and both seek bars are found, because showReport
            // uses them.
            showReport(solarReport);

            headerBackButton.setOnClickListener(this);
            shareReport.setOnClickListener(this);
            shareOnFb.setOnClickListener(this);


            // Attached after showReport, so the initial setProgress call above happens with no
            // listener on this bar.
            averageBillSeekBar.setOnSeekBarChangeListener(new ProgressSeekBarListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Queries the stored images for the current agent, with type 1 for the profile image and type
     * 2 for the company image. For each, it starts a download task into the matching view using
     * the first row's code. When there is no row, that view is left as it is, and a query failure
     * is only logged.
     */
    private void loadProfileImages() {
        ProviderRepository<LeadItem> imagesDb = new ImageDao(activity);
        try {
            ArrayList<LeadItem> headImages = imagesDb.queryList(null, "agent_id=? AND image_type=?", new String[]{Preferences.getString(activity, PrefKeys.PREFS_FILE, PrefKeys.AGENT_ID), String.valueOf(1)}, null);
            if (headImages.size() > 0) {
                new ImageDownloadTask(profileImage, 1).execute(headImages.get(0).getCode());
            }
            ArrayList<LeadItem> headerImages = imagesDb.queryList(null, "agent_id=? AND image_type=?", new String[]{Preferences.getString(activity, PrefKeys.PREFS_FILE, PrefKeys.AGENT_ID), String.valueOf(2)}, null);
            if (headerImages.size() > 0) {
                new ImageDownloadTask(companyImage, 2).execute(headerImages.get(0).getCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

     /**
      * Turns on the my-location layer and its button. It needs location permission, so it runs
      * only from checkLocationPermission or after a granted code 2 result.
      */
     private void setupMap() {
        googleMap.setMyLocationEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);

        // Handles "My location" button clicks
        googleMap.setOnMyLocationButtonClickListener(new MyLocationButtonListener(this));
    }

    /**
     * Requests a bitmap of the current map. SnapshotShareListener receives it later and builds the
     * shared image.
     */
    private void captureMap() {
        SnapshotShareListener snapshotShareListener = new SnapshotShareListener(this);

         googleMap.snapshot(snapshotShareListener);
    }

    /**
     * Without fine location permission, it requests it with code 2, and both branches of the
     * rationale check make that same request. With permission, it goes straight to setupMap.
     */
    public void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat
                    .shouldShowRequestPermissionRationale(activity,
                            Manifest.permission.ACCESS_FINE_LOCATION)) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
            }
            else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
            }
        }
        else{
            setupMap();
        }
    }

     /**
      * Keeps the map, shows it as hybrid and positions the camera. A report with no coordinates
      * gets a fixed default point at zoom 3 and no marker. Otherwise, the camera goes to the home
      * at zoom 18 with a marker whose snippet is the status2 text. The built position is kept in
      * cameraPosition for the my-location button.
      */
     @Override
     public void onMapReady(GoogleMap googleMap) {
         this.googleMap = googleMap;
        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        // Only latitude and longitude both exactly 0 count as missing. A single zero coordinate
        // still uses the stored location.
        if (solarReport.getLatitude()==0 && solarReport.getLongitude()==0) {
            // No stored coordinates: show a zoomed-out default view
            homeLatLng = new LatLng(39.714523, -103.68813);
            CameraPosition.Builder cameraBuilder=new CameraPosition.Builder();
            cameraBuilder.target(homeLatLng);
            cameraBuilder.zoom(3);
            cameraPosition = cameraBuilder.build();
            this.googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        } else {
            homeLatLng = new LatLng(solarReport.getLatitude(), solarReport.getLongitude());
             this.googleMap.addMarker(new MarkerOptions().position(homeLatLng).title(addressLabel).snippet(solarReport.getStatus2()));

            CameraPosition.Builder cameraBuilder=new CameraPosition.Builder();
            cameraBuilder.target(homeLatLng);
            cameraBuilder.zoom(18);
            cameraPosition = cameraBuilder.build();
             this.googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }



        // Location permission is asked only after the camera is placed, so the report location
        // shows even if permission is refused.
        checkLocationPermission();
    }

    /**
     * With write storage permission, it carries out the pending action. A pending share clears the
     * flag and snapshots the map, and otherwise profile images are loaded. Without permission, it
     * requests it with code 1, and onRequestPermissionsResult makes the same choice once the user
     * answers.
     */
    public void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat
                    .shouldShowRequestPermissionRationale(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
            else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
        else{
            if (pendingShare) {
                // The flag is cleared before the capture, so a later check loads images instead of
                // sharing again.
                pendingShare = false;
                captureMap();
            } else
        	loadProfileImages();

        }

    }


    /**
     * Loads the report named by the sid argument, creates the helpers, starts the MapView and sets
     * up the views. onMapReady is called back later, once the map is ready.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so no layout params from the container are applied to the root
        // view.
        rootView = LayoutInflater.from(this.getActivity()).inflate(R.layout.solar_report_screen, null);
        try {
            activity = this.getActivity();
            if (getArguments()!=null) {
                int solarId = getArguments().getInt("sid");
                reportRepository = new SolarDao(activity);
                solarReport = reportRepository.findById(solarId);
            }
            layoutHelper = new LayoutScaler(activity);
            sizeScaler = new DisplayScaler(getResources().getDisplayMetrics());

            styleHelper = new FontSet(activity);
            numberFormat = NumberFormat.getInstance(Locale.US);

            NetworkUtils.setStatusBarColor(R.color.forms_statusbar_color, activity);
            mapView = (MapView) rootView.findViewById(R.id.mapView);
            // MapView needs the fragment's lifecycle forwarded. onCreate comes before getMapAsync,
            // and the overrides below forward resume, pause, destroy and low memory.
            mapView.onCreate(savedInstanceState);
            MapsInitializer.initialize(getActivity().getApplicationContext());
            mapView.getMapAsync(this);


            setupViews();
        } catch (Exception e) {
            e.printStackTrace();
            // setupViews catches its own exceptions, so this branch runs only when an earlier step
            // throws. setupViews then runs with whatever fields were set by that point.
            setupViews();
        }
        return rootView;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map view is destroyed along with the fragment, so it can free its map resources.
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }


    /**
     * Resumes after a permission dialog. Code 1 (storage) continues the share or the image
     * loading, and code 2 (location) enables the my-location layer. A grant shows "Permission
     * Granted!" and a refusal shows "Permission Denied!"; any other code does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Toast toast;
        switch (requestCode) {
            case 1: { // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Same choice as in checkStoragePermission. On refusal, the else branch below
                    // runs instead, and a pending share stays set.
                    if (pendingShare) {
                        pendingShare = false;
                        captureMap();
                    } else
                        loadProfileImages();
                    toast=Toast.makeText(activity,"Permission Granted!", Toast.LENGTH_SHORT);


                } else {

                    toast=Toast.makeText(activity,"Permission Denied!", Toast.LENGTH_SHORT);
                }
                toast.show();
                return;

            }
            case 2: {
                // An empty result array, as with a cancelled request, counts as a refusal.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    toast=Toast.makeText(activity,"Permission Granted!", Toast.LENGTH_SHORT);
                    toast.show();
                    setupMap();
                    return;

                } else {

                    toast=Toast.makeText(activity,"Permission Denied!", Toast.LENGTH_SHORT);
                }
                toast.show();
                break;
            }
        }
        
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view is resumed after the fragment so the map continues drawing.
        mapView.onResume();
    }
}
