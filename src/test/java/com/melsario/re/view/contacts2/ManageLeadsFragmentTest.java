package com.melsario.re.view.contacts2;

import static com.melsario.re.view.contacts2.AgentSession.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.sqlite.dao.ContactDao;
import com.melsario.app.infrastructure.sqlite.dao.UserRepository;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.re.shadows.ShadowLeadGeocoder;
import com.melsario.re.view.customviews.FloatingTabBar;
import com.melsario.re.view.dashboard.AgentDashboardActivity;
import com.melsario.re.view.manageleads.leads.AddLeadActivity;
import com.melsario.re.view.manageleads.leads.LeadDetailFragment;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Tab 2 of the dashboard: leads (list, filter, detail, remove), contacts and excluded contacts. */
@RunWith(AppTestRunner.class)
@Config(shadows = ShadowLeadGeocoder.class)
public class ManageLeadsFragmentTest {

    public static String[] lead(String agent, String first, String email) {
        return new String[]{agent, first, "Lee", "1 Main St", "Columbus", "OH", "43004", "6145550100", email, "AEP",
                "Single Family", "1800", "3", "2", "120", "0", "40", "30", "0"};
    }

    public static AgentDashboardActivity leadsTab() throws Exception {
        AgentDashboardActivity a = Robolectric.buildActivity(AgentDashboardActivity.class).setup().get();
        a.selectTab(2);
        waitFor("leads tab", () -> manage(a) != null && manage(a).leadsFragment != null && manage(a).leadsFragment.getView() != null);
        return a;
    }

    public static ManageLeadsFragment manage(AgentDashboardActivity a) {
        return (ManageLeadsFragment) find(a, ManageLeadsFragment.class);
    }

    public static Fragment find(AgentDashboardActivity a, Class<?> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f;
        return null;
    }

    public static int rowsIn(ListView list) {
        return list.getAdapter() == null || list.getVisibility() != View.VISIBLE ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    public static ListView list(Fragment f) {
        return (ListView) f.getView().findViewById(R.id.listView);
    }

    /** Taps the swipe menu item of a row (the menu button carries its title) and answers Yes. */
    static void swipeAndConfirm(ListView list, int row, String title) {
        assertTrue(click(list.getChildAt(row), title));
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.positive_button).performClick();
    }

    static boolean click(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) { v.performClick(); return true; }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    public static void shareContacts(String agent, String... emails) throws Exception {
        HashMap[] list = new HashMap[emails.length];
        for (int i = 0; i < emails.length; i++) {
            list[i] = new HashMap();
            list[i].put("id", 0);
            list[i].put("emailaddress", emails[i]);
            list[i].put("firstname", emails[i].substring(0, 1).toUpperCase() + emails[i].substring(1, emails[i].indexOf('@')));
            list[i].put("lastname", "Doe");
        }
        send(WebServiceExecutor.RequestType.ShareContacts, list, agent);
    }

    @Test
    public void leadsListPagesIn() throws Exception {
        String agent = login();
        for (int k = 0; k < 12; k++) send(WebServiceExecutor.RequestType.AddCustomer, null, lead(agent, "Lead" + k, "lead" + k + "@example.com"));
        ListView list = list(manage(leadsTab()).leadsFragment);
        // page 1 holds 10 leads; scrolling to the end asks for page 2
        waitFor("both pages", () -> { list.setSelection(list.getCount() - 1); return rowsIn(list) == 12; });
        // a tap on the progress footer opens nothing
        list.performItemClick(null, list.getCount() - 1, 0);
    }

    @Test
    public void filterShowsBuyersOnly() throws Exception {
        String agent = login();
        send(WebServiceExecutor.RequestType.AddCustomer, null, lead(agent, "Bea", "bea@example.com"));
        send(WebServiceExecutor.RequestType.AddCustomer, null, lead(agent, "Sam", "sam@example.com"));
        // their answers to the lead questions (HomeInfoDialog's request): Bea is buying a home, Sam selling his
        send(WebServiceExecutor.RequestType.UpdateHomeInfo, null, row("customer", "email", "bea@example.com").getString("userid"), "0", "5", "4", "0", "0");
        send(WebServiceExecutor.RequestType.UpdateHomeInfo, null, row("customer", "email", "sam@example.com").getString("userid"), "0", "5", "1, 3", "1", "1");
        AgentDashboardActivity a = leadsTab();
        ListView list = list(manage(a).leadsFragment);
        waitFor("leads", () -> rowsIn(list) == 2);

        manage(a).getView().findViewById(R.id.filter_btn).performClick();
        waitFor("filter panel", () -> a.findViewById(R.id.seller_layout) != null);
        a.findViewById(R.id.seller_layout).performClick(); // both -> buyers only
        a.findViewById(R.id.btn_filter).performClick();
        waitFor("buyers only", () -> rowsIn(list) == 1 && list.getChildAt(0) != null
                && ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString().startsWith("Bea"));
        assertEquals(2, Preferences.getInt(a, PrefKeys.PREFS_NAME, PrefKeys.LEADS_FILTER));
    }

