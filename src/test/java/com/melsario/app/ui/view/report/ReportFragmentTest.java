package com.melsario.app.ui.view.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ListView;

import app.util.PrefKeys;
import app.util.Preferences;
import app.webservice.response.ApiEndpoints;

import com.melsario.app.ui.view.BottomTabbar;
import com.melsario.app.ui.view.homeinfo.LeadHome;
import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.re.shadows.ShadowTabWidgetHost;
import com.melsario.re.view.contacts2.AgentSession;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(shadows = ShadowTabWidgetHost.class)
public class ReportFragmentTest {

    @Test
    public void reportIsShownDownloadedAndMailed() throws Exception {
        int[] ids = LeadHome.addLead("150");
        // the log in screen keeps the agent's e-mail and token
        JSONObject agent = AgentSession.row("agent", "agentid", Preferences.getAgentId(LeadHome.context(), 0));
        Preferences.putString(LeadHome.context(), PrefKeys.PREF_NAME, PrefKeys.EMAIL, agent.getString("emailaddress"));
        Preferences.putString(LeadHome.context(), PrefKeys.PREF_NAME, PrefKeys.ACCESS_TOKEN, agent.getString("token"));
        BottomTabbar tabbar = LeadHome.openHome(new Intent(LeadHome.context(), BottomTabbar.class).putExtra("fromMelsaRioList", true));
        Fragment[] f = new Fragment[1];
        LeadHome.waitFor("report ready", () -> (f[0] = tabbar.getSupportFragmentManager().findFragmentById(R.id.realtabcontent)) instanceof ReportReadyFragment
                && f[0].getView().findViewById(R.id.reviewReport).isShown());
        f[0].getView().findViewById(R.id.reviewReport).performClick();
        LeadHome.waitFor("report list", () -> (f[0] = tabbar.getSupportFragmentManager().findFragmentById(R.id.realtabcontent)) instanceof ReportListFragment);

        // the recommendations report's page is asked for with the agent's e-mail and token
        ListView recs = f[0].getView().findViewById(R.id.report_list_view);
        recs.performItemClick(recs.getAdapter().getView(1, null, recs), 1, 1);
        LeadHome.waitFor("recommendations page", () -> (f[0] = tabbar.getSupportFragmentManager().findFragmentById(R.id.realtabcontent)) instanceof ReportFragment
                && shadowOf((WebView) f[0].getView().findViewById(R.id.reportWebView)).getLastLoadedUrl() != null);
        assertEquals(String.format(ApiEndpoints.authorizeUrl, agent.getString("emailaddress"), agent.getString("token"), ids[1], ids[0]),
                shadowOf((WebView) f[0].getView().findViewById(R.id.reportWebView)).getLastLoadedUrl());
        f[0].getView().findViewById(R.id.header_left_icon).performClick();
        LeadHome.waitFor("report list", () -> (f[0] = tabbar.getSupportFragmentManager().findFragmentById(R.id.realtabcontent)) instanceof ReportListFragment);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ListView list = f[0].getView().findViewById(R.id.report_list_view);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        String pdf = "/reports/eef/" + ids[0] + "/" + ids[1] + ".pdf";
        LeadHome.waitFor("report page", () -> (f[0] = tabbar.getSupportFragmentManager().findFragmentById(R.id.realtabcontent)) instanceof ReportFragment
                && String.valueOf(shadowOf((WebView) f[0].getView().findViewById(R.id.reportWebView)).getLastLoadedUrl()).endsWith(pdf));

        f[0].getView().findViewById(R.id.header_right_icon).performClick();
        Intent[] started = new Intent[1];
        LeadHome.waitFor("mail", () -> (started[0] = shadowOf(tabbar).getNextStartedActivity()) != null);
        Intent mail = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0].startsWith("bo"));
        File saved = new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("EnergyEfficientFeatureReport.pdf", saved.getName());
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }
}
