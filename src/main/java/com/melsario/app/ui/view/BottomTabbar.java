/*
 * Hosts a five-tab bottom bar in a FragmentTabHost and keeps tab icons, title colours and badges
 * in step with stored preferences. onCreate builds the tabs, opens the report tab or highlights
 * home depending on an intent extra, attaches a TabClickListener and may show the profile dialog.
 * trackFeatureUsage turns section states into badge flags, which refreshTabBadges reads along with
 * the last two measure rows, or else hands off to a web request. onPause sets a flag that onResume
 * uses, outside the basic flavor, to restart the activity left on the home tab. Tabs are addressed
 * by position 0 to 4 throughout.
 */
package com.melsario.app.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.homeprofile.model.ActivityItem;
import app.homeprofile.model.HomeLead;
import app.ui.helper.AppFlavor;
import app.ui.helper.DialogFactory;
import app.ui.helper.DisplayScaler;
import app.ui.helper.FontSet;
import app.util.AudioHelper;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.MeasureRepository;
import com.melsario.app.infrastructure.sqlite.dao.SectionStore;
import com.melsario.app.infrastructure.sqlite.dao.UserRepository;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.ui.view.custom_views.HomeInfoDialog;
import com.melsario.app.ui.view.homeinfo.UserHomeFragment;
import com.melsario.app.ui.view.launchscreens.slider.SliderActivity;
import com.melsario.app.ui.view.report.ReportFragment;
import com.melsario.app.ui.view.report.ReportListFragment;
import com.melsario.app.ui.view.report.ReportReadyFragment;
import com.melsario.app.ui.view.report.SavingsRebatesFragment;
import com.melsario.re.R;

import java.util.ArrayList;

public class BottomTabbar extends SliderActivity {

    /**
     * Set by refreshTabBadges: the latest pair from the last measure row, the previous pair from
     * the row before it.
     */
    public int latestSavingsAmount;
    public int previousSavingsAmount;
    public int latestRebateAmount;
    public int previousRebateAmount;

    /**
     * Set to this activity in onCreate; null before that.
     */
    Context context;
    public FragmentTabHost tabHost;

    public boolean isLoaded = false;
    public boolean isPaused = false;
    /** Written by UserHomeFragment from the section states. */
    public boolean hasCompletedSection, allSectionsCompleted;

    /**
     * Created in onCreate before any tab is built; createTabView scales every icon, badge and text
     * size through it.
     */
    private DisplayScaler dimensionHelper;
    private FontSet fontHelper;

    /**
     * Created on first need in onCreate and reused, and shown only when it is not already showing.
     */
    private HomeInfoDialog profileDialog;

    /**
     * Builds one tab indicator from tab_layout: a 32-unit scaled icon centred horizontally, a bold
     * 10-unit title and a 15-unit badge aligned to the icon's right edge, with the given badge
     * visibility. highlightTab and refreshTabBadges cast the cell's children at positions 0, 1 and
     * 2 to the icon, title and badge, so the layout's child order must match.
     */
    @SuppressLint("InflateParams")
    private View createTabView(Context context, int titleResId, int iconResId, int badgeVisibility) {
        final View tabCell = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);

        ImageView icon = (ImageView) tabCell.findViewById(R.id.tabIcon);
        icon.setImageResource(iconResId);
        // Scale tab icon.
        RelativeLayout.LayoutParams iconMetrics = new RelativeLayout.LayoutParams(dimensionHelper.scaleToPortraitWidthAlt(32), dimensionHelper.scaleToPortraitWidthAlt(32));
        iconMetrics.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        icon.setLayoutParams(iconMetrics);

        TextView title = (TextView) tabCell.findViewById(R.id.tabTitle);
        title.setText(titleResId);
        title.setTextSize(dimensionHelper.scaleFloatToPortrait(10.0f));
        title.setTypeface(fontHelper.regularFont, Typeface.BOLD);

