package com.melsario.re.view.dashboard;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import app.asynctask.ClearDatabaseTask;
import app.listeners.CheckedListener;
import app.payments.AccountActions;
import app.ui.adapter.FragmentNavigator;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.R;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.customviews.BottomTabBarView;
import com.melsario.re.view.customviews.SweepstakesDialog;
import com.melsario.re.view.dashboard.navigationdrawer.aboutus.AboutUsActivity;
import com.melsario.re.view.dashboard.navigationdrawer.clienthomedemo.ProClientHomeDemo;
import com.melsario.re.view.dashboard.navigationdrawer.homeselfelite.AddMelsaRioLite;
import com.melsario.re.view.dashboard.navigationdrawer.homeselfelite.compare.CompareMelsaRioLiteActivity;
import com.melsario.re.view.dashboard.navigationdrawer.profile.ManageSubscriptionActivity;
import com.melsario.re.view.dashboard.navigationdrawer.profile.REAgentProfileActivity;
import com.melsario.re.view.dashboard.navigationdrawer.zendesk.faq.FaqActivity;
import com.melsario.re.view.loginandonboarding.login.ReLoginActivity;
import com.melsario.re.view.loginandonboarding.registration.ZipCodesActivity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Hub of the agent screens: the shared header bar, the fragment container with the four bottom
 * tabs (0 home, 1 social marketing, 2 manage leads, 3 insights) and the navigation drawer.
 */
public class AgentDashboardActivity extends AppCompatActivity implements View.OnClickListener, ClearDatabaseTask.ClearDatabaseCallback, SweepstakesDialog.SweepstakesListener {
    private ActionHeaderBar headerBar;
    private BottomTabBarView tabBar;
    private DrawerLayout drawerLayout;
    private CheckedListener navigationHost;
    private IntentFilter notificationFilter = new IntentFilter("com.melsario.re.NOTIFICATION_RECEIVED");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_dashboard);
        headerBar = (ActionHeaderBar) findViewById(R.id.action_header);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        tabBar = (BottomTabBarView) findViewById(R.id.bottom_tab_bar);
        // A tab switch drops the screens pushed over the previous tab.
        final FragmentManager manager = getSupportFragmentManager();
        tabBar.setTabAdapter(new FragmentNavigator(manager, new ArrayList<Fragment>()) {
            @Override
            public void showTab(int index) {
                manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                super.showTab(index);
            }
        });
        ViewGroup drawer = (ViewGroup) findViewById(R.id.drawer_menu);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            drawer.getChildAt(i).setOnClickListener(this);
        }
        if (savedInstanceState == null) {
            // A tapped notification (NotificationListActivity) opens the tab its type names.
            String type = Preferences.getString(this, PrefKeys.PREFS_NAME, "notificationType").toLowerCase(Locale.US);
            Preferences.remove(this, PrefKeys.PREFS_NAME, "notificationType");
            selectTab(type.contains("social") ? 1 : type.contains("lead") ? 2 : type.contains("news") || type.contains("insight") ? 3 : 0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver(headerBar.getBroadcastReceiver(), notificationFilter);
    }

    @Override
    protected void onStop() {
        unregisterReceiver(headerBar.getBroadcastReceiver());
        super.onStop();
    }

    public ActionHeaderBar getHeaderBar() {
        return headerBar;
    }

    public void selectTab(int index) {
        tabBar.setSelectTab(index);
    }

    /**
     * Shows the fragment over the current one; Back or popBackStackTo returns to it.
     */
    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, fragment.getClass().getName())
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }

    /**
     * null pops the top screen; a name pops everything above the entry of that name.
     */
    public void popBackStackTo(String name) {
        getSupportFragmentManager().popBackStack(name, 0);
    }

    /**
     * Opens and closes at once, without the slide, so the state is known as soon as it returns.
     */
    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START, false);
        } else {
            drawerLayout.openDrawer(GravityCompat.START, false);
        }
    }

    public CheckedListener getNavigationHost() {
        return navigationHost;
    }

    public void setNavigationHost(CheckedListener navigationHost) {
        this.navigationHost = navigationHost;
    }

    /**
     * Requests that fragments or their helpers started through this activity (contact pickers,
     * Facebook, Twitter) come back here; the visible fragment gets them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if ((requestCode >> 16) == 0 && fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        drawerLayout.closeDrawer(GravityCompat.START, false);
        Intent intent = null;
        switch (view.getId()) {
            case R.id.nav_profile:
                intent = new Intent(this, REAgentProfileActivity.class);
                break;
            case R.id.nav_zip_codes:
                intent = new Intent(this, ZipCodesActivity.class);
                intent.putExtra("FROM_NAVIGATION_DRAWER", true);
                break;
            case R.id.nav_add_lite:
                intent = new Intent(this, AddMelsaRioLite.class);
                break;
            case R.id.nav_compare_lite:
                intent = new Intent(this, CompareMelsaRioLiteActivity.class);
                break;
            case R.id.nav_client_home:
                intent = new Intent(this, ProClientHomeDemo.class);
                break;
            case R.id.nav_subscription:
                intent = new Intent(this, ManageSubscriptionActivity.class);
                break;
            case R.id.nav_sweepstakes:
                new SweepstakesDialog(this, this).show();
                break;
            case R.id.nav_faq:
                intent = new Intent(this, FaqActivity.class);
                break;
            case R.id.nav_about:
                intent = new Intent(this, AboutUsActivity.class);
                break;
            case R.id.nav_logout:
                AccountActions.registerDevice(Preferences.getUserId(this, 0), false);
                new ClearDatabaseTask(this, this).execute();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * The path's value is nopaidpromos, the opposite of the incentive's state; the stats then
     * store the new state under "sweepstakesStatus".
     */
    @Override
    public void onConfirm(boolean enabled) {
        new WebServiceExecutor(this, new WebServiceExecutor.ResultListener() {
            @Override
            public void onResult(Object result) {
                AccountActions.fetchDashboardStats(AgentDashboardActivity.this);
            }
        }).send(WebServiceExecutor.RequestType.GetUpdateSweepstakes, null, Preferences.getAgentId(this, 0), String.valueOf(!enabled));
    }

    @Override
    public void onFinished() {
        startActivity(new Intent(this, ReLoginActivity.class));
        finishAffinity();
    }
}
