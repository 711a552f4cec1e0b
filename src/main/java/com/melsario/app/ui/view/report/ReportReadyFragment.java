/*
 * Report-ready screen. onCreateView inflates and styles the views, then either shows the finished
 * result at once, when preferences say the report was already loaded, or starts a background
 * animation thread. runAnimation posts a ReportAnimationTask to the UI thread on every pass. Those
 * tasks, ReloadDialogListener and this class share step, elapsedTime and animationThread across
 * threads. Several paths stop the animation by setting step to reportImages.length and
 * interrupting the thread: pausing, destroying the view and the menu actions. onClick handles the
 * header icons, the menu items and the two result buttons.
 */
package com.melsario.app.ui.view.report;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.helper.AppFlavor;
import app.ui.helper.DialogFactory;
import app.ui.helper.DisplayScaler;
import app.ui.helper.FontSet;

import app.util.AudioHelper;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.ui.view.BottomTabbar;
import com.melsario.app.ui.view.homeinfo.ViewStyler;
import com.melsario.app.ui.view.launchscreens.slider.SliderActivity;
import com.melsario.app.ui.view.navigationdrawer.client_home.ProClientHome;
import com.melsario.app.ui.view.navigationdrawer.profile.MyProfileActivity;
import com.melsario.re.R;

/**
 * Fragment class for "ReportReadyActivity" screen.
 * <p>
 * The screen animates the report calculation steps and then offers to
 * complete the profile or to review the report.
 */
public class ReportReadyFragment extends Fragment implements View.OnClickListener {

    private final int layoutMode;

    private String screenName = "ReportReadyActivity";

    private DisplayScaler displayScaler;
    private FontSet typefaceProvider;

    /**
     * Written by onCreateView and ReloadDialogListener, and interrupted by ReportAnimationTask and
     * the lifecycle and click handlers.
     */
    Thread animationThread;
    /**
     * Progress counter that sets the animation stage. runAnimation adds 674 per pass, and
     * ReportAnimationTask compares it with its stage bounds.
     */
    int elapsedTime;
    /**
     * runAnimation clears this to "". The review button opens the reload dialog only when it is
     * non-empty.
     */
    protected String reportUrl;
    /**
     * Index into reportImages and reportTexts. reportImages.length is the stop value, and anything
     * above it makes frames return early.
     */
    protected int step;

    /**
     * Host activity set in onCreateView. It is used for menus, dialogs, preferences and posting
     * frames to the UI thread.
     */
    private BottomTabbar tabbar;


    private ImageView headerLeftIcon;
    private ImageView headerRightIcon;
    TextView moodIcon;
    TextView oopsText;
    ImageView calEnergyIcon;
    ImageView calSavingsIcon;
    ImageView calRebatesIcon;
    ProgressBar calEnergyBar;
    ProgressBar calSavingsBar;
    ProgressBar calRebatesBar;
    Button completeProfileButton;
    Button reviewReportButton;

    private ProgressDialog progressDialog = null;
    /**
     * Parallel to reportTexts. Both hold five entries, and the same step indexes both.
     */
    final int[] reportImages = new int[]{
            R.drawable.report_ready_very_poor, R.drawable.report_ready_poor,
            R.drawable.report_ready_averge, R.drawable.report_ready_good,
            R.drawable.report_ready_excellent};


    final int[] reportTexts = new int[]{
            R.string.very_poor, R.string.poor_report_ready,
            R.string.average, R.string.good, R.string.very_good};


    private boolean pending = false;

