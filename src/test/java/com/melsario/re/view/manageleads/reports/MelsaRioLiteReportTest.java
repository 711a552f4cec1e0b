package com.melsario.re.view.manageleads.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import app.homeprofile.model.SavingsEstimate;

import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.re.view.dashboard.AgentDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class MelsaRioLiteReportTest {

    @Test
    public void liteReportOfALead() throws Exception {
        String agentId = ReportsFixture.loginAgent();
        int leadId = ReportsFixture.addLead(agentId);
        AgentDashboardActivity dashboard = ReportsFixture.showLead(leadId, false);
        dashboard.findViewById(R.id.melsario_lite_report_list_layout).performClick();
        Intent started = ReportsFixture.started(dashboard, MelsaRioLiteReport.class);
        SavingsEstimate estimate = (SavingsEstimate) started.getSerializableExtra("melsaRioLiteObject");
        assertEquals("45402", estimate.getZip());

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MelsaRioLiteReport report = Robolectric.buildActivity(MelsaRioLiteReport.class, started).setup().get();
        assertTrue(((TextView) report.findViewById(R.id.addressText)).getText().toString().contains("12 Oak St"));

        // Facebook: with no Facebook account linked yet, the connect dialog comes first
        report.findViewById(R.id.share_on_fb).performClick();
        ReportsFixture.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        report.findViewById(R.id.action_menu_button).performClick();
        assertTrue(report.isFinishing());
    }
}
