/*
 * Shows one savings estimate, or a comparison of two or three, taken from the launching intent:
 * each as a colour-rated yearly-cost bar, an upgrade-cost bar, an address and dollar savings and
 * rebates, and it lets the user share a screenshot of the report. onCreate builds the scaling and
 * font helpers and reads the extras, then initControl lays out the header and picks
 * bindMultipleReports or bindSingleReport; both rate each estimate in fifths of its expected cost
 * through getRatingDrawable. Sharing and profile-image loading both pass through the
 * storage-permission flow (checkStoragePermission, onRequestPermissionsResult, onResume), steered
 * by the shareRequested, shareToFacebook and storagePermissionDenied flags. shareReportImage
 * either opens a system chooser or hands the file to sendOrShowReport, which picks one of two
 * Facebook helpers; onActivityResult forwards their results back to them.
 */
package com.melsario.re.view.manageleads.reports;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.asynctask.ImageDownloadTask;
import app.facebook.FacebookManager;
import app.facebook.FacebookMarketingHelper;
import app.homeprofile.model.LeadItem;
import app.homeprofile.model.Notification2;
import app.homeprofile.model.SavingsEstimate;
import app.listeners.ViewActionListener;
import app.ui.helper.DialogFactory;
import app.ui.helper.DisplayScaler;
import app.ui.helper.FontSet;
import app.ui.helper.LayoutScaler;
import app.ui.helper.ScreenshotHelper;