    /**
     * Finds, styles and sizes every view of the screen. All of this is inside one try, so a
     * failure leaves later fields null and is only logged. onCreateView then dereferences
     * headerLeftIcon, and its own catch handles what follows.
     */
    private void initViews(View rootView) {

        try {
            tabbar.setupMenu(this, displayScaler, typefaceProvider);

            // Root Layout
            View rootLayout = rootView.findViewById(R.id.reportReadyScreenRoot);
            // Every size here goes through displayScaler, so 17 is a design unit scaled to the
            // portrait width, not a pixel count.
            rootLayout.setPadding(displayScaler.scaleToPortraitWidthCopy(17), displayScaler.scaleToPortraitWidthCopy(17), displayScaler.scaleToPortraitWidthCopy(17), displayScaler.scaleToPortraitWidthCopy(17));

            // The header colour depends on the app flavour: a fixed colour for the Re flavour,
            // otherwise the theme colour resource.
            if (AppFlavor.isRe()) {
                View headerLayout = rootView.findViewById(R.id.headerLayout);
                headerLayout.setBackgroundColor(Color.parseColor("#2892C9"));
            } else {
                View headerLayout = rootView.findViewById(R.id.headerLayout);
                headerLayout.setBackgroundColor(getResources().getColor(R.color.header_theme_color));
            }

            headerLeftIcon = (ImageView) rootView.findViewById(R.id.header_left_icon);
            headerRightIcon = (ImageView) rootView.findViewById(R.id.header_right_icon);
            TextView titleHeader = (TextView) rootView.findViewById(R.id.header_text);

            // The back icon is loaded but kept invisible on this screen.
            headerLeftIcon.setVisibility(View.INVISIBLE);
            headerLeftIcon.setImageResource(R.drawable.back_icon);
            headerRightIcon.setImageResource(R.drawable.navbar_icon_speaker);
            titleHeader.setText(getResources().getString(R.string.report_ready_screen_title));

            ViewStyler vs = new ViewStyler(tabbar);
            vs.styleViews(titleHeader, headerLeftIcon, headerRightIcon);


            // Body Text View and Button
            moodIcon = (TextView) rootView.findViewById(R.id.moodIcon);
            TextView calEnergyText = (TextView) rootView.findViewById(R.id.calEnergy);
            TextView calSavingsText = (TextView) rootView.findViewById(R.id.calSavings);
            TextView calRebatesText = (TextView) rootView.findViewById(R.id.calRebates);
            oopsText = (TextView) rootView.findViewById(R.id.oopsText);
            calEnergyIcon = (ImageView) rootView.findViewById(R.id.calEnergyIcon);
            calSavingsIcon = (ImageView) rootView.findViewById(R.id.calSavingsIcon);
            calRebatesIcon = (ImageView) rootView.findViewById(R.id.calRebatesIcon);
            calEnergyBar = (ProgressBar) rootView.findViewById(R.id.calEnergyBar);
            calSavingsBar = (ProgressBar) rootView.findViewById(R.id.calSavingsBar);
            calRebatesBar = (ProgressBar) rootView.findViewById(R.id.calRebatesBar);
            completeProfileButton = (Button) rootView.findViewById(R.id.completeProfile);
            reviewReportButton = (Button) rootView.findViewById(R.id.reviewReport);

            // The arguments are text size, typeface style and padding on all four sides, each
            // scaled except the style.
            styleView(moodIcon,12,Typeface.NORMAL, 5);
            styleView(titleHeader,14,Typeface.BOLD, 5);
            styleView(calEnergyText,12,Typeface.NORMAL, 5);
            styleView(calSavingsText,12,Typeface.NORMAL, 5);
            styleView(calRebatesText,12,Typeface.NORMAL, 5);
            styleView(oopsText,12,Typeface.NORMAL, 11);


            RelativeLayout.LayoutParams moodIconRlp = (RelativeLayout.LayoutParams) moodIcon.getLayoutParams();
            moodIconRlp.setMargins(0, displayScaler.scaleToPortraitWidthCopy(27), 0, displayScaler.scaleToPortraitWidthCopy(27));

            // The warning text gets a 14-unit icon on its left.
            setLeftDrawable(oopsText,R.drawable.exclam_icon,14);

            RelativeLayout.LayoutParams rlpOopsText = (RelativeLayout.LayoutParams) oopsText.getLayoutParams();
            rlpOopsText.setMargins(0, displayScaler.scaleToPortraitWidthCopy(17), 0, 0);

            styleView(completeProfileButton,12,Typeface.BOLD, 7);

            styleView(reviewReportButton,12,Typeface.BOLD, 7);

            RelativeLayout.LayoutParams rlpCompleteProfile = (RelativeLayout.LayoutParams) completeProfileButton.getLayoutParams();
            RelativeLayout.LayoutParams rlpReviewReport = (RelativeLayout.LayoutParams) reviewReportButton.getLayoutParams();

            rlpCompleteProfile.setMargins(displayScaler.scaleToPortraitWidthCopy(27), displayScaler.scaleToPortraitWidthCopy(17), displayScaler.scaleToPortraitWidthCopy(27), 0);
            // The review button sits lower than the profile button, with a top margin of 57
            // against 17.
            rlpReviewReport.setMargins(displayScaler.scaleToPortraitWidthCopy(27), displayScaler.scaleToPortraitWidthCopy(57), displayScaler.scaleToPortraitWidthCopy(27), 0);

            // Each progress bar and its result icon get the same 21-unit size and margins.
            sizeIcon(calEnergyBar,21);
            sizeIcon(calSavingsBar,21);
            sizeIcon(calRebatesBar,21);
            sizeIcon(calEnergyIcon,21);
            sizeIcon(calSavingsIcon,21);
            sizeIcon(calRebatesIcon,21);

        } catch (Exception ex) {
            Log.w("ErrorTracker",
                    "||Class||<<ReportMainFragment>>::||Method||<<initContrls>>::||Error||->" + ex);
            EdmApplication.logError(screenName,
                    "initViews",
                    ex.toString());
        }
    }

