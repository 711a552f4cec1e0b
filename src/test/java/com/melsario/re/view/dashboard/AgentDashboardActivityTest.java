package com.melsario.re.view.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.sqlite.dao.AgentRepository;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor.RequestType;
import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.re.view.contacts2.AgentSession;
import com.melsario.re.view.contacts2.ManageLeadsFragment;
import com.melsario.re.view.dashboard.navigationdrawer.aboutus.AboutUsActivity;
import com.melsario.re.view.dashboard.navigationdrawer.clienthomedemo.ProClientHomeDemo;
import com.melsario.re.view.dashboard.navigationdrawer.homeselfelite.AddMelsaRioLite;
import com.melsario.re.view.dashboard.navigationdrawer.homeselfelite.compare.CompareMelsaRioLiteActivity;
import com.melsario.re.view.dashboard.navigationdrawer.profile.ManageSubscriptionActivity;
import com.melsario.re.view.dashboard.navigationdrawer.profile.REAgentProfileActivity;
import com.melsario.re.view.dashboard.navigationdrawer.zendesk.faq.FaqActivity;
import com.melsario.re.view.insights.InsightsFragment;
import com.melsario.re.view.loginandonboarding.login.ReLoginActivity;
import com.melsario.re.view.loginandonboarding.registration.ZipCodesActivity;
import com.melsario.re.view.social.SocialFragment;
import com.melsario.re.view.social.SocialMarketingFragment;
import com.melsario.re.view.social.TutorialActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The hub: bottom tabs, home cards, drawer and log out, for an agent logged in through ProLogin. */
@RunWith(AppTestRunner.class)
public class AgentDashboardActivityTest {
    private String agentId;

    private AgentDashboardActivity start() throws Exception {
        agentId = AgentSession.login();
        return Robolectric.buildActivity(AgentDashboardActivity.class).setup().get();
    }

    private static Fragment shown(AgentDashboardActivity activity) {
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void fourTabsEachShowTheirFragment() throws Exception {
        AgentDashboardActivity activity = start();
        assertTrue(shown(activity) instanceof AgentHomeFragment);
        ViewGroup tabs = activity.findViewById(R.id.bottom_tab_bar);
        Class<?>[] expected = {AgentHomeFragment.class, SocialMarketingFragment.class, ManageLeadsFragment.class, InsightsFragment.class};
        for (int i : new int[]{1, 2, 3, 0}) {
            tabs.getChildAt(i).performClick();
            assertEquals(expected[i], shown(activity).getClass());
        }
    }

    @Test
    public void homeCardsFromStatsThenFromStoreOffline() throws Exception {
        agentId = AgentSession.login();
        AgentSession.send(RequestType.AddCustomer, null, agentId, "Bo", "Ray", "1 Main St", "Dayton", "OH", "45402",
                "5550100", "bo." + System.nanoTime() + "@example.com", "", "", "", "", "", "", "", "", "", "");
        AgentDashboardActivity activity = Robolectric.buildActivity(AgentDashboardActivity.class).setup().get();
        AgentSession.waitFor("stats", () -> text(activity, R.id.leads_text).equals("1"));
        assertEquals("1", text(activity, R.id.new_lead_count_text));
        assertEquals("Ann Lee", text(activity, R.id.agent_name));
        assertEquals("Lee Homes", text(activity, R.id.business_name));
        // the seeded notifications are unread: the stats' broadcast turns the bell on
        ImageView bell = activity.findViewById(R.id.action_notification_button);
        assertEquals(R.drawable.icon_notification_bell_on, shadowOf(bell.getDrawable()).getCreatedFromResId());

        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.selectTab(0);
        assertTrue(shown(activity) instanceof AgentHomeFragment);
        assertEquals(PrefKeys.OFFLINE_TITLE, text(ShadowDialog.getLatestDialog(), R.id.dialog_title));
        assertEquals("1", text(activity, R.id.leads_text));
    }

    static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void cardsOpenTheirTabsAndTutorials() throws Exception {
        AgentDashboardActivity activity = start();
        AgentSession.waitFor("stats", () -> activity.findViewById(R.id.main_layout).isShown());
        activity.findViewById(R.id.manage_lead_view).findViewById(R.id.tutorial).performClick();
        Intent tutorial = shadowOf(activity).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        assertEquals("1", tutorial.getStringExtra("videoId"));
        activity.findViewById(R.id.auto_social_card).findViewById(R.id.tutorial).performClick();
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("videoId"));

        activity.findViewById(R.id.auto_social_card).performClick();
        assertTrue(shown(activity) instanceof SocialMarketingFragment);
        activity.selectTab(0);
        shown(activity);
        activity.findViewById(R.id.manage_lead_view).performClick();
        assertTrue(shown(activity) instanceof ManageLeadsFragment);
        activity.selectTab(0);
        shown(activity);
        activity.findViewById(R.id.auto_lead_view).performClick();
        assertTrue(shown(activity) instanceof SocialFragment);
    }