        TextView badge = (TextView) tabCell.findViewById(R.id.tabBadge);
        badge.setTextSize(dimensionHelper.scaleFloatToPortrait(10.0f));
        // Scale badge icon
        RelativeLayout.LayoutParams newMetrics = new RelativeLayout.LayoutParams(dimensionHelper.scaleToPortraitWidthAlt(15), dimensionHelper.scaleToPortraitWidthAlt(15));
        newMetrics.setMargins(0, dimensionHelper.scaleToPortraitWidthCopy(1), 0, 0);
        newMetrics.addRule(RelativeLayout.ALIGN_RIGHT, R.id.tabIcon);
        badge.setLayoutParams(newMetrics);
        badge.setVisibility(badgeVisibility);
        badge.setTypeface(fontHelper.regularFont);

        return tabCell;
    }

    /**
     * Acts only without an active registration: records PROFILE_PROMPT_KEY as true and shows a
     * two-choice dialog handled by ProfileDialogListener. calcType is spliced into the message, so
     * "savings" gives "Please complete your profile to calculate the savings."
     */
    final void showProfilePrompt(String calcType) {
        if (!EdmApplication.hasActiveRegistration()) {
            Preferences.writeValue(context, PrefKeys.PREFS_NAME, PrefKeys.PROFILE_PROMPT_KEY, true);
            DialogFactory.createDialogWithTwoOptions(context, PrefKeys.ALERT_TITLE, "Please complete your profile to calculate the " + calcType + ".", "Complete Profile", "Not Now", new ProfileDialogListener(this)).show();
        }
    }

    /**
     * Resets BADGE_KEY to 0, then sets it to 1 if any of sections 1 to 7 is active in the
     * SectionStore. BADGE_VISIBLE_KEY is written only when section 7 is active and is never
     * cleared here; with only section 3 active, BADGE_KEY becomes 1 and BADGE_VISIBLE_KEY keeps
     * its old value.
     */
    private void trackFeatureUsage() {
        SectionStore sectionStore = new SectionStore(this);

        Preferences.writeValue(this, PrefKeys.PREFS_NAME, PrefKeys.BADGE_KEY, 0);

        if (sectionStore.isActive(1))
            Preferences.writeValue(this, PrefKeys.PREFS_NAME, PrefKeys.BADGE_KEY, 1);
        if (sectionStore.isActive(2))
            Preferences.writeValue(this, PrefKeys.PREFS_NAME, PrefKeys.BADGE_KEY, 1);
        if (sectionStore.isActive(3))
            Preferences.writeValue(this, PrefKeys.PREFS_NAME, PrefKeys.BADGE_KEY, 1);
        if (sectionStore.isActive(4))
            Preferences.writeValue(this, PrefKeys.PREFS_NAME, PrefKeys.BADGE_KEY, 1);
        if (sectionStore.isActive(5))
            Preferences.writeValue(this, PrefKeys.PREFS_NAME, PrefKeys.BADGE_KEY, 1);
        if (sectionStore.isActive(6))
            Preferences.writeValue(this, PrefKeys.PREFS_NAME, PrefKeys.BADGE_KEY, 1);

        boolean shown = false;
        if (sectionStore.isActive(7)) {
            Preferences.writeValue(this, PrefKeys.PREFS_NAME, PrefKeys.BADGE_KEY, 1);
            shown = true;
        }

        if (shown)
            Preferences.writeValue(this, PrefKeys.PREFS_NAME, PrefKeys.BADGE_VISIBLE_KEY, 1);
    }

    /**
     * Marks tab id (0 to 4) as selected: all five icons are reset to their normal images, then tab
     * id gets selectedRedID_small, and all titles turn grey before tab id's title turns green. A
     * sync result strictly between 500 and 750 picks the small icon set; for example 600 gives
     * home_normal_small, while 500 or 750 gives home_normal. Callers pass the matching selected
     * image themselves.
     */
    public void highlightTab(int id, int selectedRedID_small) {
        if (EdmApplication.getSyncResult() > 500 && EdmApplication.getSyncResult() < 750) {
            ((ImageView) ((RelativeLayout) tabHost.getTabWidget().getChildAt(0)).getChildAt(0)).setImageResource(R.drawable.home_normal_small);
            ((ImageView) ((RelativeLayout) tabHost.getTabWidget().getChildAt(1)).getChildAt(0)).setImageResource(R.drawable.saving_normal_small);
            ((ImageView) ((RelativeLayout) tabHost.getTabWidget().getChildAt(2)).getChildAt(0)).setImageResource(R.drawable.rebates_normal_small);
            ((ImageView) ((RelativeLayout) tabHost.getTabWidget().getChildAt(3)).getChildAt(0)).setImageResource(R.drawable.report_normal_small);
            ((ImageView) ((RelativeLayout) tabHost.getTabWidget().getChildAt(4)).getChildAt(0)).setImageResource(R.drawable.notifications_normal_small);
            ((ImageView) ((RelativeLayout) tabHost.getTabWidget().getChildAt(id)).getChildAt(0)).setImageResource(selectedRedID_small);

        } else {
            ((ImageView) ((RelativeLayout) tabHost.getTabWidget().getChildAt(0)).getChildAt(0)).setImageResource(R.drawable.home_normal);
            ((ImageView) ((RelativeLayout) tabHost.getTabWidget().getChildAt(1)).getChildAt(0)).setImageResource(R.drawable.saving_normal);
            ((ImageView) ((RelativeLayout) tabHost.getTabWidget().getChildAt(2)).getChildAt(0)).setImageResource(R.drawable.rebates_normal);
            ((ImageView) ((RelativeLayout) tabHost.getTabWidget().getChildAt(3)).getChildAt(0)).setImageResource(R.drawable.report_normal);
            ((ImageView) ((RelativeLayout) tabHost.getTabWidget().getChildAt(4)).getChildAt(0)).setImageResource(R.drawable.notifications_normal);
            ((ImageView) ((RelativeLayout) tabHost.getTabWidget().getChildAt(id)).getChildAt(0)).setImageResource(selectedRedID_small);
        }
        ((TextView) ((RelativeLayout) tabHost.getTabWidget().getChildAt(0)).getChildAt(1)).setTextColor(Color.parseColor("#808080"));
        ((TextView) ((RelativeLayout) tabHost.getTabWidget().getChildAt(1)).getChildAt(1)).setTextColor(Color.parseColor("#808080"));
        ((TextView) ((RelativeLayout) tabHost.getTabWidget().getChildAt(2)).getChildAt(1)).setTextColor(Color.parseColor("#808080"));
        ((TextView) ((RelativeLayout) tabHost.getTabWidget().getChildAt(3)).getChildAt(1)).setTextColor(Color.parseColor("#808080"));
        ((TextView) ((RelativeLayout) tabHost.getTabWidget().getChildAt(4)).getChildAt(1)).setTextColor(Color.parseColor("#808080"));
        ((TextView) ((RelativeLayout) tabHost.getTabWidget().getChildAt(id)).getChildAt(1)).setTextColor(Color.parseColor("#3AAC39"));

    }

    /**
     * Updates the savings, rebates and notification badges. With connection type 0 it works from
     * the user's stored measure rows; any other type sends a SavingsRebate request with the user
     * id and the saved savings count, and TabBadgeCallback receives the reply.
     */
    public void refreshTabBadges() {
        int type = NetworkUtils.getConnectionType(this);

        if (type == 0) {
            MeasureRepository measureRepository = new MeasureRepository(context);
            ArrayList<ActivityItem> measureList = new ArrayList<>();
            // A failed query is only printed; the list stays empty and no badge is touched.
            try {
                measureList = measureRepository.queryList(null, "user_id = ? ", new String[]{Preferences.readString(context, PrefKeys.PREFS_NAME, PrefKeys.USER_ID_KEY)}, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The last two entries are read, so at least two are needed.
            if (measureList.size() > 1) {
                // Amounts are reset to 0 first, so "?" or "-" counts as 0. Otherwise the "$" is
                // stripped and the rest must be a plain integer; for example, "$120" gives 120.
                // Savings come from getDate and rebates from getStatusText of the second-to-last
                // and last entries.
                previousSavingsAmount = 0;
                previousRebateAmount = 0;
                if (!measureList.get(measureList.size() - 2).getDate().contentEquals("?") && !measureList.get(measureList.size() - 2).getDate().contentEquals("-")) {
                    previousSavingsAmount = Integer.parseInt(measureList.get(measureList.size() - 2).getDate().replace("$", ""));
                }
                if (!measureList.get(measureList.size() - 2).getStatusText().contentEquals("?") && !measureList.get(measureList.size() - 2).getStatusText().contentEquals("-")) {
                    previousRebateAmount = Integer.parseInt(measureList.get(measureList.size() - 2).getStatusText().replace("$", ""));
                }
                latestSavingsAmount = 0;
                latestRebateAmount = 0;
                if (!measureList.get(measureList.size() - 1).getDate().contentEquals("?") && !measureList.get(measureList.size() - 1).getDate().contentEquals("-")) {
                    latestSavingsAmount = Integer.parseInt(measureList.get(measureList.size() - 1).getDate().replace("$", ""));
                }
                if (!measureList.get(measureList.size() - 1).getStatusText().contentEquals("?") && !measureList.get(measureList.size() - 1).getStatusText().contentEquals("-")) {
                    latestRebateAmount = Integer.parseInt(measureList.get(measureList.size() - 1).getStatusText().replace("$", ""));
                }


                // Only previousSavingsAmount decides a badge. With an active registration and
                // BADGE_KEY 1, the savings badge shows "$" if that amount is above 0 and is hidden
                // otherwise; any other BADGE_KEY leaves it as is. Rebates always show "$" and the
                // notification badge is hidden. Without a registration the notification badge
                // reads "1".
                if (EdmApplication.hasActiveRegistration()) {
                    if (Preferences.readCount(this, PrefKeys.PREFS_NAME, PrefKeys.BADGE_KEY) == 1 && previousSavingsAmount > 0) {
                        ((TextView) ((RelativeLayout) tabHost.getTabWidget().getChildAt(1)).getChildAt(2)).setText("$");
                    } else if (Preferences.readCount(this, PrefKeys.PREFS_NAME, PrefKeys.BADGE_KEY) == 1 && previousSavingsAmount <= 0) {
                        ((TextView) ((RelativeLayout) tabHost.getTabWidget().getChildAt(1)).getChildAt(2)).setVisibility(View.GONE);
                    }
                    ((TextView) ((RelativeLayout) tabHost.getTabWidget().getChildAt(2)).getChildAt(2)).setText("$");
                    ((TextView) ((RelativeLayout) tabHost.getTabWidget().getChildAt(4)).getChildAt(2)).setVisibility(View.GONE);
                } else {
                    ((TextView) ((RelativeLayout) tabHost.getTabWidget().getChildAt(4)).getChildAt(2)).setText("1");
                }


            }
        } else {
            TabBadgeCallback callback = new TabBadgeCallback(this);
            WebServiceExecutor executor = new WebServiceExecutor(EdmApplication.appContext, callback);
            executor.send(WebServiceExecutor.RequestType.SavingsRebate, null, Preferences.readString(context, PrefKeys.PREFS_NAME, PrefKeys.USER_ID_KEY), String.valueOf(Preferences.readCount(context, PrefKeys.PREFS_NAME, PrefKeys.SAVINGS_COUNT_KEY)));
        }
    }
    /**
     * Stops all audio and highlights the home tab, choosing the small selected icon by the same
     * 500 to 750 sync rule as highlightTab; it does not switch the current tab.
     */
    public void showHomeTab() {
        AudioHelper.stopAll();
        highlightTab(0, EdmApplication.getSyncResult() > 500 && EdmApplication.getSyncResult() < 750 ? R.drawable.home_selected_small : R.drawable.home_selected);
    }

    /**
     * Logs the screen, swaps ReportReadyFragment into the tab content on the back stack, then
     * selects tab 3 and highlights it with the icon set chosen by the sync result.
     */
    public void showReportTab() {
        NetworkUtils.trackScreen(this, "Sample Complete-droid");
        FragmentManager fmgr = getSupportFragmentManager();
        FragmentTransaction ft = fmgr.beginTransaction();
        ft.replace(R.id.realtabcontent, new ReportReadyFragment()).addToBackStack(BottomTabbar.class.getName());
        ft.commit();

        tabHost.setCurrentTab(3);
        highlightTab(3, EdmApplication.getSyncResult() > 500 && EdmApplication.getSyncResult() < 750 ? R.drawable.report_selected_small : R.drawable.report_selected);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Posts HideKeyboardTask to run 300 ms later on the current thread's looper rather than at
        // once.
        Handler handler = new Handler();
        handler.postDelayed(new HideKeyboardTask(this), 300);
    }


    @Override
    public void onBackPressed() {
        // The two report fragments handle Back themselves; any other content sets EXIT_PROMPT_KEY
        // and closes the activity.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        if (fragment instanceof ReportFragment)
            ((ReportFragment) fragment).goBack();
        else if (fragment instanceof ReportListFragment)
            ((ReportListFragment) fragment).showSummary();
        else {
            Preferences.writeValue(this, PrefKeys.PREFS_NAME, PrefKeys.EXIT_PROMPT_KEY, true);
            finish();
        }
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tabbar);
        context = BottomTabbar.this;

        findViewById(R.id.realtabcontent).setOnClickListener(null);

        // Cleared on each creation; showProfilePrompt sets it back to true when it asks for the
        // profile.
        Preferences.writeValue(this, PrefKeys.PREFS_NAME, PrefKeys.PROFILE_PROMPT_KEY, false);
        // Initialize screen scaler.
        dimensionHelper = new DisplayScaler(getResources().getDisplayMetrics());
        fontHelper = new FontSet(context);

        // Tint status bar.
        int statusBarColor = (!AppFlavor.isBasic()) ? R.color.forms_statusbar_color : R.color.client_dashboard_theme_color;
        NetworkUtils.setStatusBarColor(statusBarColor, context);
        // Determine whether or not we should force refresh.
        Preferences.writeValue(this, PrefKeys.PREFS_NAME, PrefKeys.HOME_SHOWN_KEY, false);

        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // The tab host must be set up with the content container before any addTab call.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        // Recomputes the badge flags from the section states on each creation.
        trackFeatureUsage();

        // Each tab's fragment gets a "key" argument; savings and rebates share
        // SavingsRebatesFragment and home and notification share UserHomeFragment, told apart only
        // by this key.
        Bundle homeParams = new Bundle(), rebParams = new Bundle(), reportParams = new Bundle(), notifyParams = new Bundle();
        homeParams.putString("key", "home");

        // The home tab is titled app_name only when the flavor is neither Pro nor Re and
        // ZENDESK_KEY reads 1; every other case uses home_text.
        if (!AppFlavor.isPro() && (!AppFlavor.isRe())) {
            if (Preferences.readCount(context, PrefKeys.PREFS_NAME, PrefKeys.ZENDESK_KEY) == 1) {
                tabHost.addTab(tabHost.newTabSpec("home").setIndicator(createTabView(tabHost.getContext(), R.string.app_name, R.drawable.home_normal, View.GONE)), UserHomeFragment.class, homeParams);
            } else {
                tabHost.addTab(tabHost.newTabSpec("home").setIndicator(createTabView(tabHost.getContext(), R.string.home_text, R.drawable.home_normal, View.GONE)), UserHomeFragment.class, homeParams);
            }
        } else {
            tabHost.addTab(tabHost.newTabSpec("home").setIndicator(createTabView(tabHost.getContext(), R.string.home_text, R.drawable.home_normal, View.GONE)), UserHomeFragment.class, homeParams);
        }

        Bundle savParams = new Bundle();
        savParams.putString("key", "savings");
        // Badges start visible on savings, rebates and notification, and hidden on home and
        // report.
        tabHost.addTab(tabHost.newTabSpec("savings").setIndicator(createTabView(tabHost.getContext(), R.string.tab_sav, R.drawable.saving_normal, View.VISIBLE)), SavingsRebatesFragment.class, savParams);
        rebParams.putString("key", "rebates");
        tabHost.addTab(tabHost.newTabSpec("rebates").setIndicator(createTabView(tabHost.getContext(), R.string.tab_reb, R.drawable.rebates_normal, View.VISIBLE)), SavingsRebatesFragment.class, rebParams);
        reportParams.putString("key", "report");
        tabHost.addTab(tabHost.newTabSpec("report").setIndicator(createTabView(tabHost.getContext(), R.string.tab_rep, R.drawable.report_normal, View.GONE)), ReportReadyFragment.class, reportParams);
        notifyParams.putString("key", "notification");
        tabHost.addTab(tabHost.newTabSpec("notification").setIndicator(createTabView(tabHost.getContext(), R.string.tab_not, R.drawable.notifications_normal, View.VISIBLE)), UserHomeFragment.class, notifyParams);

        // Arriving with fromMelsaRioList true opens ReportReadyFragment on tab 3 and records
        // NAVIGATE_KEY as 3; any other launch just highlights home.
        if (getIntent() != null && getIntent().hasExtra("fromMelsaRioList") && getIntent().getBooleanExtra("fromMelsaRioList", false)) {
            FragmentManager fmgr = null;
            fmgr = this.getSupportFragmentManager();
            FragmentTransaction ft = fmgr.beginTransaction();
            Preferences.writeValue(context, PrefKeys.PREFS_NAME, PrefKeys.NAVIGATE_KEY, 3);
            ft.replace(R.id.realtabcontent, new ReportReadyFragment()).addToBackStack(BottomTabbar.class.getName());
            ft.commit();

            highlightTab(3, R.drawable.report_selected);
            tabHost.setCurrentTab(3);
        } else {
            highlightTab(0, R.drawable.home_selected);
        }

        // Each tab view gets its index as view id and a TabClickListener bound to this activity,
        // which takes the place of any click listener already on that view.
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            tabHost.getTabWidget().getChildTabViewAt(i).setId(i);
            tabHost.getTabWidget().getChildTabViewAt(i).setOnClickListener(new TabClickListener(this));
        }
        try {
            UserRepository userRepository = new UserRepository(this);
            // Reads the first user row for the stored user id; an empty result throws from get(0)
            // and is only printed, so no dialog appears.
            HomeLead home = userRepository.queryList(null, "user_id=?", new String[]{Preferences.readString(this, PrefKeys.PREFS_NAME, PrefKeys.USER_ID_KEY)}, null).get(0);
            if (home != null && !home.isOtherInfoComplete()) {
                if (profileDialog == null)
                    profileDialog = new HomeInfoDialog(this);

                if (!profileDialog.isShowing())
                    profileDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Removed so that the restart in onResume, which reuses this intent, does not open the
        // report tab again.
        getIntent().removeExtra("fromMelsaRioList");

        ((TextView) ((RelativeLayout) tabHost.getTabWidget().getChildAt(4)).getChildAt(2)).setText("1");
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Leaving while the home tab is current records HOME_SHOWN_KEY, which onResume may turn
        // into a restart.
        if (tabHost.getCurrentTab() == 0)
            Preferences.writeValue(this, PrefKeys.PREFS_NAME, PrefKeys.HOME_SHOWN_KEY, true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Outside the basic flavor a set flag is cleared first, so the fresh instance does not
        // restart again, then the activity is finished and relaunched with the same intent. finish
        // does not return, so the steps below still run on this instance.
        if (Preferences.readFlag(this, PrefKeys.PREFS_NAME, PrefKeys.HOME_SHOWN_KEY) && !AppFlavor.isBasic()) {
            Preferences.writeValue(this, PrefKeys.PREFS_NAME, PrefKeys.HOME_SHOWN_KEY, false);
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }

        // NAVIGATE_KEY stored as 0 puts UserHomeFragment into the content on the back stack and
        // selects tab 0; a missing key or any other value skips this.
        if (Preferences.hasValue(this, PrefKeys.PREFS_NAME, PrefKeys.NAVIGATE_KEY) && Preferences.readCount(this, PrefKeys.PREFS_NAME, PrefKeys.NAVIGATE_KEY) == 0) {
            FragmentManager fmgr = null;
            fmgr = this.getSupportFragmentManager();
            FragmentTransaction ft = fmgr.beginTransaction();
            ft.replace(R.id.realtabcontent, new UserHomeFragment()).addToBackStack(BottomTabbar.class.getName());
            ft.commit();

            highlightTab(0, R.drawable.home_selected);
            tabHost.setCurrentTab(0);
        }

        // Badge flags and badges are refreshed on every resume, after the steps above.
        trackFeatureUsage();
        refreshTabBadges();
    }
}
