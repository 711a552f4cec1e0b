package com.melsario.re.view.social;

import static com.melsario.re.view.contacts2.AgentSession.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.homeprofile.model.Notification2;
import app.util.PrefKeys;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.melsario.app.infrastructure.sqlite.dao.SocialAccountStore;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor.RequestType;
import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.re.view.contacts.EmailingContactListActivity;
import com.melsario.re.view.contacts.ImportedContactListActivity;
import com.melsario.re.view.dashboard.AgentDashboardActivity;
import com.twitter.sdk.android.Twitter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Tab 1 of the dashboard: automatic Facebook, Twitter and e-mail marketing. */
@RunWith(AppTestRunner.class)
public class SocialMarketingFragmentTest {

    @After
    public void noPagesLeft() {
        GraphRequest.clearTestPages();
    }

    static String agent;

    /** The agent's row of the network at the backend stand-in. */
    static JSONObject social(String name) {
        try {
            JSONArray rows = rows("social");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject o = rows.getJSONObject(i);
                if (o.getString("agentid").equals(agent) && o.getString("name").equals(name)) return o;
            }
            return null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Waits for the page list, ticks the named page and continues. */
    static void pickPage(String name) throws Exception {
        waitFor("page list", () -> ShadowDialog.getLatestDialog().findViewById(R.id.page_list) != null);
        ViewGroup list = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.page_list);
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) list.getChildAt(i)).getText().toString().equals(name)) list.getChildAt(i).performClick();
        click(R.id.continue_button);
    }

    static ActivityController<AgentDashboardActivity> dashboard;

    /** Opens tab 1 of the dashboard for the logged-in agent. */
    private static SocialMarketingFragment tab() throws Exception {
        dashboard = Robolectric.buildActivity(AgentDashboardActivity.class).setup();
        AgentDashboardActivity a = dashboard.get();
        a.selectTab(1);
        final SocialMarketingFragment[] f = new SocialMarketingFragment[1];
        waitFor("social tab", () -> {
            for (Fragment x : a.getSupportFragmentManager().getFragments()) if (x instanceof SocialMarketingFragment) f[0] = (SocialMarketingFragment) x;
            return f[0] != null && f[0].getView() != null;
        });
        return f[0];
    }

    @Test
    public void switchesShowTheServerState() throws Exception {
        agent = login();
        send(RequestType.SocialAuth, null, agent, "0", "0", "Twitter", "1", "tok", "42", "annlee", "secret", "");
        send(RequestType.SocialAuth, null, agent, "0", "0", "Facebook", "0", "", "", "", "", "");
        send(RequestType.SocialAuth, null, agent, "0", "0", "Email", "1", "0");
        send(RequestType.SocialAuth, null, agent, "0", "0", "Email", "0", "0");
        SocialMarketingFragment f = tab();
        waitFor("switches", () -> f.twitterSwitch.isChecked());
        View root = f.getView();
        assertEquals("@annlee", ((TextView) root.findViewById(R.id.twitter_handle_text)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.facebook_setup_button).getVisibility());
        assertEquals(View.GONE, f.facebookSwitch.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.email_setup_button).getVisibility());
        assertFalse(f.emailSwitch.isChecked());
        assertEquals(View.GONE, root.findViewById(R.id.marketing_list_layout).getVisibility());
        assertEquals(1, new SocialAccountStore(context()).findByAgentAndType(Integer.parseInt(agent), Notification2.SocialNetwork.TWITTER.code).getAsmSetupStatus());
    }

    @Test
    public void facebookOnPicksAPageOffTurnsItOffAndChangePageRestoresTheToken() throws Exception {
        GraphRequest.addTestPage("501", "Lee Homes Page", "Real Estate", true);
        agent = login();
        SocialMarketingFragment f = tab();
        f.getView().findViewById(R.id.facebook_setup_button).performClick();
        click(R.id.continue_button);
        pickPage("Lee Homes Page");
        String userToken = AccessToken.getCurrentAccessToken().getToken();
        waitFor("Facebook on", () -> f.facebookSwitch.isChecked());
        assertEquals("Lee Homes Page", ((TextView) f.getView().findViewById(R.id.facebook_page_name)).getText().toString());
        assertEquals("501", social("Facebook").getString("pkey1"));
        assertEquals(userToken, social("Facebook").getString("pkey2"));

        f.facebookSwitch.setChecked(false);
        click(R.id.positive_button);
        waitFor("Facebook off", () -> !social("Facebook").optBoolean("isactive") && !f.facebookSwitch.isChecked()
                && f.facebookSwitch.getVisibility() == View.VISIBLE);

        AccessToken.setCurrentAccessToken(null);
        f.getView().findViewById(R.id.change_facebook_page_text).performClick();
        waitFor("page list again", () -> ShadowDialog.getLatestDialog().findViewById(R.id.page_list) != null);
        assertEquals(userToken, AccessToken.getCurrentAccessToken().getToken());
    }

    @Test
    public void twitterOnStoresTheAccountAndClearsTheSessionOffTurnsItOff() throws Exception {
        agent = login();
        SocialMarketingFragment f = tab();
        f.getView().findViewById(R.id.twitter_setup_button).performClick();
        click(R.id.continue_button);
        waitFor("Twitter on", () -> f.twitterSwitch.isChecked());
        assertEquals("@testuser", ((TextView) f.getView().findViewById(R.id.twitter_handle_text)).getText().toString());
        assertEquals("testuser", social("Twitter").getString("param3"));
        assertNull(Twitter.getSessionManager().getActiveSession());

        f.twitterSwitch.setChecked(false);
        click(R.id.positive_button);
        waitFor("Twitter off", () -> !social("Twitter").optBoolean("isactive") && !f.twitterSwitch.isChecked()
                && f.twitterSwitch.getVisibility() == View.VISIBLE);
    }

    @Test
    public void emailOnThroughTheContactsSkip() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        agent = login();
        SocialMarketingFragment f = tab();
        f.getView().findViewById(R.id.email_setup_button).performClick();
        click(R.id.continue_button);
        waitFor("import dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.skip_button) != null);
        click(R.id.skip_button);
        waitFor("Email on", () -> f.emailSwitch.isChecked() && social("Email").optBoolean("isactive"));
    }

    @Test
    public void aNewAgentSeesTheSetupButtonsAndAnImportTurnsEmailOnOpensTheMarketingListThenOff() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        agent = login();
        SocialMarketingFragment f = tab();
        View root = f.getView();
        waitFor("no networks", () -> root.findViewById(R.id.email_post_content_type_layout).getVisibility() == View.GONE);
        for (int id : new int[]{R.id.facebook_switch, R.id.twitter_switch, R.id.email_switch, R.id.fb_page_name_layout, R.id.twitter_handle_layout, R.id.marketing_list_layout})
            assertEquals(View.GONE, root.findViewById(id).getVisibility());

        root.findViewById(R.id.email_setup_button).performClick();
        click(R.id.continue_button);
        waitFor("import dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.gmail_tile) != null);
        click(R.id.gmail_tile);
        Intent picker = shadowOf(f.getActivity()).getNextStartedActivity();
        shadowOf(f.getActivity()).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("authAccount", "agent@gmail.com"));
        Intent[] list = new Intent[1];
        waitFor("imported list", () -> (list[0] = shadowOf(f.getActivity()).getNextStartedActivity()) != null);
        Robolectric.buildActivity(ImportedContactListActivity.class, list[0]).setup().get().findViewById(R.id.send_button).performClick();
        waitFor("Email on", () -> social("Email") != null && social("Email").optBoolean("isactive"));
        dashboard.pause().resume();
        waitFor("switch on", () -> f.emailSwitch.isChecked() && f.emailSwitch.getVisibility() == View.VISIBLE);

        root.findViewById(R.id.marketing_list_layout).performClick();
        EmailingContactListActivity emails = Robolectric.buildActivity(EmailingContactListActivity.class,
                shadowOf(f.getActivity()).getNextStartedActivity()).setup().get();
        assertNotEquals("Email Invite List", ((TextView) emails.findViewById(R.id.contact_source_text)).getText().toString());

        f.emailSwitch.setChecked(false);
        click(R.id.positive_button);
        waitFor("Email off", () -> !social("Email").optBoolean("isactive") && !f.emailSwitch.isChecked());
    }

    @Test
    public void aCancelledSetupOrAnOfflineToggleChangesNothing() throws Exception {
        agent = login();
        send(RequestType.SocialAuth, null, agent, "0", "0", "Email", "1", "0");
        SocialMarketingFragment f = tab();
        waitFor("Email on", () -> f.emailSwitch.isChecked());
        f.getView().findViewById(R.id.twitter_setup_button).performClick();
        click(R.id.cancel_button);
        ShadowLooper.idleMainLooper();
        assertNull(Twitter.getSessionManager().getActiveSession());
        assertNull(social("Twitter"));

        shadowOf((ConnectivityManager) f.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        f.emailSwitch.setChecked(false);
        ShadowLooper.idleMainLooper();
        boolean told = false;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = (TextView) d.findViewById(R.id.dialog_message);
            told |= message != null && PrefKeys.NO_NETWORK_SWITCH_TEXT.equals(message.getText().toString());
        }
        assertTrue(told);
        assertTrue(social("Email").optBoolean("isactive"));
    }
}
