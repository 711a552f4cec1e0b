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

import com.melsario.app.ui.view.BottomTabbar;
import com.melsario.app.ui.view.homeinfo.LeadHome;
import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.re.shadows.ShadowTabWidgetHost;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 5: the report tab, from the ready screen through the list to the PDF report, downloaded and mailed. */
@RunWith(AppTestRunner.class)
@Config(shadows = ShadowTabWidgetHost.class)
public class ReportFragmentTest {

    @Test
    public void reportIsShownDownloadedAndMailed() throws Exception {
        int[] ids = LeadHome.addLead("150");
        BottomTabbar tabbar = LeadHome.openHome(new Intent(LeadHome.context(), BottomTabbar.class).putExtra("fromMelsaRioList", true));
        Fragment[] f = new Fragment[1];
        LeadHome.waitFor("report ready", () -> (f[0] = tabbar.getSupportFragmentManager().findFragmentById(R.id.realtabcontent)) instanceof ReportReadyFragment
                && f[0].getView().findViewById(R.id.reviewReport).isShown());
        f[0].getView().findViewById(R.id.reviewReport).performClick();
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
