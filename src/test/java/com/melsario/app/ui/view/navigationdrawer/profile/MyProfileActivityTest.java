package com.melsario.app.ui.view.navigationdrawer.profile;

import static com.melsario.app.ui.view.Homeowner.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.ui.view.navigationdrawer.client_home.ProClientHome;
import com.melsario.app.ui.view.solar.SolarReportActivity;
import com.melsario.re.AppTestRunner;
import com.melsario.re.R;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My profile: the stored profile and the zip's providers fill the form; save sends the chain up to UpdateProfile. */
@RunWith(AppTestRunner.class)
@SuppressWarnings("unchecked")
public class MyProfileActivityTest {

    private static MyProfileActivity open(String email) throws Exception {
        loggedIn(email);
        return open(new Intent(RuntimeEnvironment.getApplication(), MyProfileActivity.class).putExtra("PreviousScreen", "Registration"));
    }

    private static MyProfileActivity open(Intent intent) throws Exception {
        MyProfileActivity a = Robolectric.buildActivity(MyProfileActivity.class, intent).setup().get();
        waitFor(() -> a.companyNames.size() > 1);
        return a;
    }

    private static void fill(MyProfileActivity a, String phone) {
        a.addressField.setText("100 Main St");
        a.cityField.setText("Austin");
        a.stateSpinner.setSelection(((ArrayAdapter<String>) a.stateSpinner.getAdapter()).getPosition("TX"));
        a.phoneField.setText(phone);
        a.companySpinner.setSelection(a.companyNames.indexOf("TXU Energy"));
        a.homeTypeSpinner.setSelection(1);
        a.homeSizeField.setText("1800");
        a.bedroomsSpinner.setSelection(3);
        a.occupantsSpinner.setSelection(2);
        a.electricBillField.setText("90");
        ((EditText) a.findViewById(R.id.id_gasBill)).setText("40");
        a.waterBillField.setText("30");
        a.findViewById(R.id.save_button).performClick();
    }

    @Test
    public void formIsFilledAndSaved() throws Exception {
        MyProfileActivity a = open("hal.profile@example.com");
        assertEquals("Hal", a.firstNameField.getText().toString());
        assertEquals("73301", ((EditText) a.findViewById(R.id.txtZipCode)).getText().toString());
        assertEquals("[Select Electricity Provider, Austin Energy, TXU Energy]".replace("Select Electricity Provider", a.companyNames.get(0)), a.companyNames.toString());
        assertTrue(a.stateSpinner.getAdapter().getCount() > 50);
        fill(a, "5125550100");
        waitFor(() -> PrefKeys.MESSAGE_PROFILE_SAVE.equals(dialogMessage()));
        assertEquals(PrefKeys.MESSAGE_PROFILE_SAVE, dialogMessage());
        JSONObject c = last("customer");
        assertEquals("100 Main St", c.getString("address1"));
        assertEquals("TX", c.getString("state"));
        assertEquals("TXU Energy", c.getString("UtilityCompany"));
        assertEquals("90", c.getString("electricbill"));
        assertEquals("1-512-555-0100", c.getString("phno"));
        assertEquals("Single Family", c.getString("hometype"));
        assertEquals("3", c.getString("beds"));
    }

    @Test
    public void missingFieldsOrBadPhoneAreNotSaved() throws Exception {
        MyProfileActivity a = open("hal.phone@example.com");
        a.findViewById(R.id.save_button).performClick();
        waitFor(() -> dialogMessage() != null && dialogMessage().contains(PrefKeys.errorParam16));
        assertTrue(dialogMessage(), dialogMessage().contains(PrefKeys.errorParam9));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        fill(a, "55501");
        waitFor(() -> dialogMessage() != null && !dialogMessage().equals(a.getString(R.string.please_wait)));
        assertEquals("Please enter a valid 10 digit phone number.", dialogMessage());
        assertEquals("", last("customer").getString("phno"));
    }

    @Test
    public void solarRequestFromClientHomeOpensSolarReport() throws Exception {
        agent("ann.solar@example.com");
        loggedIn("hal.solar@example.com");
        ProClientHome home = Robolectric.buildActivity(ProClientHome.class).setup().get();
        home.findViewById(R.id.discover_solar_button).performClick();
        MyProfileActivity a = open(shadowOf(home).getNextStartedActivity());
        fill(a, "5125550100");
        waitFor(() -> PrefKeys.MESSAGE_SOLAR_REQUEST.equals(dialogMessage()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent[] started = {null};
        waitFor(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null && started[0].getComponent() != null
                && SolarReportActivity.class.getName().equals(started[0].getComponent().getClassName()));
        Intent report = started[0];
        assertEquals(SolarReportActivity.class.getName(), report.getComponent().getClassName());
        JSONObject quote = last("solar");
        assertEquals(quote.getInt("sid"), report.getIntExtra("sid", 0));
        assertEquals(Preferences.getString(a, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID), quote.getString("agentid"));
        assertEquals("100 Main St", quote.getJSONObject("address").getString("address"));
        assertTrue(a.isFinishing());
    }
}
