package com.melsario.re.view.manageleads.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ImageView;

import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.re.view.dashboard.AgentDashboardActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

@RunWith(AppTestRunner.class)
public class WebReportAtivityTest {

    @Test
    public void leadReportOpensDownloadsAndSharesThePdf() throws Exception {
        String agentId = ReportsFixture.loginAgent();
        int leadId = ReportsFixture.addLead(agentId);
        AgentDashboardActivity dashboard = ReportsFixture.showLead(leadId, true);
        // the row turns on once the lead's profile from the server says the questionnaire is done
        ImageView rowIcon = dashboard.findViewById(R.id.melsario_report_list_icon);
        ReportsFixture.waitFor(() -> Shadows.shadowOf(rowIcon.getDrawable()).getCreatedFromResId() == R.drawable.icon_report_enabled);
        dashboard.findViewById(R.id.melsario_report_list_layout).performClick();
        Intent started = ReportsFixture.started(dashboard, WebReportAtivity.class);
        assertEquals(11, started.getIntExtra("reportType", 0));
        assertTrue(started.getStringExtra("report").contains("/reports/rec/" + leadId + "/"));

        WebReportAtivity report = Robolectric.buildActivity(WebReportAtivity.class, started).setup().get();
        String shown = Shadows.shadowOf((WebView) report.findViewById(R.id.reportWebView)).getLastLoadedUrl();
        assertTrue(shown, shown.contains("authorize.aspx"));

        report.findViewById(R.id.action_add_button_icon).performClick();
        Intent send = ReportsFixture.started(report, Intent.class).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", send.getType());
        assertEquals("MelsaRio Report", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MelsaRioReport.pdf");
        assertTrue(new String(Files.readAllBytes(pdf.toPath())).startsWith("%PDF"));

        report.findViewById(R.id.action_menu_button).performClick();
        assertTrue(report.isFinishing());
    }
}
