package com.melsario.re.view.social;

import static com.melsario.re.view.contacts2.AgentSession.*;
import static com.melsario.re.view.social.SocialMarketingFragmentTest.click;
import static com.melsario.re.view.social.SocialMarketingFragmentTest.pickPage;
import static com.melsario.re.view.social.SocialMarketingFragmentTest.social;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.facebook.GraphRequest;
import com.melsario.app.infrastructure.sqlite.dao.AutomationSettingsDao;
import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.re.view.contacts2.ManageLeadsFragment;
import com.melsario.re.view.dashboard.AgentDashboardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Lead-generation invites, opened from Manage leads' setup button. */
@RunWith(AppTestRunner.class)
public class SocialFragmentTest {

    @After
    public void noPagesLeft() {
        GraphRequest.clearTestPages();
    }

    private static <T extends Fragment> T shown(AgentDashboardActivity a, Class<T> type) {
        for (Fragment x : a.getSupportFragmentManager().getFragments()) if (type.isInstance(x) && x.getView() != null) return type.cast(x);
        return null;
    }

    /** Logs in, waits for the dashboard figures (they hold the tutorial), then Manage leads' setup button. */
    private static SocialFragment invites() throws Exception {
        SocialMarketingFragmentTest.agent = login();
        String agent = SocialMarketingFragmentTest.agent;
        AgentDashboardActivity a = Robolectric.buildActivity(AgentDashboardActivity.class).setup().get();
        waitFor("dashboard figures", () -> new AutomationSettingsDao(context()).findByAgentId(agent) != null);
        a.selectTab(2);
        waitFor("manage leads", () -> shown(a, ManageLeadsFragment.class) != null);
        shown(a, ManageLeadsFragment.class).getView().findViewById(R.id.setup_btn).performClick();
        waitFor("invites", () -> shown(a, SocialFragment.class) != null);
        return shown(a, SocialFragment.class);
    }

    @Test
    public void facebookInviteOnWithAPageThenOff() throws Exception {
        GraphRequest.addTestPage("601", "Lee Invites Page", "Real Estate", true);
        SocialFragment f = invites();
        f.getView().findViewById(R.id.facebook_invites_setup_button).performClick();
        click(R.id.continue_button);
        pickPage("Lee Invites Page");
        waitFor("invite on", () -> f.facebookSwitch.isChecked());
        assertEquals(1, social("Facebook").getInt("autoleadgen"));
        assertEquals("601", social("Facebook").getString("pkey1"));
        assertFalse(social("Facebook").optBoolean("isactive"));

        f.facebookSwitch.setChecked(false);
        click(R.id.negative_button);
        assertTrue(f.facebookSwitch.isChecked());
        f.facebookSwitch.setChecked(false);
        click(R.id.positive_button);
        waitFor("invite off", () -> social("Facebook").optInt("autoleadgen") == 2 && !f.facebookSwitch.isChecked());
        assertEquals(View.VISIBLE, f.facebookSwitch.getVisibility());
    }

    @Test
    public void emailInviteOnThroughTheContactsSkipThenOff() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        SocialFragment f = invites();
        for (int id : new int[]{R.id.facebook_switch, R.id.email_switch, R.id.fb_page_name_layout, R.id.marketing_list_layout})
            assertEquals(View.GONE, f.getView().findViewById(id).getVisibility());
        f.getView().findViewById(R.id.email_invites_setup_button).performClick();
        click(R.id.continue_button);
        waitFor("import dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.skip_button) != null);
        click(R.id.skip_button);
        waitFor("invite on", () -> f.emailSwitch.isChecked() && social("Email").optInt("autoleadgen") == 1);

        f.emailSwitch.setChecked(false);
        click(R.id.positive_button);
        waitFor("invite off", () -> social("Email").optInt("autoleadgen") == 2
                && f.getView().findViewById(R.id.marketing_list_layout).getVisibility() == View.GONE);

        shadowOf((ConnectivityManager) f.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        f.emailSwitch.setChecked(true);
        assertFalse(f.emailSwitch.isChecked());
        assertEquals(2, social("Email").getInt("autoleadgen"));
    }

    @Test
    public void infoTutorialAndCloseBackToManageLeads() throws Exception {
        SocialFragment f = invites();
        f.getView().findViewById(R.id.what_is_auto_lead).performClick();
        Intent info = shadowOf(f.getActivity()).getNextStartedActivity();
        HSLeadGenInviteInfoActivity infoScreen = Robolectric.buildActivity(HSLeadGenInviteInfoActivity.class, info).setup().get();
        infoScreen.findViewById(R.id.ok_text).performClick();
        assertTrue(infoScreen.isFinishing());

        f.getView().findViewById(R.id.tutorial).performClick();
        Intent tutorial = shadowOf(f.getActivity()).getNextStartedActivity();
        TutorialActivity player = Robolectric.buildActivity(TutorialActivity.class, tutorial).setup().get();
        assertTrue(shadowOf((WebView) player.findViewById(R.id.web_view)).getLastLoadedUrl().startsWith("https://player.vimeo.com/video/1?"));

        AgentDashboardActivity a = (AgentDashboardActivity) f.getActivity();
        a.getHeaderBar().findViewById(R.id.action_menu_button).performClick();
        waitFor("back on tab 2", () -> shown(a, ManageLeadsFragment.class) != null && shown(a, SocialFragment.class) == null);
    }
}
