package com.melsario.re.view.dashboard.navigationdrawer.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.os.Environment;
import android.widget.TextView;

import app.util.PrefKeys;
import app.util.Preferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.melsario.app.infrastructure.sqlite.dao.StateStore;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor.RequestType;
import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.re.view.contacts2.AgentSession;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** My Profile: fields and images saved through UpdateAgentProfile and UploadFileTask, address from the location stand-in. */
@RunWith(AppTestRunner.class)
public class REAgentProfileActivityTest {
    private String agentId;

    private REAgentProfileActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        agentId = AgentSession.login();
        AgentSession.waitFor("states", () -> {
            try {
                return new StateStore(app).findAllAbbreviations().contains("OH");
            } catch (Exception e) {
                return false;
            }
        });
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Pick";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), gallery);
        return Robolectric.buildActivity(REAgentProfileActivity.class).setup().get();
    }

    /** Picks a photo (as a picker's "data" bitmap) and crops it. */
    private static void pickPhoto(REAgentProfileActivity profile) {
        profile.findViewById(R.id.profile_image_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(11, pick.requestCode);
        Intent picked = new Intent().putExtra("data", Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888));
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        profile.findViewById(R.id.crop_done).performClick();
    }

    /** Taps the field (the required-fields watcher counts the focused one), then types. */
    private static void type(Activity activity, int id, String text) {
        activity.findViewById(id).requestFocus();
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @After
    public void locationOffNoPurchases() throws Exception {
        System.clearProperty("location.fix");
        for (String list : new String[]{"owned", "pending"}) {
            java.lang.reflect.Field f = BillingClient.class.getDeclaredField(list);
            f.setAccessible(true);
            ((List<?>) f.get(null)).clear();
        }
    }

    @Test
    public void editedFieldsAndPhotoAreSavedThenRefreshed() throws Exception {
        REAgentProfileActivity profile = open();
        // the profile refresh answers a subscribed agent only: the agent buys the subscription
        Purchase bought = BillingClient.setTestPurchase("re_monthly_subscription", true);
        AgentSession.send(RequestType.UpdatePaymentInfo, null, agentId, "9.99", "", bought.getOrderId(), bought.getPurchaseToken(), "droid",
                String.valueOf(bought.getPurchaseTime()), "", bought.getOriginalJson(), bought.getOriginalJson(), "USD", "re", "");
        assertEquals("Ann", text(profile, R.id.first_name_field));
        assertEquals("Lee", text(profile, R.id.last_name_field));
        assertEquals("Lee Homes", text(profile, R.id.business_name_field));
        assertTrue(text(profile, R.id.email_field).endsWith("@example.com"));
        type(profile, R.id.first_name_field, "Anna");
        type(profile, R.id.phone_number_field, "9375550100");
        type(profile, R.id.address_field, "1 Main St");
        type(profile, R.id.city_field, "Dayton");
        type(profile, R.id.zip_field, "45402");
        profile.stateSpinner.setSelectedItem("OH");
        ShadowLooper.idleMainLooper();
        pickPhoto(profile);

        String email = text(profile, R.id.email_field);
        profile.findViewById(R.id.save_button).performClick();
        // the "profile updated" dialog closes the screen when it times out
        AgentSession.waitFor("saved", () -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return profile.isFinishing();
        });
        JSONObject agent = find(AgentSession.rows("agent"), "agentid");
        assertEquals("Anna", agent.getString("firstname"));
        assertEquals("Dayton", agent.getString("contactcity"));
        assertEquals("OH", agent.getString("contactstate"));
        assertEquals("45402", agent.getString("contactzip"));
        assertEquals(1, find(AgentSession.rows("image"), "agentid").getInt("imagetype"));
        // the reloaded profile is what the app then keeps
        assertEquals(email, Preferences.getString(profile, PrefKeys.PREF_NAME, PrefKeys.AGENT_EMAIL));
        assertEquals("Lee Homes", Preferences.getString(profile, PrefKeys.PREF_NAME, PrefKeys.AGENT_COMPANY));
    }

    @Test
    public void leavingWithAnUnsavedPhotoAsksToSave() throws Exception {
        REAgentProfileActivity profile = open();
        pickPhoto(profile);
        profile.onBackPressed();
        assertFalse(profile.isFinishing());
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Changes detected", ((TextView) ask.findViewById(R.id.dialog_title)).getText().toString());
        ask.findViewById(R.id.negative_button).performClick();
        assertTrue(profile.isFinishing());
    }

    /** The device's geocoder, answering with the address a test sets. */
    @Implements(Geocoder.class)
    public static class FoundAddress {
        static List<Address> found;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return found;
        }
    }

    @Test
    @Config(shadows = FoundAddress.class)
    public void addressComesFromTheDeviceLocation() throws Exception {
        REAgentProfileActivity profile = open();
        System.setProperty("location.fix", "39.7589,-84.1916");
        Address here = new Address(Locale.US);
        here.setSubThoroughfare("1 Main St");
        here.setLocality("Dayton");
        here.setPostalCode("45402");
        here.setAddressLine(0, "1 Main St, Dayton, OH 45402, USA");
        FoundAddress.found = Collections.singletonList(here);
        profile.findViewById(R.id.get_location_button).performClick();
        AgentSession.waitFor("location", () -> text(profile, R.id.city_field).equals("Dayton"));
        assertEquals("1 Main St", text(profile, R.id.address_field));
        assertEquals("45402", text(profile, R.id.zip_field));
        assertEquals("OH", profile.stateSpinner.getSelectedItem());
    }

    private JSONObject find(JSONArray rows, String key) throws Exception {
        for (int i = 0; i < rows.length(); i++) if (rows.getJSONObject(i).optString(key).equals(agentId)) return rows.getJSONObject(i);
        throw new AssertionError("no row of agent " + agentId);
    }
}