import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.ImageDao;
import com.melsario.app.infrastructure.sqlite.dao.ProviderRepository;
import com.melsario.app.infrastructure.sqlite.dao.SocialAccountStore;
import com.melsario.app.ui.view.custom_views.ConfirmDialog;
import com.melsario.app.ui.view.custom_views.SImageView;
import com.melsario.app.ui.view.registration.RegistrationActivity;
import com.melsario.re.R;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.notification.NotificationListActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class MelsaRioLiteReport extends AppCompatActivity implements View.OnClickListener, ViewActionListener {
    /**
     * Star icon for the last rating passed to getRatingDrawable, written as a side effect of that
     * call; being static, it is shared by every instance of this activity.
     */
    private static int starDrawableRes;
    /**
     * Set to the most recent instance in onCreate.
     */
    public static MelsaRioLiteReport instance;
    /**
     * Image type used both as the image_type filter in loadProfileImages and as the type passed to
     * each ImageDownloadTask.
     */
    private final int defaultType = 1;
    private DisplayScaler dimens;
    FontSet fonts;
    LayoutScaler layoutHelper;
    MelsaRioLiteReport context;
    NumberFormat numberFormat;
    /**
     * Single estimate from the "melsaRioLiteObject" extra; used when no list is supplied, and
     * forwarded to RegistrationActivity by the takeMelsaRio button.
     */
    private SavingsEstimate report;
    /**
     * Estimates from the "melsaRioLiteObjectList" extra; when non-empty it selects the comparison
     * layout and report is not bound.
     */
    private ArrayList<SavingsEstimate> reportList;
    /**
     * Set by the Facebook button and cleared in shareReportImage before routing, so a later plain
     * share falls back to the chooser.
     */
    private boolean shareToFacebook;
    private FacebookMarketingHelper facebookHelper;
    private ImageView profileImage;
    private BroadcastReceiver receiver;
    private IntentFilter intentFilter;
    /**
     * True while the pending permission outcome should share the report rather than load profile
     * images; onResume resets it to false.
     */
    private boolean shareRequested;
    /**
     * Set once the user denies storage access, so onResume stops asking until the permission is
     * granted some other way.
     */
    private boolean storagePermissionDenied;
    private SImageView headerAvatar;
    /**
     * Set by sendReportEmail so onActivityResult can hand it results for request code 1212.
     */
    private FacebookManager emailLoader;

    /**
     * Joins the non-empty parts as "address1, city, state-zip", skipping any part that is null,
     * empty or the literal text "null". Separators are appended with the part they follow, so a
     * missing zip leaves the trailing dash: "1 Oak Rd", "Dover", "DE", "" gives "1 Oak Rd, Dover,
     * DE-", and all parts missing gives "".
     */
    private String formatAddress(SavingsEstimate savingsEstimate) {
        String address = "";
        if (savingsEstimate.getAddress1() != null && !savingsEstimate.getAddress1().contentEquals("null") && savingsEstimate.getAddress1().length() > 0) {
            address = address.concat(savingsEstimate.getAddress1() + ", ");
        }
        if (savingsEstimate.getCity() != null && !savingsEstimate.getCity().contentEquals("null") && savingsEstimate.getCity().length() > 0) {
            address = address.concat(savingsEstimate.getCity() + ", ");
        }
        if (savingsEstimate.getState() != null && !savingsEstimate.getState().contentEquals("null") && savingsEstimate.getState().length() > 0) {
            address = address.concat(savingsEstimate.getState() + "-");
        }
        if (savingsEstimate.getZip() != null && !savingsEstimate.getZip().contentEquals("null") && savingsEstimate.getZip().length() > 0) {
            address = address.concat(savingsEstimate.getZip());
        }
        return address;
    }

    /**
     * Schedules a ProgressRunnable built from the bar, its label, the estimate, this handler and
     * the call time; its first run is 507 ms after the call, on the thread whose looper the new
     * Handler binds to (the UI thread when called from the bind methods).
     */
    private void animateProgress(final ProgressBar progressBar, final TextView textView, SavingsEstimate savingsEstimate) {
        final Handler handler = new Handler();
        long startTime = System.currentTimeMillis();
        ProgressRunnable progressRunnable = new ProgressRunnable(this, startTime, progressBar, handler, savingsEstimate, textView);
        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable, 507);
    }

    /**
     * Stores the helper in facebookHelper before connecting, so results that arrive through
     * onActivityResult can reach it; the screenshot file name travels with the ReportCallback.
     */
    private void fetchReport(String fileName) {
        facebookHelper = new FacebookMarketingHelper(context, new ReportCallback(this, fileName));
        facebookHelper.connect();
    }

    /**
     * Maps a rating of 1 to 4 to its report icon and also stores the matching star icon in
     * starDrawableRes; 5, or any value outside 1 to 4, keeps the excellent icon and takes the
     * excellent star. Callers that read starDrawableRes must call this first, as bindSingleReport
     * does.
     */
    private static int getRatingDrawable(int rating) {
        int id = R.drawable.hs_lite_excellent;
        try {
            if (rating == 1) {
                id = R.drawable.hs_lite_very_poor;
                starDrawableRes = R.drawable.star_very_poor;
            } else if (rating == 2) {
                id = R.drawable.hs_lite_poor;
                starDrawableRes = R.drawable.star_poor;
            } else if (rating == 3) {
                id = R.drawable.hs_lite_averge;
                starDrawableRes = R.drawable.star_average;
            } else if (rating == 4) {
                id = R.drawable.hs_lite_good;
                starDrawableRes = R.drawable.star_good;
            } else {
                starDrawableRes = R.drawable.star_excellent;
            }
        } catch (Exception ex) {
            // The enclosing-method lookup on an anonymous class yields the name of this method for
            // the error log.
            Log.w("ErrorTracker", "||Class||<<ProHomeSelfesLite>>::||Method||<<getRating>>::||Error||->" + ex);
            EdmApplication.logError("ProHomeSelfesLite", new Object() {}.getClass().getEnclosingMethod().getName(), ex.toString());
        }
        return id;
    }

    /**
     * Shows a loading dialog and passes it to the EmailCallback; the manager is kept in
     * emailLoader so onActivityResult can route request code 1212 to it.
     */
    void sendReportEmail(String fileName) {
        final ConfirmDialog d = DialogFactory.createDialog(context, getString(R.string.loading), getString(R.string.please_wait));
        d.show();
        emailLoader = new FacebookManager(context, new EmailCallback(this, d));
        // Whether a valid token already exists is decided here and passed into sharePhoto along
        // with the file name.
        boolean hasToken = emailLoader.hasValidToken();
        emailLoader.sharePhoto(fileName, hasToken);
    }

    /**
     * Picks the route by the agent's stored FACEBOOK account. An enabled value of 1 goes to
     * sendReportEmail; no account, or any other value, goes to fetchReport. If the stored agent id
     * is a value parseInt cannot read, the exception is caught and printed, and nothing is shared.
     */
    private void sendOrShowReport(String fileName) {
        try {
            int agentId = Integer.parseInt(Preferences.getString(context, PrefKeys.PREF_NAME, PrefKeys.KEY_AGENT_ID));
            SocialAccountStore accountStore = new SocialAccountStore(context);
            // Looks up the single account row for this agent and the Facebook network code; a null
            // result sends the share to fetchReport.
            Notification2 socialAccount = accountStore.findByAgentAndType(agentId, Notification2.SocialNetwork.FACEBOOK.code);
            if (socialAccount != null && socialAccount.getEnabled() == 1) {
                sendReportEmail(fileName);
            } else {
                fetchReport(fileName);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called once from onCreate after the helpers and extras are ready, since every sizing call
     * below reads dimens, layoutHelper and fonts.
     */
    private void initControl() {
        ActionHeaderBar header = (ActionHeaderBar) findViewById(R.id.action_header);
        header.setCloseVisible(true);
        header.setHeaderText(getString(R.string.report_hs_lite_text));
        header.setMenuVisible(false);
        header.setUserImageVisible(true);

        headerAvatar = (SImageView) header.findViewById(R.id.action_user_image);
        headerAvatar.setBorderWidth(0);
        header.setEventListener(MelsaRioLiteReport.this);
        header.setNotificationVisible(true);

        // The header's receiver and this filter are registered in onStart and unregistered in
        // onStop, so both must exist before onStart; onCreate running initControl first ensures
        // that.
        receiver = header.getBroadcastReceiver();

        // Only the notification-received action is delivered to the header's receiver.
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.melsario.re.NOTIFICATION_RECEIVED");

        try {
            // Recorded first inside the try, so the flag is stored even if a later layout step
            // throws.
            Preferences.putBoolean(context, PrefKeys.PREF_NAME, PrefKeys.KEY_LITE_REPORT_SHOWN, true);

            RelativeLayout.LayoutParams profileImageParam = new RelativeLayout.LayoutParams(
                    dimens.scaleToPortraitWidth(24), dimens.scaleToPortraitHeight(32));
            profileImageParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            profileImageParam.setMargins(0, 0, dimens.scaleToPortraitWidthCopy(7), 0);
            ImageView proIcon = (ImageView) findViewById(R.id.proIcon);

            profileImage = (ImageView) findViewById(R.id.profileImage);
            ImageView profileImageMask = (ImageView) findViewById(R.id.profileImageMask);
            profileImage.getLayoutParams().height = dimens.scaleToPortraitWidth(47);
            profileImage.getLayoutParams().width = dimens.scaleToPortraitWidth(47);
            ((RelativeLayout.LayoutParams) profileImage.getLayoutParams()).setMargins(0, dimens.scaleToPortraitWidthCopy(17), dimens.scaleToPortraitWidthCopy(17), dimens.scaleToPortraitWidthCopy(11));

            profileImageMask.getLayoutParams().height = dimens.scaleToPortraitWidth(47);
            profileImageMask.getLayoutParams().width = dimens.scaleToPortraitWidth(47);
            ((RelativeLayout.LayoutParams) profileImageMask.getLayoutParams()).setMargins(0, dimens.scaleToPortraitWidthCopy(17), dimens.scaleToPortraitWidthCopy(17), dimens.scaleToPortraitWidthCopy(11));

            proIcon.getLayoutParams().height = dimens.scaleToPortraitWidth(27);
            proIcon.getLayoutParams().width = dimens.scaleToPortraitWidth(137);
            ((LinearLayout.LayoutParams) proIcon.getLayoutParams()).setMargins(0, dimens.scaleToPortraitWidthCopy(17), 0, dimens.scaleToPortraitWidthCopy(11));

            layoutHelper.applyTextStyle(findViewById(R.id.noteText), new int[]{0, 0, 0, 0}, new int[]{31, 7, 31, 7}, 10, fonts.regularFont, 0);

            layoutHelper.applyTextStyle(findViewById(R.id.melsaRioTagLineText), new int[]{0, 0, 0, 0}, new int[]{37, 0, 31, 11}, 10, fonts.regularFont, 1);

            layoutHelper.applyButtonStyle(findViewById(R.id.takeMelsaRio), new int[]{31, 7, 31, 7}, new int[]{7, 7, 7, 7}, 0, 0, 14, fonts.regularFont, 1);

            findViewById(R.id.shareReport).setOnClickListener(this);
            findViewById(R.id.share_on_fb).setOnClickListener(this);
            findViewById(R.id.takeMelsaRio).setOnClickListener(this);

            // Profile images load here only when storage access is already granted; otherwise
            // onResume calls checkStoragePermission, which requests it and loads them on grant.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                loadProfileImages();
            }

            // A non-empty list takes the comparison layout and logs the comparison analytics
            // event; a null or empty list falls back to the single estimate from the intent.
            if (reportList != null && reportList.size() > 0) {
                bindMultipleReports();

                Bundle params = new Bundle();
                params.putString("content_type", "Complete MelsaRio Lite Comparison");
                EdmApplication.analytics.logEvent("select_content", params);
            } else {
                bindSingleReport();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception from the layout and binding above is printed and logged here, so a
            // failing step leaves the rest of the screen unbound rather than crashing.
            Log.w("ErrorTracker", "||Class||<<ReConnectFragment>>::||Method||<<initControl>>::||Error||->" + ex);
            EdmApplication.logError("ReConnectFragment", new Object() {}.getClass().getEnclosingMethod().getName(), ex.toString());
        }
    }

    /**
     * Fills the comparison layout column by column from reportList: entries 0 and 1 are read
     * without a size check, so the list is expected to hold at least two, while the third column
     * is filled only when a third entry exists and is hidden otherwise.
     */
    private void bindMultipleReports() {
        findViewById(R.id.singleLiteLayout).setVisibility(View.GONE);
        findViewById(R.id.multipleLiteLayout).setVisibility(View.VISIBLE);

        //********************************* LEFT SECTION SETUP *******************************
        findViewById(R.id.reportLayout1).setPadding(0, 0, dimens.scaleToPortraitWidthCopy(17), 0);
        findViewById(R.id.reportLayout2).setPadding(0, 0, dimens.scaleToPortraitWidthCopy(17), 0);
        findViewById(R.id.reportLayout3).setPadding(0, 0, dimens.scaleToPortraitWidthCopy(17), 0);

        findViewById(R.id.savingRebateLayout1).setPadding(dimens.scaleToPortraitWidthCopy(11), 0, 0, 0);
        findViewById(R.id.savingRebateLayout2).setPadding(dimens.scaleToPortraitWidthCopy(11), 0, 0, 0);
        findViewById(R.id.savingRebateLayout3).setPadding(dimens.scaleToPortraitWidthCopy(11), 0, 0, 0);

        // Rate by how far the yearly cost exceeds the expected cost, in fifths of the expected cost
        double yearlyCost = reportList.get(0).getYearlyCost();
        // Bands use slab = expectedCost / 5 on diff = yearly minus expected: diff at or below 0
        // rates 5, up to one slab 4, up to two 3, up to three 2, beyond that 1. For expected 1000
        // and yearly 1350, slab is 200 and diff 350 falls in the second band, so rating 3 and bar
        // width 133.
        double expectedCost = reportList.get(0).getExpectedCost();
        double slab = expectedCost / 5;
        int rating = 5;
        int maxWidth = 191;
        double diff = yearlyCost - expectedCost;

        // The bar width grows as the rating falls (95, 114, 133, 152, 191), so higher costs draw
        // longer bars; at rating 5 it equals the 95 used for the upgrade-cost bar below. An
        // expected cost of 0 makes slab 0, so any positive diff lands in rating 1.
        if (diff <= 0) {
            maxWidth = 95;
            rating = 5;
        } else if (diff > 0 && diff <= (slab)) {
            maxWidth = 114;
            rating = 4;
        } else if (diff > (slab) && diff <= (2 * slab)) {
            maxWidth = 133;
            rating = 3;
        } else if (diff > (2 * slab) && diff <= (3 * slab)) {
            maxWidth = 152;
            rating = 2;
        } else if (diff > (3 * slab)) {
            maxWidth = 191;
            rating = 1;
        }
        // Also sets starDrawableRes, which this comparison layout does not read.
        int resId = getRatingDrawable(rating);

        TextView yearlyCostLabelText1 = (TextView) findViewById(R.id.yearlyCostLabel1);
        TextView addreexText1 = (TextView) findViewById(R.id.addressText1);
        TextView savingsValue1 = (TextView) findViewById(R.id.savingValue1);
        TextView rebateValue1 = (TextView) findViewById(R.id.rebateValue1);
        layoutHelper.applyTextStyle(yearlyCostLabelText1, new int[]{0, 0, 0, 0}, new int[]{31, 11, 31, 11}, 14, fonts.regularFont, 0);
        layoutHelper.applyTextStyle(addreexText1, new int[]{41, 0, 0, 0}, new int[]{0, 11, 0, 0}, 8, fonts.regularFont, 1);
        layoutHelper.applyTextStyle(findViewById(R.id.upgradeCostText1), new int[]{0, 0, 0, 0}, new int[]{41, 0, 0, 0}, 8, fonts.regularFont, 1);

        addreexText1.setText(formatAddress(reportList.get(0)));
        SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.re_lite_yearly_cost_label));
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        // Bolds the label from its eighteenth character to the end; the string resource must be at
        // least 17 characters long or setSpan throws.
        ssb.setSpan(bold, 17, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        yearlyCostLabelText1.setText(ssb);

        ImageView yearlyCostLogo = (ImageView) findViewById(R.id.yearlyCostLogo1);
        ImageView upgradeCostLogo = (ImageView) findViewById(R.id.upgradeCostLogo1);
        yearlyCostLogo.getLayoutParams().height = dimens.scaleToPortraitWidth(31);
        yearlyCostLogo.getLayoutParams().width = dimens.scaleToPortraitWidth(31);
        ((RelativeLayout.LayoutParams) yearlyCostLogo.getLayoutParams()).setMargins(dimens.scaleToPortraitWidthCopy(21), 0, 0, dimens.scaleToPortraitWidthCopy(7));
        yearlyCostLogo.setImageResource(resId);

        ProgressBar yearlyCostValue = (ProgressBar) findViewById(R.id.yearlyCostValue1);
        ProgressBar upgradeCostValue = (ProgressBar) findViewById(R.id.upgradeCostValue1);
        // Only the yearly-cost bar width depends on the rating; heights, margins and the upgrade
        // bar stay fixed.
        yearlyCostValue.getLayoutParams().width = dimens.scaleToPortraitWidth(maxWidth);
        yearlyCostValue.getLayoutParams().height = dimens.scaleToPortraitWidth(25);
        ((RelativeLayout.LayoutParams) yearlyCostValue.getLayoutParams()).setMargins(dimens.scaleToPortraitWidthCopy(37), dimens.scaleToPortraitWidthCopy(7), dimens.scaleToPortraitWidthCopy(11), dimens.scaleToPortraitWidthCopy(2));

        upgradeCostLogo.getLayoutParams().height = dimens.scaleToPortraitWidth(31);
        upgradeCostLogo.getLayoutParams().width = dimens.scaleToPortraitWidth(31);
        ((RelativeLayout.LayoutParams) upgradeCostLogo.getLayoutParams()).setMargins(dimens.scaleToPortraitWidthCopy(21), 0, 0, dimens.scaleToPortraitWidthCopy(7));

        upgradeCostValue.getLayoutParams().width = dimens.scaleToPortraitWidth(95);
        upgradeCostValue.getLayoutParams().height = dimens.scaleToPortraitWidth(25);
        ((RelativeLayout.LayoutParams) upgradeCostValue.getLayoutParams()).setMargins(dimens.scaleToPortraitWidthCopy(37), dimens.scaleToPortraitWidthCopy(7), dimens.scaleToPortraitWidthCopy(11), dimens.scaleToPortraitWidthCopy(2));

        //********************************* SAVING/REBATE SETUP *******************************
        findViewById(R.id.savingLayout1).setPadding(dimens.scaleToPortraitWidthCopy(3), dimens.scaleToPortraitWidthCopy(7), dimens.scaleToPortraitWidthCopy(3), dimens.scaleToPortraitWidthCopy(7));
        findViewById(R.id.savingLayout1).getLayoutParams().width = dimens.scaleToPortraitWidth(87);

        ((RelativeLayout.LayoutParams) findViewById(R.id.rebateLayout1).getLayoutParams()).setMargins(0, dimens.scaleToPortraitWidthCopy(7), 0, 0);

        findViewById(R.id.rebateLayout1).setPadding(dimens.scaleToPortraitWidthCopy(3), dimens.scaleToPortraitWidthCopy(7), dimens.scaleToPortraitWidthCopy(3), dimens.scaleToPortraitWidthCopy(7));
        findViewById(R.id.rebateLayout1).getLayoutParams().width = dimens.scaleToPortraitWidth(87);

        layoutHelper.applyTextStyle(findViewById(R.id.savingText1), new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0}, 8, fonts.regularFont, 1);
        layoutHelper.applyTextStyle(savingsValue1, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0}, 8, fonts.regularFont, 1);
        layoutHelper.applyTextStyle(findViewById(R.id.rebateText1), new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0}, 8, fonts.regularFont, 1);
        layoutHelper.applyTextStyle(rebateValue1, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0}, 8, fonts.regularFont, 1);

        findViewById(R.id.pulseText1).getLayoutParams().height = dimens.scaleToPortraitWidth(17);
        findViewById(R.id.pulseText1).getLayoutParams().width = dimens.scaleToPortraitWidth(17);
        findViewById(R.id.pulseText1).setPadding(dimens.scaleToPortraitWidthCopy(5), dimens.scaleToPortraitWidthCopy(5), dimens.scaleToPortraitWidthCopy(5), dimens.scaleToPortraitWidthCopy(5));
        ((RelativeLayout.LayoutParams) findViewById(R.id.pulseText1).getLayoutParams()).setMargins(dimens.scaleToPortraitWidthCopy(11), 0, 0, 0);

        //********************************* PROGRESSBAR SETUP *******************************

        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
        // A local formatter fixed to two decimals with US grouping, separate from the numberFormat
        // field: 1234.5 becomes "$1,234.50".
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setMaximumFractionDigits(2);

        String savings = "$" + numberFormat.format(reportList.get(0).getSavings());
        String rebates = "$" + numberFormat.format(reportList.get(0).getRebates());

        savingsValue1.setText(savings);
        rebateValue1.setText(rebates);
        // Both bars of a column get the same estimate; each call schedules its own runnable on its
        // own handler.
        animateProgress(yearlyCostValue, (TextView) findViewById(R.id.yearlyCostValueText1), reportList.get(0));
        animateProgress(upgradeCostValue, (TextView) findViewById(R.id.upgradeCostValueText1), reportList.get(0));

        //********************************* MIDDLE SECTION SETUP *******************************
        yearlyCost = reportList.get(1).getYearlyCost();
        // The middle column repeats the left column's banding and sizing with entry 1, reusing the
        // same locals; only the left column styles and sets the bold yearly-cost label.
        expectedCost = reportList.get(1).getExpectedCost();
        slab = expectedCost / 5;
        rating = 5;
        maxWidth = 191;
        diff = yearlyCost - expectedCost;

        if (diff <= 0) {
            maxWidth = 95;
            rating = 5;
        } else if (diff > 0 && diff <= (slab)) {
            maxWidth = 114;
            rating = 4;
        } else if (diff > (slab) && diff <= (2 * slab)) {
            maxWidth = 133;
            rating = 3;
        } else if (diff > (2 * slab) && diff <= (3 * slab)) {
            maxWidth = 152;
            rating = 2;
        } else if (diff > (3 * slab)) {
            maxWidth = 191;
            rating = 1;
        }
        // Rating and width are recomputed here, so the left column's values do not carry over.
        resId = getRatingDrawable(rating);

        TextView addreexText2 = (TextView) findViewById(R.id.addressText2);
        TextView savingsValue2 = (TextView) findViewById(R.id.savingValue2);
        TextView rebateValue2 = (TextView) findViewById(R.id.rebateValue2);
        layoutHelper.applyTextStyle(addreexText2, new int[]{41, 0, 0, 0}, new int[]{0, 11, 0, 0}, 8, fonts.regularFont, 1);
        layoutHelper.applyTextStyle(findViewById(R.id.upgradeCostText2), new int[]{0, 0, 0, 0}, new int[]{41, 0, 0, 0}, 8, fonts.regularFont, 1);

        addreexText2.setText(formatAddress(reportList.get(1)));

        yearlyCostLogo = (ImageView) findViewById(R.id.yearlyCostLogo2);
        upgradeCostLogo = (ImageView) findViewById(R.id.upgradeCostLogo2);
        yearlyCostLogo.getLayoutParams().height = dimens.scaleToPortraitWidth(31);
        yearlyCostLogo.getLayoutParams().width = dimens.scaleToPortraitWidth(31);
        ((RelativeLayout.LayoutParams) yearlyCostLogo.getLayoutParams()).setMargins(dimens.scaleToPortraitWidthCopy(21), 0, 0, dimens.scaleToPortraitWidthCopy(7));
        yearlyCostLogo.setImageResource(resId);

        yearlyCostValue = (ProgressBar) findViewById(R.id.yearlyCostValue2);
        upgradeCostValue = (ProgressBar) findViewById(R.id.upgradeCostValue2);
        yearlyCostValue.getLayoutParams().width = dimens.scaleToPortraitWidth(maxWidth);
        yearlyCostValue.getLayoutParams().height = dimens.scaleToPortraitWidth(25);
        ((RelativeLayout.LayoutParams) yearlyCostValue.getLayoutParams()).setMargins(dimens.scaleToPortraitWidthCopy(37), dimens.scaleToPortraitWidthCopy(7), dimens.scaleToPortraitWidthCopy(11), dimens.scaleToPortraitWidthCopy(2));

        upgradeCostLogo.getLayoutParams().height = dimens.scaleToPortraitWidth(31);
        upgradeCostLogo.getLayoutParams().width = dimens.scaleToPortraitWidth(31);
        ((RelativeLayout.LayoutParams) upgradeCostLogo.getLayoutParams()).setMargins(dimens.scaleToPortraitWidthCopy(21), 0, 0, dimens.scaleToPortraitWidthCopy(7));

        upgradeCostValue.getLayoutParams().width = dimens.scaleToPortraitWidth(95);
        upgradeCostValue.getLayoutParams().height = dimens.scaleToPortraitWidth(25);
        ((RelativeLayout.LayoutParams) upgradeCostValue.getLayoutParams()).setMargins(dimens.scaleToPortraitWidthCopy(37), dimens.scaleToPortraitWidthCopy(7), dimens.scaleToPortraitWidthCopy(11), dimens.scaleToPortraitWidthCopy(2));

        //********************************* SAVING/REBATE SETUP *******************************
        findViewById(R.id.savingLayout2).setPadding(dimens.scaleToPortraitWidthCopy(3), dimens.scaleToPortraitWidthCopy(7), dimens.scaleToPortraitWidthCopy(3), dimens.scaleToPortraitWidthCopy(7));
        findViewById(R.id.savingLayout2).getLayoutParams().width = dimens.scaleToPortraitWidth(87);

        ((RelativeLayout.LayoutParams) findViewById(R.id.rebateLayout2).getLayoutParams()).setMargins(0, dimens.scaleToPortraitWidthCopy(7), 0, 0);

        findViewById(R.id.rebateLayout2).setPadding(dimens.scaleToPortraitWidthCopy(3), dimens.scaleToPortraitWidthCopy(7), dimens.scaleToPortraitWidthCopy(3), dimens.scaleToPortraitWidthCopy(7));
        findViewById(R.id.rebateLayout2).getLayoutParams().width = dimens.scaleToPortraitWidth(87);

        layoutHelper.applyTextStyle(findViewById(R.id.savingText2), new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0}, 8, fonts.regularFont, 1);
        layoutHelper.applyTextStyle(savingsValue2, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0}, 8, fonts.regularFont, 1);
        layoutHelper.applyTextStyle(findViewById(R.id.rebateText2), new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0}, 8, fonts.regularFont, 1);
        layoutHelper.applyTextStyle(rebateValue2, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0}, 8, fonts.regularFont, 1);

        findViewById(R.id.pulseText2).getLayoutParams().height = dimens.scaleToPortraitWidth(17);
        findViewById(R.id.pulseText2).getLayoutParams().width = dimens.scaleToPortraitWidth(17);
        findViewById(R.id.pulseText2).setPadding(dimens.scaleToPortraitWidthCopy(5), dimens.scaleToPortraitWidthCopy(5), dimens.scaleToPortraitWidthCopy(5), dimens.scaleToPortraitWidthCopy(5));
        ((RelativeLayout.LayoutParams) findViewById(R.id.pulseText2).getLayoutParams()).setMargins(dimens.scaleToPortraitWidthCopy(11), 0, 0, 0);

        //********************************* PROGRESSBAR SETUP *******************************

        savings = "$" + numberFormat.format(reportList.get(1).getSavings());
        rebates = "$" + numberFormat.format(reportList.get(1).getRebates());

        savingsValue2.setText(savings);
        rebateValue2.setText(rebates);
        animateProgress(yearlyCostValue, (TextView) findViewById(R.id.yearlyCostValueText2), reportList.get(1));
        animateProgress(upgradeCostValue, (TextView) findViewById(R.id.upgradeCostValueText2), reportList.get(1));

        //******************************************  RIGHT SECTION SETUP *******************************************
        if (reportList != null && reportList.size() > 2) {
            // Third column, same banding and sizing as the first two, driven by entry 2.
            yearlyCost = reportList.get(2).getYearlyCost();
            expectedCost = reportList.get(2).getExpectedCost();
            slab = expectedCost / 5;
            rating = 5;
            maxWidth = 191;
            diff = yearlyCost - expectedCost;

            if (diff <= 0) {
                maxWidth = 95;
                rating = 5;
            } else if (diff > 0 && diff <= (slab)) {
                maxWidth = 114;
                rating = 4;
            } else if (diff > (slab) && diff <= (2 * slab)) {
                maxWidth = 133;
                rating = 3;
            } else if (diff > (2 * slab) && diff <= (3 * slab)) {
                maxWidth = 152;
                rating = 2;
            } else if (diff > (3 * slab)) {
                maxWidth = 191;
                rating = 1;
            }
            resId = getRatingDrawable(rating);

            TextView addreexText3 = (TextView) findViewById(R.id.addressText3);
            TextView savingsValue3 = (TextView) findViewById(R.id.savingValue3);
            TextView rebateValue3 = (TextView) findViewById(R.id.rebateValue3);
            layoutHelper.applyTextStyle(addreexText3, new int[]{41, 0, 0, 0}, new int[]{0, 11, 0, 0}, 8, fonts.regularFont, 1);
            layoutHelper.applyTextStyle(findViewById(R.id.upgradeCostText3), new int[]{0, 0, 0, 0}, new int[]{41, 0, 0, 0}, 8, fonts.regularFont, 1);

            addreexText3.setText(formatAddress(reportList.get(2)));

            yearlyCostLogo = (ImageView) findViewById(R.id.yearlyCostLogo3);
            upgradeCostLogo = (ImageView) findViewById(R.id.upgradeCostLogo3);
            yearlyCostLogo.getLayoutParams().height = dimens.scaleToPortraitWidth(31);
            yearlyCostLogo.getLayoutParams().width = dimens.scaleToPortraitWidth(31);
            ((RelativeLayout.LayoutParams) yearlyCostLogo.getLayoutParams()).setMargins(dimens.scaleToPortraitWidthCopy(21), 0, 0, dimens.scaleToPortraitWidthCopy(7));
            yearlyCostLogo.setImageResource(resId);

            yearlyCostValue = (ProgressBar) findViewById(R.id.yearlyCostValue3);
            upgradeCostValue = (ProgressBar) findViewById(R.id.upgradeCostValue3);
            yearlyCostValue.getLayoutParams().width = dimens.scaleToPortraitWidth(maxWidth);
            yearlyCostValue.getLayoutParams().height = dimens.scaleToPortraitWidth(25);
            ((RelativeLayout.LayoutParams) yearlyCostValue.getLayoutParams()).setMargins(dimens.scaleToPortraitWidthCopy(37), dimens.scaleToPortraitWidthCopy(7), dimens.scaleToPortraitWidthCopy(11), dimens.scaleToPortraitWidthCopy(2));

            upgradeCostLogo.getLayoutParams().height = dimens.scaleToPortraitWidth(31);
            upgradeCostLogo.getLayoutParams().width = dimens.scaleToPortraitWidth(31);
            ((RelativeLayout.LayoutParams) upgradeCostLogo.getLayoutParams()).setMargins(dimens.scaleToPortraitWidthCopy(21), 0, 0, dimens.scaleToPortraitWidthCopy(7));

            upgradeCostValue.getLayoutParams().width = dimens.scaleToPortraitWidth(95);
            upgradeCostValue.getLayoutParams().height = dimens.scaleToPortraitWidth(25);
            ((RelativeLayout.LayoutParams) upgradeCostValue.getLayoutParams()).setMargins(dimens.scaleToPortraitWidthCopy(37), dimens.scaleToPortraitWidthCopy(7), dimens.scaleToPortraitWidthCopy(11), dimens.scaleToPortraitWidthCopy(2));

            //********************************* SAVING/REBATE SETUP *******************************
            findViewById(R.id.savingLayout3).setPadding(dimens.scaleToPortraitWidthCopy(3), dimens.scaleToPortraitWidthCopy(7), dimens.scaleToPortraitWidthCopy(3), dimens.scaleToPortraitWidthCopy(7));
            findViewById(R.id.savingLayout3).getLayoutParams().width = dimens.scaleToPortraitWidth(87);

            ((RelativeLayout.LayoutParams) findViewById(R.id.rebateLayout3).getLayoutParams()).setMargins(0, dimens.scaleToPortraitWidthCopy(7), 0, 0);

            findViewById(R.id.rebateLayout3).setPadding(dimens.scaleToPortraitWidthCopy(3), dimens.scaleToPortraitWidthCopy(7), dimens.scaleToPortraitWidthCopy(3), dimens.scaleToPortraitWidthCopy(7));
            findViewById(R.id.rebateLayout3).getLayoutParams().width = dimens.scaleToPortraitWidth(87);

            layoutHelper.applyTextStyle(findViewById(R.id.savingText3), new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0}, 8, fonts.regularFont, 1);
            layoutHelper.applyTextStyle(savingsValue3, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0}, 8, fonts.regularFont, 1);
            layoutHelper.applyTextStyle(findViewById(R.id.rebateText3), new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0}, 8, fonts.regularFont, 1);
            layoutHelper.applyTextStyle(rebateValue3, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0}, 8, fonts.regularFont, 1);

            findViewById(R.id.pulseText3).getLayoutParams().height = dimens.scaleToPortraitWidth(17);
            findViewById(R.id.pulseText3).getLayoutParams().width = dimens.scaleToPortraitWidth(17);
            findViewById(R.id.pulseText3).setPadding(dimens.scaleToPortraitWidthCopy(5), dimens.scaleToPortraitWidthCopy(5), dimens.scaleToPortraitWidthCopy(5), dimens.scaleToPortraitWidthCopy(5));
            ((RelativeLayout.LayoutParams) findViewById(R.id.pulseText3).getLayoutParams()).setMargins(dimens.scaleToPortraitWidthCopy(11), 0, 0, 0);

            //********************************* PROGRESSBAR SETUP *******************************

            savings = "$" + numberFormat.format(reportList.get(2).getSavings());
            rebates = "$" + numberFormat.format(reportList.get(2).getRebates());

            savingsValue3.setText(savings);
            rebateValue3.setText(rebates);
            animateProgress(yearlyCostValue, (TextView) findViewById(R.id.yearlyCostValueText3), reportList.get(2));
            animateProgress(upgradeCostValue, (TextView) findViewById(R.id.upgradeCostValueText3), reportList.get(2));
        } else {
            // With only two estimates, the third column's container, address and rebate value are
            // hidden so the remaining two fill the row.
            findViewById(R.id.reportLayout3).setVisibility(View.GONE);
            findViewById(R.id.addressText3).setVisibility(View.GONE);
            findViewById(R.id.rebateValue3).setVisibility(View.GONE);
        }
        // The registration button is hidden in the comparison layout, so its click handler, which
        // forwards report, is only reachable from the single-estimate layout.
        findViewById(R.id.takeMelsaRio).setVisibility(View.GONE);
    }

    /**
     * Can run several times: from initControl, from each resume while access is granted and no
     * share is pending, and after a grant.
     */
    private void loadProfileImages() {
        ProviderRepository<LeadItem> imageStore = new ImageDao(context);
        try {
            // Selects images of the stored agent with image type defaultType; the agent id is
            // passed as its stored string.
            String selection = "agent_id=? AND image_type=?";
            String[] args = new String[]{Preferences.getString(context, PrefKeys.PREF_NAME, PrefKeys.KEY_AGENT_ID), String.valueOf(defaultType)};
            ArrayList<LeadItem> leadItems = imageStore.queryList(null, selection, args, null);
            // With no rows the profile image layout keeps its layout-defined visibility and
            // nothing is downloaded.
            if (leadItems.size() > 0) {
                findViewById(R.id.profileImageLayout).setVisibility(View.VISIBLE);
                // Only the first row's code is used, for both the report's profile image and the
                // header avatar.
                new ImageDownloadTask(profileImage, defaultType).execute(leadItems.get(0).getCode());
                new ImageDownloadTask(headerAvatar, defaultType).execute(leadItems.get(0).getCode());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requires storage access, so it is reached only from checkStoragePermission or
     * onRequestPermissionsResult once granted.
     */
    private void shareReportImage() {
        // Captures the report container to a file and returns its path, which is used both for the
        // chooser and for the Facebook route.
        String fileName = ScreenshotHelper.capture(context, null, findViewById(R.id.reportContainer));
        // The flag is cleared before routing so the next plain share, which does not set it, goes
        // to the chooser.
        if (shareToFacebook) {
            shareToFacebook = false;
            sendOrShowReport(fileName);
        } else {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpg");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + fileName));
            startActivity(Intent.createChooser(shareIntent, "Share MelsaRio Lite report Image"));
        }
    }

    /**
     * Binds the one estimate from report into the single layout; report is expected to be non-null
     * here, since initControl comes here whenever the list is null or empty.
     */
    private void bindSingleReport() {

        findViewById(R.id.singleLiteLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.multipleLiteLayout).setVisibility(View.GONE);

        // Rate by how far the yearly cost exceeds the expected cost, in fifths of the expected cost
        double yearlyCost = report.getYearlyCost();
        // Same fifth-of-expected banding as the comparison columns, with larger widths (123, 148,
        // 172, 197, 247); rating 5 matches the 123 of the upgrade bar.
        double expectedCost = report.getExpectedCost();
        double slab = expectedCost / 5;
        int rating = 5;
        int maxWidth = 247;
        double diff = yearlyCost - expectedCost;
        if (diff <= 0) {
            maxWidth = 123;
            rating = 5;
        } else if (diff > 0 && diff <= (slab)) {
            maxWidth = 148;
            rating = 4;
        } else if (diff > (slab) && diff <= (2 * slab)) {
            maxWidth = 172;
            rating = 3;
        } else if (diff > (2 * slab) && diff <= (3 * slab)) {
            maxWidth = 197;
            rating = 2;
        } else if (diff > (3 * slab)) {
            maxWidth = 247;
            rating = 1;
        }

        // Must run before the star drawable is loaded below, because it is this call that sets
        // starDrawableRes for the current rating.
        int resId = getRatingDrawable(rating);

        //********************************* LEFT SECTION SETUP *******************************
        TextView addreexText = (TextView) findViewById(R.id.addressText);
        TextView yearlyCostLabelText = (TextView) findViewById(R.id.yearlyCostLabel);
        final TextView yearlyCostVal = (TextView) findViewById(R.id.yearlyCostText);
        TextView savingsValue = (TextView) findViewById(R.id.savingValue);
        TextView rebateValue = (TextView) findViewById(R.id.rebateValue);
        layoutHelper.applyTextStyle(addreexText, new int[]{31, 0, 31, 0}, new int[]{0, 7, 0, 5}, 12, fonts.regularFont, 0);
        layoutHelper.applyTextStyle(yearlyCostLabelText, new int[]{0, 0, 0, 0}, new int[]{31, 11, 31, 11}, 14, fonts.regularFont, 0);
        layoutHelper.applyTextStyle(yearlyCostVal, new int[]{0, 0, 0, 0}, new int[]{47, 0, 31, 0}, 10, fonts.regularFont, 1);
        layoutHelper.applyTextStyle(findViewById(R.id.upgradeCostText), new int[]{0, 0, 0, 0}, new int[]{47, 0, 31, 0}, 10, fonts.regularFont, 1);

        // Takes the left compound drawable defined in the layout; setCompoundDrawables draws using
        // the drawable's own bounds, so they are scaled first.
        Drawable d = addreexText.getCompoundDrawables()[0];
        layoutHelper.setScaledBounds(d, 17, 19);
        addreexText.setCompoundDrawables(d, null, null, null);
        addreexText.setCompoundDrawablePadding(dimens.scaleToPortraitWidthCopy(5));

        // Star icon for the rating just computed, drawn to the right of the yearly-cost text after
        // its bounds are scaled.
        Drawable lite = getResources().getDrawable(starDrawableRes);
        layoutHelper.setScaledBounds(lite, 21, 97);
        yearlyCostVal.setCompoundDrawables(null, null, lite, null);
        yearlyCostVal.setCompoundDrawablePadding(dimens.scaleToPortraitWidthCopy(5));

        addreexText.setText(formatAddress(report));
        SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.re_lite_yearly_cost_label));
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        ssb.setSpan(bold, 17, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        yearlyCostLabelText.setText(ssb);

        ImageView yearlyCostLogo = (ImageView) findViewById(R.id.yearlyCostLogo);
        ImageView upgradeCostLogo = (ImageView) findViewById(R.id.upgradeCostLogo);
        yearlyCostLogo.getLayoutParams().height = dimens.scaleToPortraitWidth(47);
        yearlyCostLogo.getLayoutParams().width = dimens.scaleToPortraitWidth(47);
        ((RelativeLayout.LayoutParams) yearlyCostLogo.getLayoutParams()).setMargins(dimens.scaleToPortraitWidthCopy(31), 0, 0, dimens.scaleToPortraitWidthCopy(7));
        yearlyCostLogo.setImageResource(resId);

        ProgressBar yearlyCostValue = (ProgressBar) findViewById(R.id.yearlyCostValue);
        ProgressBar upgradeCostValue = (ProgressBar) findViewById(R.id.upgradeCostValue);
        // The rating-dependent width is applied to the yearly bar only; the upgrade bar stays at
        // 123.
        yearlyCostValue.getLayoutParams().width = dimens.scaleToPortraitWidth(maxWidth);
        yearlyCostValue.getLayoutParams().height = dimens.scaleToPortraitWidth(37);
        ((RelativeLayout.LayoutParams) yearlyCostValue.getLayoutParams()).setMargins(dimens.scaleToPortraitWidthCopy(57), dimens.scaleToPortraitWidthCopy(7), dimens.scaleToPortraitWidthCopy(37), dimens.scaleToPortraitWidthCopy(3));

        upgradeCostLogo.getLayoutParams().height = dimens.scaleToPortraitWidth(47);
        upgradeCostLogo.getLayoutParams().width = dimens.scaleToPortraitWidth(47);
        ((RelativeLayout.LayoutParams) upgradeCostLogo.getLayoutParams()).setMargins(dimens.scaleToPortraitWidthCopy(31), 0, 0, dimens.scaleToPortraitWidthCopy(11));

        upgradeCostValue.getLayoutParams().width = dimens.scaleToPortraitWidth(123);
        upgradeCostValue.getLayoutParams().height = dimens.scaleToPortraitWidth(37);
        ((RelativeLayout.LayoutParams) upgradeCostValue.getLayoutParams()).setMargins(dimens.scaleToPortraitWidthCopy(57), dimens.scaleToPortraitWidthCopy(7), dimens.scaleToPortraitWidthCopy(37), dimens.scaleToPortraitWidthCopy(2));

        //********************************* SAVING/REBATE SETUP *******************************
        ((RelativeLayout.LayoutParams) findViewById(R.id.savingLayout).getLayoutParams()).setMargins(dimens.scaleToPortraitWidthCopy(31), 0, 0, 0);
        findViewById(R.id.savingLayout).setPadding(dimens.scaleToPortraitWidthCopy(7), dimens.scaleToPortraitWidthCopy(7), dimens.scaleToPortraitWidthCopy(3), dimens.scaleToPortraitWidthCopy(7));
        findViewById(R.id.savingLayout).getLayoutParams().width = dimens.scaleToPortraitWidth(121);

        ((RelativeLayout.LayoutParams) findViewById(R.id.rebateLayout).getLayoutParams()).setMargins(0, 0, dimens.scaleToPortraitWidthCopy(31), 0);

        findViewById(R.id.rebateLayout).setPadding(dimens.scaleToPortraitWidthCopy(7), dimens.scaleToPortraitWidthCopy(7), dimens.scaleToPortraitWidthCopy(7), dimens.scaleToPortraitWidthCopy(7));
        findViewById(R.id.rebateLayout).getLayoutParams().width = dimens.scaleToPortraitWidth(121);

        layoutHelper.applyTextStyle(findViewById(R.id.savingText), new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0}, 11, fonts.regularFont, 1);
        layoutHelper.applyTextStyle(savingsValue, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0}, 11, fonts.regularFont, 1);
        layoutHelper.applyTextStyle(findViewById(R.id.rebateText), new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0}, 11, fonts.regularFont, 1);
        layoutHelper.applyTextStyle(rebateValue, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0}, 11, fonts.regularFont, 1);

        findViewById(R.id.pulseText).getLayoutParams().height = dimens.scaleToPortraitWidth(27);
        findViewById(R.id.pulseText).getLayoutParams().width = dimens.scaleToPortraitWidth(27);
        findViewById(R.id.pulseText).setPadding(dimens.scaleToPortraitWidthCopy(7), dimens.scaleToPortraitWidthCopy(7), dimens.scaleToPortraitWidthCopy(7), dimens.scaleToPortraitWidthCopy(7));

        //********************************* PROGRESSBAR SETUP *******************************
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setMaximumFractionDigits(2);

        // Amounts are formatted to two decimals with US grouping, so savings of 80 show as
        // "$80.00".
        String savings = "$" + numberFormat.format(report.getSavings());
        String rebates = "$" + numberFormat.format(report.getRebates());

        savingsValue.setText(savings);
        rebateValue.setText(rebates);
        animateProgress(yearlyCostValue, (TextView) findViewById(R.id.yearlyCostValueText), report);
        animateProgress(upgradeCostValue, (TextView) findViewById(R.id.upgradeCostValueText), report);
    }

    @Override
    public void onViewAction(View view, int action) {
        // Action 13 closes the screen; action 17 opens the notification list with request code
        // 887, whose result is not 1212 and so goes to facebookHelper in onActivityResult when
        // that helper exists; other actions are ignored.
        switch (action) {
            case 13:
                finish();
                break;
            case 17:
                Intent intent = new Intent(this, NotificationListActivity.class);
                startActivityForResult(intent, 887);
                break;
            default:
                break;
        }
    }

    /**
     * Requests access when it is missing, with request code 1, which onRequestPermissionsResult
     * handles; both branches request the same way. When access is already held, it acts at once: a
     * pending share captures and shares, otherwise profile images load.
     */
    public void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

            } else {
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else {
            if (shareRequested) {
                shareReportImage();
            } else {
                loadProfileImages();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1212 goes to emailLoader if it was created; any other code, or 1212 without
        // emailLoader, goes to facebookHelper if that exists, so results arriving before either
        // share do nothing.
        if (requestCode == 1212 && emailLoader != null) {
            emailLoader.handleActivityResult(requestCode, resultCode, data);
        } else {
            if (facebookHelper != null) {
                facebookHelper.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two share buttons and the registration button are given this listener in
        // initControl.
        switch (v.getId()) {
            case R.id.id_CloseButton:
                finish();
                break;

            case R.id.shareReport:
                // A plain share clears the Facebook flag, then either shares now or waits for the
                // permission result.
                shareRequested = true;
                shareToFacebook = false;
                checkStoragePermission();
                break;

            case R.id.share_on_fb:
                // Both flags are set before the online check, so whatever ShareCallback runs later
                // sees a pending Facebook share.
                shareRequested = true;
                shareToFacebook = true;
                ShareCallback fbCallback = new ShareCallback(this);
                NetworkUtils.runIfOnline(context, fbCallback);
                break;

            case R.id.takeMelsaRio:
                Intent registrationIntent = new Intent(context, RegistrationActivity.class);
                // Passes the single estimate on under the same key this activity reads in
                // onCreate.
                registrationIntent.putExtra("melsaRioLiteObject", report);
                startActivity(registrationIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_melsario_lite);
        // context must be set before the helpers below, which are built from it, and before
        // initControl.
        context = this;
        layoutHelper = new LayoutScaler(context);
        dimens = new DisplayScaler(getResources().getDisplayMetrics());
        fonts = new FontSet(context);
        report = (SavingsEstimate) getIntent().getSerializableExtra("melsaRioLiteObject");
        // The list extra is cast without a type check; a missing extra leaves it null, which
        // initControl treats as the single-estimate case.
        reportList = (ArrayList<SavingsEstimate>) getIntent().getSerializableExtra("melsaRioLiteObjectList");
        instance = this;
        numberFormat = NumberFormat.getInstance(Locale.US);
        // Runs last, after every field it reads is set.
        initControl();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On grant the pending intent is honoured: a share request captures and
                    // shares, otherwise profile images load.
                    if (shareRequested) {
                        shareReportImage();
                    } else {
                        loadProfileImages();
                    }
                    Toast.makeText(context, "Permission Granted!", Toast.LENGTH_SHORT).show();
                } else {
                    // An empty result array, as on a cancelled request, is treated as a denial.
                    storagePermissionDenied = true;
                    Toast.makeText(context, "Permission Denied!", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on every resume, so the permission check that follows loads profile images
        // rather than sharing.
        shareRequested = false;

        // When the stored flag is set, the top fragment back-stack entry is popped on each resume.
        if (Preferences.getBoolean(context, PrefKeys.PREF_NAME, PrefKeys.KEY_POP_BACK_STACK)) {
            getSupportFragmentManager().popBackStack();
        }
        // Once the user has denied the permission, a resume does not request it again.
        if (!storagePermissionDenied || ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Runs while access has never been denied or is now granted; after a denial without a
            // later grant, resumes stop asking.
            checkStoragePermission();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Matches the unregister in onStop, so the header's receiver gets notification broadcasts
        // only while the activity is started.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(receiver);
    }
}
