package com.melsario.app.ui.view.registration;

import static com.melsario.app.ui.view.Homeowner.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import app.homeprofile.model.SavingsEstimate;

import com.melsario.app.ui.view.navigationdrawer.profile.MyProfileActivity;
import com.melsario.re.AppTestRunner;
import com.melsario.re.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Register: zip checked by ValidateAddress, then UserRegistration and my profile; terms and privacy dialogs. */
@RunWith(AppTestRunner.class)
public class RegistrationActivityTest {

    private static RegistrationActivity fill(Intent intent, String email, String zip) {
        RegistrationActivity a = Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.id_firstName)).setText("Hal");
        ((EditText) a.findViewById(R.id.id_lastName)).setText("Owner");
        ((EditText) a.findViewById(R.id.id_singUpEmail)).setText(email);
        if (zip != null) ((EditText) a.findViewById(R.id.id_zip)).setText(zip);
        a.findViewById(R.id.id_SignUpButton).performClick();
        return a;
    }

    @Test
    public void registersFromLiteEstimateAndOpensProfile() throws Exception {
        SavingsEstimate lite = new SavingsEstimate();
        lite.setAddress1("100 Main St");
        lite.setZip("73301");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistrationActivity.class).putExtra("melsaRioLiteObject", lite);
        RegistrationActivity a = fill(intent, "Hal.Reg@Example.com", null);
        assertEquals("73301", ((EditText) a.findViewById(R.id.id_zip)).getText().toString());
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MyProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Registration", next.getStringExtra("PreviousScreen"));
        assertEquals("100 Main St", ((SavingsEstimate) next.getSerializableExtra("melsaRioLiteObject")).getAddress1());
        JSONObject customer = last("customer");
        assertEquals("hal.reg@example.com", customer.getString("email"));
        assertEquals("73301", customer.getString("zip"));
    }

    @Test
    public void badZipShowsTheAddressCheckReason() throws Exception {
        int before = rows("customer").length();
        RegistrationActivity a = fill(new Intent(), "hal.zip@example.com", "7330x");
        waitFor(() -> dialogMessage() != null);
        assertEquals("The zip code must have 5 digits.", dialogMessage());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(before, rows("customer").length());
    }

    @Test
    public void termsAndPrivacyDialogs() {
        RegistrationActivity a = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        a.findViewById(R.id.id_singUpBtnTerms_of_use).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Terms of use", ((TextView) d.findViewById(R.id.Id_termsAndPolicy_titel)).getText().toString());
        assertEquals("file:///android_asset/Terms.html", shadowOf((WebView) d.findViewById(R.id.Id_termsConditions)).getLastLoadedUrl());
        d.findViewById(R.id.Id_cancelDialog).performClick();
        assertFalse(d.isShowing());
        a.findViewById(R.id.id_singUpBtnPrivacy_Policy).performClick();
        d = ShadowDialog.getLatestDialog();
        assertEquals("Privacy Policy", ((TextView) d.findViewById(R.id.Id_termsAndPolicy_titel)).getText().toString());
        assertEquals("file:///android_asset/Policy.html", shadowOf((WebView) d.findViewById(R.id.Id_termsConditions)).getLastLoadedUrl());
    }
}