    /**
     * Applies scaled padding on all sides. For text views it also applies the scaled text size and
     * the regular font with the given style.
     */
    private void styleView(View view, int size, int typefaceMode, int margin){
        view.setPadding(displayScaler.scaleToPortraitWidthCopy(margin), displayScaler.scaleToPortraitWidthCopy(margin), displayScaler.scaleToPortraitWidthCopy(margin), displayScaler.scaleToPortraitWidthCopy(margin));
        if(view instanceof TextView){
            ((TextView) view).setTextSize(displayScaler.scaleFloatToPortrait(size));
            ((TextView) view).setTypeface(typefaceProvider.regularFont,typefaceMode);
        } else if(view instanceof Button){
            ((Button) view).setTextSize(displayScaler.scaleFloatToPortrait(size));
            ((Button) view).setTypeface(typefaceProvider.regularFont,typefaceMode);
            view.setOnClickListener(this);
        }
    }

    private void setLeftDrawable(TextView view, int drawable, int width) {
        Drawable img = getResources().getDrawable(drawable);
        // setCompoundDrawables draws with the drawable's own bounds, so setBounds must come first
        // or the icon will not show at the intended size.
        img.setBounds(0, 0, displayScaler.scaleToPortraitWidth(width), displayScaler.scaleToPortraitWidth(width));
        view.setCompoundDrawables(img, null, null, null);
        view.setCompoundDrawablePadding(displayScaler.scaleToPortraitWidthCopy(3));

    }

    /**
     * AlertDialog to show dialog to user.
     */
    private void showReportDialog(String title, final String message) {
        try {
            // The positive Reload choice restarts the animation through ReloadDialogListener. Any
            // failure in building or showing the dialog is logged rather than thrown.
            DialogFactory.createDialogWithTwoOptions(tabbar, title, message, "Reload", "Cancel", new ReloadDialogListener(this)).show();
        } catch (Exception ex) {
            Log.w("ErrorTracker",
                    "||Class||<<ReportReadyFragment>>::||Method||<<showRepotDialog>>::||Error||->" + ex);
            EdmApplication.logError(screenName, "showReportDialog", ex.toString());
        }
    }