    @Test
    public void tappedLeadShowsItsDetailAndEditOpensTheForm() throws Exception {
        String agent = login();
        send(WebServiceExecutor.RequestType.AddCustomer, null, lead(agent, "Dana", "dana@example.com"));
        AgentDashboardActivity a = leadsTab();
        ListView list = list(manage(a).leadsFragment);
        waitFor("lead", () -> rowsIn(list) == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitFor("detail", () -> find(a, LeadDetailFragment.class) != null && find(a, LeadDetailFragment.class).getView() != null);
        View detail = find(a, LeadDetailFragment.class).getView();
        assertEquals("Dana Lee", ((TextView) detail.findViewById(R.id.lead_name)).getText().toString());
        assertEquals("dana@example.com", ((TextView) detail.findViewById(R.id.lead_email)).getText().toString());
        assertEquals("Columbus, OH-43004", ((TextView) detail.findViewById(R.id.lead_city_state)).getText().toString());
        // the house thumbnail's download is left to finish: a pending one would hold the next test's same URL forever
        ImageView house = (ImageView) detail.findViewById(R.id.house_image);
        waitFor("street view thumbnail", () -> house.getDrawable() != null
                && Shadows.shadowOf(house.getDrawable()).getCreatedFromResId() != R.drawable.default_house_icon);

        ((LeadDetailFragment) find(a, LeadDetailFragment.class)).onViewAction(null, 16); // header "Edit"
        Intent edit = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(AddLeadActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("dana@example.com", edit.getStringExtra("emailClients"));

        a.onBackPressed(); // Back from the detail shows the list again
        waitFor("list again", () -> manage(a).leadsFragment.getView() != null && list(manage(a).leadsFragment).isShown()
                && rowsIn(list(manage(a).leadsFragment)) == 1);
    }

    @Test
    public void removedLeadLeavesTheListAndStaysAsExcludedContact() throws Exception {
        String agent = login();
        send(WebServiceExecutor.RequestType.AddCustomer, null, lead(agent, "Ray", "ray@example.com"));
        AgentDashboardActivity a = leadsTab();
        ListView list = list(manage(a).leadsFragment);
        waitFor("lead", () -> rowsIn(list) == 1);
        swipeAndConfirm(list, 0, a.getString(R.string.remove_text));
        waitFor("lead removed", () -> rowsIn(list) == 0);
        assertNull(row("customer", "email", "ray@example.com"));
        assertTrue(row("contact", "emailaddress", "ray@example.com").optBoolean("excluded"));
        assertTrue(new ContactDao(a).findByEmail("ray@example.com").isExcluded());
        assertEquals(0, new UserRepository(a).count());
    }

    @Test
    public void contactsAreExcludedActivatedAndConvertedToLeads() throws Exception {
        String agent = login();
        shareContacts(agent, "amy@example.com", "bob@example.com");
        AgentDashboardActivity a = leadsTab();
        ManageLeadsFragment m = manage(a);
        FloatingTabBar tabs = (FloatingTabBar) m.getView().findViewById(R.id.tab_bar);
        tabs.setSelectedTab(1);
        ListView active = list(m.contactsFragment);
        waitFor("contacts", () -> rowsIn(active) == 2);

        swipeAndConfirm(active, 0, a.getString(R.string.exclude_text));
        waitFor("amy excluded", () -> rowsIn(active) == 1 && row("contact", "emailaddress", "amy@example.com").optBoolean("excluded"));

        tabs.setSelectedTab(2);
        ListView excluded = list(m.excludedFragment);
        waitFor("excluded tab", () -> rowsIn(excluded) == 1);
        swipeAndConfirm(excluded, 0, a.getString(R.string.activate_text));
        waitFor("amy active again", () -> rowsIn(excluded) == 0 && !row("contact", "emailaddress", "amy@example.com").optBoolean("excluded"));

        tabs.setSelectedTab(1);
        waitFor("both active", () -> rowsIn(active) == 2);
        active.performItemClick(active.getChildAt(1), 1, 0);
        Intent convert = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(AddLeadActivity.class.getName(), convert.getComponent().getClassName());
        assertEquals("bob@example.com", convert.getStringExtra("Email"));
    }
}
