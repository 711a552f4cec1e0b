package com.melsario.re.view.manageleads.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor.RequestType;
import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.re.view.customviews.HSSpinner;
import com.melsario.re.view.dashboard.AgentDashboardActivity;
import com.melsario.re.view.manageleads.reports.ReportsFixture;
import com.melsario.re.view.manageleads.reports.WebReportAtivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppTestRunner.class)
public class ManageSmartApplianceActivityTest {

    @Test
    public void appliancesOfALeadAreAddedSwitchedOffAndReported() throws Exception {
        String agentId = ReportsFixture.loginAgent();
        ReportsFixture.send(RequestType.GetSmartApplianceManufacturer, agentId);
        int leadId = ReportsFixture.addLead(agentId);
        AgentDashboardActivity dashboard = ReportsFixture.showLead(leadId, false);
        dashboard.findViewById(R.id.smart_home_report_list_layout).performClick();
        Intent started = ReportsFixture.started(dashboard, ManageSmartApplianceActivity.class);
        int homeId = started.getIntExtra("homeselfeid", 0);

        ActivityController<ManageSmartApplianceActivity> controller = Robolectric.buildActivity(ManageSmartApplianceActivity.class, started).setup();
        ManageSmartApplianceActivity manage = controller.get();
        ReportsFixture.waitFor(() -> manage.appliances != null);
        Switch doorbell = manage.findViewById(R.id.smart_doorbell_switch); // id 5, a make of its own
        doorbell.setChecked(true);
        UpdateSmartApplianceActivity update = edit(manage, homeId);
        HSSpinner make = update.findViewById(R.id.manufacturer_spinner);
        make.setSelection(1);
        ((EditText) update.findViewById(R.id.quantity_field)).setText("2");
        update.findViewById(R.id.save_button).performClick();
        ReportsFixture.waitFor(update::isFinishing);
        JSONObject saved = appliance(homeId);
        assertEquals(2, saved.getInt("quantity"));
        assertEquals(make.getSelectedItem(), saved.getString("manufacturer"));

        controller.pause().resume();
        ReportsFixture.waitFor(() -> manage.appliances.size() == 1 && doorbell.isChecked());
        assertEquals("2", ((TextView) manage.findViewById(R.id.smart_doorbell_layout).findViewById(R.id.quantity)).getText().toString());
        // a tap on the row opens the saved make and quantity again
        manage.findViewById(R.id.smart_doorbell_layout).performClick();
        UpdateSmartApplianceActivity again = edit(manage, homeId);
        assertEquals(1, ((HSSpinner) again.findViewById(R.id.manufacturer_spinner)).getSelectedItemPosition());
        assertEquals("2", ((EditText) again.findViewById(R.id.quantity_field)).getText().toString());

        // off sends quantity 0
        doorbell.setChecked(false);
        ReportsFixture.waitFor(() -> appliance(homeId).optInt("quantity") == 0);

        manage.findViewById(R.id.continue_button).performClick();
        Intent report = ReportsFixture.started(manage, WebReportAtivity.class);
        assertEquals(22, report.getIntExtra("reportType", 0));
        assertTrue(report.getStringExtra("report").endsWith("/reports/smarthome/melsario/" + homeId + ".pdf"));
    }

    private static UpdateSmartApplianceActivity edit(ManageSmartApplianceActivity manage, int homeId) {
        Intent intent = ReportsFixture.started(manage, UpdateSmartApplianceActivity.class);
        assertEquals(homeId, intent.getIntExtra("homeselfeid", 0));
        assertEquals(5, intent.getIntExtra("cid", 0));
        return Robolectric.buildActivity(UpdateSmartApplianceActivity.class, intent).setup().get();
    }

    private static JSONObject appliance(int homeId) {
        JSONArray rows = ReportsFixture.rows("appliance");
        for (int i = 0; i < rows.length(); i++) {
            if (rows.optJSONObject(i).optInt("homeselfeid") == homeId) return rows.optJSONObject(i);
        }
        return new JSONObject();
    }
}