    /**
     * Stores report step 3, then replaces the tab content with a ReportFragment whose reportType
     * argument is "rec_report". The transaction goes on the back stack under this class's name, so
     * Back returns here.
     */
    private void openRecReport() {

        try {

            Preferences.setInt(getActivity(), PrefKeys.PREFS_NAME, PrefKeys.KEY_REPORT_STEP, 3);
            Fragment rplf = new ReportFragment();

            Bundle dataBundle = new Bundle();
            dataBundle.putString("reportType", "rec_report");
            rplf.setArguments(dataBundle);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.realtabcontent, rplf).addToBackStack(getClass().getName());
            ft.commit();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The width is scaled on the width axis and the height on the height axis from the same design
     * value. The right margin uses scaleToPortraitWidth and the vertical margins use
     * scaleToPortraitWidthCopy.
     */
    private void sizeIcon(View icon, int width) {
        RelativeLayout.LayoutParams calRlp = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        calRlp.width = displayScaler.scaleToPortraitWidth(width);
        calRlp.height = displayScaler.scaleToPortraitHeight(width);
        calRlp.setMargins(0, displayScaler.scaleToPortraitWidthCopy(3), displayScaler.scaleToPortraitWidth(27), displayScaler.scaleToPortraitWidthCopy(3));
    }

    /**
     * Package-visible so ReportAnimationTask can swap the mood image. It must run on the UI thread
     * because it changes a view.
     */
    final void setTopDrawable(TextView view, int drawable, int width) {
        Drawable img = getResources().getDrawable(drawable);
        img.setBounds(0, 0, displayScaler.scaleToPortraitWidth(width), displayScaler.scaleToPortraitWidth(width));
        view.setCompoundDrawables(null, img, null, null);
        view.setCompoundDrawablePadding(displayScaler.scaleToPortraitWidthCopy(3));
    }

    /**
     * Shows the end state without animation for a report that was already loaded. All three icons
     * become visible. Without an active registration, the savings and rebates icons become crosses
     * and the warning path is shown. Otherwise the tick and the review button are shown.
     */
    private void showCompletedState() {
        calEnergyIcon.setVisibility(View.VISIBLE);
        calSavingsIcon.setVisibility(View.VISIBLE);
        calRebatesIcon.setVisibility(View.VISIBLE);


        if (!EdmApplication.hasActiveRegistration()) {
            calSavingsIcon.setImageResource(R.drawable.cross_icon);
        }

        if (!EdmApplication.hasActiveRegistration()) {
            calRebatesIcon.setImageResource(R.drawable.cross_icon);
        }

        if (!EdmApplication.hasActiveRegistration()) {
            setTopDrawable(moodIcon, R.drawable.exclamation, 67);
            moodIcon.setText("");
            oopsText.setVisibility(View.VISIBLE);
            completeProfileButton.setVisibility(View.VISIBLE);
        } else {
            setTopDrawable(moodIcon, R.drawable.all_tick, 67);
            moodIcon.setText("");
            reviewReportButton.setVisibility(View.VISIBLE);
        }
    }

    public ReportReadyFragment() {
        this.layoutMode = 1;
    }

    /**
     * Uses getView(), so it relies on the fragment still having its view, which holds in onPause
     * and onDestroyView before the super call.
     */
    private void resetHeaderAudio() {
        AudioHelper.stopPlayback();
        ((ImageView) getView().findViewById(R.id.header_right_icon)).setImageResource(R.drawable.navbar_icon_speaker);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.header_right_icon:
                // The speaker icon only reflects AudioHelper.isMuted at the moment of the click.
                if (AudioHelper.isMuted(getActivity())) {
                    headerRightIcon.setImageResource(R.drawable.volume_off);
                } else {
                    headerRightIcon.setImageResource(R.drawable.navbar_icon_speaker);

                }
                break;

            case R.id.header_left_icon:
                if (animationThread != null && animationThread.isAlive()) {
                    animationThread.interrupt();
                }

                startActivity(new Intent(getActivity(), BottomTabbar.class));
                AudioHelper.stopPlayback();
                headerRightIcon.setImageResource(R.drawable.navbar_icon_speaker);
                break;


            case R.id.logout:
                AudioHelper.stopPlayback();
                headerRightIcon.setImageResource(R.drawable.navbar_icon_speaker);

                if (animationThread != null && animationThread.isAlive()) {
                    // The step is set before the interrupt. The interrupted sleep ends, the loop's
                    // increment takes step past the length and the loop exits. Frames still queued
                    // then return early.
                    this.step = reportImages.length;
                    animationThread.interrupt();
                }
                tabbar.logout();
                break;

            case R.id.home:
                AudioHelper.stopPlayback();
                headerRightIcon.setImageResource(R.drawable.navbar_icon_speaker);
                ((SliderActivity) getActivity()).togglePane();

                if (animationThread != null && animationThread.isAlive()) {
                    this.step = reportImages.length;
                    animationThread.interrupt();
                }

                // Client users with KEY_IS_CLIENT equal to 1 go to ProClientHome, and the activity
                // task is finished. Everyone else is switched to the first tab of the bottom bar.
                if (Preferences
                        .getInt(tabbar, PrefKeys.PREFS_NAME, PrefKeys.KEY_IS_CLIENT) == 1) {
                    startActivity(new Intent(tabbar, ProClientHome.class));
                    tabbar.finishAffinity();
                }
                else {
                    ((BottomTabbar) getActivity()).tabHost.setCurrentTab(0);
                    ((BottomTabbar) getActivity()).showHomeTab();
                }
                break;


            case R.id.my_profile:
                AudioHelper.stopPlayback();
                headerRightIcon.setImageResource(R.drawable.navbar_icon_speaker);
                ((SliderActivity) getActivity()).togglePane();


                if (animationThread != null && animationThread.isAlive()) {
                    this.step = reportImages.length;
                    animationThread.interrupt();
                }

                // Report step 3 is stored before the profile screen opens, in the same way as the
                // profile button and onCreateView.
                Preferences.setInt(getActivity(), PrefKeys.PREFS_NAME, PrefKeys.KEY_REPORT_STEP, 3);
                startActivity(new Intent(getActivity(), MyProfileActivity.class));

                break;


            case R.id.completeProfile:
                resetHeaderAudio();
                Preferences.setInt(getActivity(), PrefKeys.PREFS_NAME, PrefKeys.KEY_REPORT_STEP, 3);
                startActivity(new Intent(getActivity(), MyProfileActivity.class));
                break;
            case R.id.reviewReport:

                resetHeaderAudio();
                // After runAnimation has run, reportUrl is "", so in that case the network branch
                // below is taken.
                if (reportUrl != null && reportUrl.length() > 0) {
                    showReportDialog(PrefKeys.REPORT_DIALOG_TITLE, reportUrl);
                } else {
                    // A connection type of 0 shows the no-connection dialog and leaves onClick
                    // without opening anything.
                    if (NetworkUtils.getConnectionType(tabbar) == 0) {
                        DialogFactory.showOkDialog(tabbar, PrefKeys.NO_CONNECTION_TITLE,
                                PrefKeys.NO_CONNECTION_MESSAGE);
                        return;
                    } else if (AppFlavor.isBasic()) {
                        openRecReport();
                    } else {

                        Preferences.setInt(getActivity(), PrefKeys.PREFS_NAME, PrefKeys.KEY_REPORT_STEP, 3);
                        Fragment rlf = new ReportListFragment();
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        ft.replace(R.id.realtabcontent, rlf).addToBackStack(null);
                        ft.commit();

                    }
                }


                break;

        }
    }


    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without a parent, which is what the InflateParams suppression
        // covers. Layout params therefore come from the XML root only.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_report_ready, null);
        try {


            rootView.findViewById(R.id.reportRootView).setOnClickListener(ReportReadyFragment.this);
            // The host must be a BottomTabbar. Otherwise the cast throws, the catch logs it, and
            // the bare inflated view is returned.
            tabbar = (BottomTabbar) getActivity();
            Preferences.setInt(getActivity(), PrefKeys.PREFS_NAME, PrefKeys.KEY_REPORT_STEP, 3);
            // The scaler and font set must exist before initViews, which uses both for every view.
            displayScaler = new DisplayScaler(getResources().getDisplayMetrics());
            typefaceProvider = new FontSet(getActivity());

            initViews(rootView);

            headerLeftIcon.setOnClickListener(ReportReadyFragment.this);
            headerRightIcon.setOnClickListener(ReportReadyFragment.this);
            completeProfileButton.setOnClickListener(ReportReadyFragment.this);
            reviewReportButton.setOnClickListener(ReportReadyFragment.this);

            NetworkUtils.setStatusBarColor(R.color.forms_statusbar_color, tabbar);
            // ReportAnimationTask sets this flag when it reaches its final stage, so later visits
            // skip the animation.
            boolean isLoaded = Preferences.getBoolean(getActivity().getApplicationContext(),
                    PrefKeys.PREFS_NAME, "isReportLoaded");


            if (isLoaded) {
                showCompletedState();
            } else {
                // A thread is started only when this fragment instance has none yet, so recreating
                // the view does not start a second one.
                if (animationThread == null) {
                    // The animation starts at 337 and shows the last mood image and text until the
                    // first frame replaces them.
                    elapsedTime = 337;
                    setTopDrawable(moodIcon, reportImages[reportImages.length - 1], 57);
                    moodIcon.setText(reportTexts[reportImages.length - 1]);
                    animationThread = new Thread(new FragmentActionRunnable(this));
                    animationThread.start();

                }
            }

        } catch (Exception ex) {
            Log.w("ErrorTracker",
                    "||Class||<<ReportMainFragment>>::||Method||<<onCreateView>>::||Error||->" + ex);
            EdmApplication.logError(screenName, "onCreateView", ex.toString());
        }