    @Test
    public void drawerOpensEachScreen() throws Exception {
        AgentDashboardActivity activity = start();
        int[] items = {R.id.nav_profile, R.id.nav_zip_codes, R.id.nav_add_lite, R.id.nav_compare_lite, R.id.nav_client_home,
                R.id.nav_subscription, R.id.nav_faq, R.id.nav_about};
        Class<?>[] screens = {REAgentProfileActivity.class, ZipCodesActivity.class, AddMelsaRioLite.class, CompareMelsaRioLiteActivity.class,
                ProClientHomeDemo.class, ManageSubscriptionActivity.class, FaqActivity.class, AboutUsActivity.class};
        for (int i = 0; i < items.length; i++) {
            activity.toggleDrawer();
            activity.findViewById(items[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            if (items[i] == R.id.nav_zip_codes) assertTrue(started.getBooleanExtra("FROM_NAVIGATION_DRAWER", false));
        }
    }

    @Test
    public void sweepstakesTurnedOffFromTheDrawerAndCancelKeepsIt() throws Exception {
        AgentDashboardActivity activity = start();
        AgentSession.waitFor("stats", () -> Preferences.getBoolean(activity, PrefKeys.PREFS_NAME, "sweepstakesStatus"));
        android.app.Dialog dialog = openSweepstakes(activity, "Turn Sweepstakes Off");
        dialog.findViewById(R.id.turn_sweepstakes_button).performClick();
        dialog.findViewById(R.id.confirm_button).performClick();
        AgentSession.waitFor("turned off", () -> !Preferences.getBoolean(activity, PrefKeys.PREFS_NAME, "sweepstakesStatus"));
        assertTrue(AgentSession.row("agent", "agentid", agentId).getBoolean("nopaidpromos"));

        dialog = openSweepstakes(activity, "Turn Sweepstakes On");
        dialog.findViewById(R.id.turn_sweepstakes_button).performClick();
        dialog.findViewById(R.id.cancel_button).performClick();
        AgentSession.settle();
        assertFalse(dialog.isShowing());
        assertTrue(AgentSession.row("agent", "agentid", agentId).getBoolean("nopaidpromos"));
    }

    private static android.app.Dialog openSweepstakes(AgentDashboardActivity activity, String offered) {
        activity.toggleDrawer();
        activity.findViewById(R.id.nav_sweepstakes).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(offered, text(dialog, R.id.turn_sweepstakes_button));
        return dialog;
    }

    @Test
    public void logOutWipesTheAgentAndOpensLogin() throws Exception {
        AgentDashboardActivity activity = start();
        app.payments.AccountActions.registerDevice(agentId, true);
        AgentSession.waitFor("device", () -> devices().length() == 1);
        // the log in screen keeps the session token
        Preferences.putString(activity, PrefKeys.PREF_NAME, PrefKeys.ACCESS_TOKEN, AgentSession.row("agent", "agentid", agentId).getString("token"));
        activity.toggleDrawer();
        activity.findViewById(R.id.nav_logout).performClick();
        AgentSession.waitFor("log out", () -> activity.isFinishing() && devices().length() == 0);
        assertEquals(ReLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(new AgentRepository(activity).findByAgentId(agentId));
        assertEquals("0", Preferences.getAgentId(activity, 0));
        assertEquals("", Preferences.getString(activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_TOKEN));
    }

    private JSONArray devices() {
        try {
            JSONArray mine = new JSONArray(), all = AgentSession.rows("device");
            for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getString("agentid").equals(agentId)) mine.put(all.get(i));
            return mine;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
