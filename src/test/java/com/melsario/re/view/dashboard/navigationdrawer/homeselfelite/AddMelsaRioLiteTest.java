package com.melsario.re.view.dashboard.navigationdrawer.homeselfelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.location.Address;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import app.homeprofile.model.SavingsEstimate;
import app.util.PrefKeys;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor.RequestType;
import com.melsario.app.ui.view.registration.RegistrationActivity;
import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.re.shadows.ShadowPlaceGeocoder;
import com.melsario.re.view.customviews.HSSpinner;
import com.melsario.re.view.dashboard.AgentDashboardActivity;
import com.melsario.re.view.manageleads.reports.MelsaRioLiteReport;
import com.melsario.re.view.manageleads.reports.ReportsFixture;

import java.io.File;
import java.util.Locale;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class AddMelsaRioLiteTest {

    /** Fills the form of a lite estimate: 12 Oak St, Dayton, OH 45402, built 1990, 1800 sq ft. */
    public static void fill(AddMelsaRioLite lite) {
        type(lite.addressField, "12 Oak St");
        type(lite.cityField, "Dayton");
        type(lite.zipField, "45402");
        type(lite.homeSizeField, "1800");
        lite.stateSpinner.setSelectedItem("OH");
        ((HSSpinner) lite.findViewById(R.id.sp_year)).setSelectedItem("1990");
    }

    /** Types into a field as the user does: the field gets the focus first. */
    public static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
    }

    @Test
    public void liteEstimateFromTheDrawerOpensTheReport() throws Exception {
        String agentId = ReportsFixture.loginAgent();
        ReportsFixture.send(RequestType.GetStatesList, "");
        AgentDashboardActivity dashboard = Robolectric.buildActivity(AgentDashboardActivity.class).setup().get();
        dashboard.findViewById(R.id.nav_add_lite).performClick();
        AddMelsaRioLite lite = Robolectric.buildActivity(AddMelsaRioLite.class, ReportsFixture.started(dashboard, AddMelsaRioLite.class)).setup().get();

        // the button stays off (and sends nothing) until every field is filled
        lite.findViewById(R.id.btn_continue).performClick();
        fill(lite);
        type(lite.homeSizeField, "");
        lite.findViewById(R.id.btn_continue).performClick();
        int before = ReportsFixture.rows("lite").length();
        type(lite.homeSizeField, "1800");
        lite.findViewById(R.id.btn_continue).performClick();
        Intent started = ReportsFixture.started(lite, MelsaRioLiteReport.class);
        JSONArray rows = ReportsFixture.rows("lite");
        assertEquals(before + 1, rows.length());
        assertEquals(agentId, rows.getJSONObject(rows.length() - 1).getString("agentid"));
        assertTrue(lite.isFinishing());

        Shadows.shadowOf(lite.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MelsaRioLiteReport report = Robolectric.buildActivity(MelsaRioLiteReport.class, started).setup().get();
        SavingsEstimate estimate = (SavingsEstimate) started.getSerializableExtra("melsaRioLiteObject");
        assertTrue(((TextView) report.findViewById(R.id.addressText)).getText().toString().contains("Dayton"));
        assertEquals("$" + rows.getJSONObject(rows.length() - 1).getInt("savings") + ".00",
                ((TextView) report.findViewById(R.id.savingValue)).getText().toString());

        report.findViewById(R.id.shareReport).performClick();
        Intent share = ReportsFixture.started(report, Intent.class).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());

        report.findViewById(R.id.takeMelsaRio).performClick();
        Intent take = ReportsFixture.started(report, RegistrationActivity.class);
        assertEquals(estimate.getZip(), ((SavingsEstimate) take.getSerializableExtra("melsaRioLiteObject")).getZip());
    }

    @Test
    public void shortZipIsRefusedBeforeSending() throws Exception {
        ReportsFixture.loginAgent();
        ReportsFixture.send(RequestType.GetStatesList, "");
        AddMelsaRioLite lite = Robolectric.buildActivity(AddMelsaRioLite.class).setup().get();
        fill(lite);
        type(lite.zipField, "4540");
        int before = ReportsFixture.rows("lite").length();
        lite.findViewById(R.id.btn_continue).performClick();
        assertEquals(PrefKeys.MIN_LENGTH_MESSAGE, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        assertEquals(before, ReportsFixture.rows("lite").length());
        assertFalse(lite.isFinishing());
    }

    @Test
    @Config(shadows = ShadowPlaceGeocoder.class)
    public void currentLocationFillsTheAddress() throws Exception {
        ReportsFixture.loginAgent();
        ReportsFixture.send(RequestType.GetStatesList, "");
        Address place = new Address(Locale.US);
        place.setSubThoroughfare("12 Oak St");
        place.setLocality("Dayton");
        place.setPostalCode("45402");
        place.setAddressLine(0, "12 Oak St, Dayton, OH 45402, USA");
        ShadowPlaceGeocoder.place = place;
        System.setProperty("location.fix", "39.76,-84.19");
        try {
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            AddMelsaRioLite lite = Robolectric.buildActivity(AddMelsaRioLite.class).setup().get();
            lite.findViewById(R.id.currenLocation).performClick();
            ReportsFixture.waitFor(() -> !lite.isLoading());
            assertEquals("12 Oak St", lite.addressField.getText().toString());
            assertEquals("Dayton", lite.cityField.getText().toString());
            assertEquals("45402", lite.zipField.getText().toString());
            assertEquals("OH", lite.stateSpinner.getSelectedItem());
        } finally {
            System.clearProperty("location.fix");
        }
    }
}