        return rootView;
    }


    /**
     * Posts the animation steps to the UI thread until the last step is passed.
     */
    void runAnimation() {
        // Loops step from 0 to reportImages.length inclusive, which posts six frames per pass.
        // ReportAnimationTask sets step back to 0 when it sees the length, which keeps the loop
        // going until its final stage. Each pass sleeps 337 ms but adds 674 to elapsedTime. An
        // interrupt only ends the current sleep, the increment is skipped and the loop goes on.
        // The loop ends once step is above the length, so stopping needs both the stop value and
        // the interrupt.
        this.reportUrl = "";
        for (step = 0; step <= reportImages.length; step++) {
            tabbar.runOnUiThread(new ReportAnimationTask(this));

            try {
                Thread.sleep(337);
                elapsedTime += 674;
            } catch (InterruptedException e) {

                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Audio is stopped and the animation is stopped before super, while getView() still
        // returns the view.
        resetHeaderAudio();
        if (animationThread != null && animationThread.isAlive()) {
            this.step = reportImages.length;
            animationThread.interrupt();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Leaving the screen stops the animation. onResume does not restart it, because
        // animationThread stays non-null.
        resetHeaderAudio();
        if (animationThread != null && animationThread.isAlive()) {
            this.step = reportImages.length;
            animationThread.interrupt();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
