package com.melsario.re.view.loginandonboarding.registration;

import static com.melsario.re.view.loginandonboarding.Onboarding.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.homeprofile.model.Notification2;
import app.util.PrefKeys;
import app.util.Preferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.facebook.GraphRequest;
import com.melsario.app.infrastructure.sqlite.dao.AgentRepository;
import com.melsario.app.infrastructure.sqlite.dao.SocialAccountStore;
import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.re.view.dashboard.AgentDashboardActivity;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Agent registration after the purchase: branding, a Facebook page, preview, then the stored payment and the dashboard. */
@RunWith(AppTestRunner.class)
public class AgentRegistrationActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Signs up through the sign-up screen, so the agent is stored as the next screens read it. */
    private String signUp(String email) throws Exception {
        grantStorage();
        ReGetStartedActivity s = Robolectric.buildActivity(ReGetStartedActivity.class).setup().get();
        type(s, R.id.edt_fname, "Kim");
        type(s, R.id.edt_lname, "Lowe");
        type(s, R.id.edt_email, email);
        type(s, R.id.edt_zip, "43004");
        s.findViewById(R.id.next_button).performClick();
        startedClass(s);
        return Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.KEY_AGENT_ID);
    }

    /** The phone's gallery, which the image chooser offers. */
    private void installGallery() {
        android.content.pm.ResolveInfo gallery = new android.content.pm.ResolveInfo();
        gallery.activityInfo = new android.content.pm.ActivityInfo();
        gallery.activityInfo.packageName = "com.android.documentsui";
        gallery.activityInfo.name = "com.android.documentsui.DocumentsActivity";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), gallery);
    }

    private void pickImage(AgentRegistrationActivity a, int button) {
        a.findViewById(button).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));
        a.findViewById(R.id.crop_done).performClick();
    }

    /** Fills the upload page (photo, logo, phone, business name, website) and goes on to the Facebook page. */
    private AgentRegistrationActivity brand() throws Exception {
        installGallery();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        AgentRegistrationActivity a = Robolectric.buildActivity(AgentRegistrationActivity.class).setup().get();
        pickImage(a, R.id.upload_your_photo);
        pickImage(a, R.id.upload_your_logo);
        type(a, R.id.edt_mobile, "6145550100");
        type(a, R.id.edt_business_name, "Lowe Realty");
        type(a, R.id.edt_website, "lowe.example.com");
        a.findViewById(R.id.next_button).performClick();
        waitFor("the Facebook page", () -> a.viewPager.getCurrentItem() == 1);
        return a;
    }

    private static int count(JSONArray rows, String key, String value) throws Exception {
        int n = 0;
        for (int i = 0; i < rows.length(); i++) if (rows.getJSONObject(i).optString(key).equals(value)) n++;
        return n;
    }

    private static String imageId(String agentId, int type) throws Exception {
        JSONArray rows = rows("image");
        for (int i = 0; i < rows.length(); i++)
            if (rows.getJSONObject(i).getString("agentid").equals(agentId) && rows.getJSONObject(i).getInt("imagetype") == type) return rows.getJSONObject(i).getString("imageid");
        return null;
    }

    @After
    public void noPurchasesLeft() throws Exception {
        clearPurchases();
        GraphRequest.clearTestPages();
    }

    @Test
    public void brandingPageAndPaymentLeadToTheDashboard() throws Exception {
        String id = signUp("kim.reg@example.com");
        Purchase p = BillingClient.setTestPurchase("re_monthly_subscription", true);
        // the payment post that failed on the trial screen, kept as it saves it
        Preferences.putString(context, PrefKeys.PAYMENT_DATA, "paymentPostAPIData", String.join("!!!", id, "9.99", "Jan 01, 2030",
                p.getOrderId(), p.getPurchaseToken(), "droid", "0", "", p.getOriginalJson(), p.getOriginalJson(), "USD", "re", ""));
        GraphRequest.addTestPage("5550001", "Kim Lowe Homes", "Real Estate", true);
        AgentRegistrationActivity a = brand();
        JSONObject agent = agent(id);
        assertEquals("Lowe Realty", agent.getString("companyname"));
        assertEquals("lowe.example.com", agent.getString("websiteurl"));
        assertEquals("Kim", agent.getString("firstname"));
        assertEquals(2, count(rows("image"), "agentid", id));

        a.findViewById(R.id.connect_to_fb_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.continue_button).performClick();
        waitFor("the page list", () -> a.viewPager.getCurrentItem() == 2);
        RadioGroup pages = a.findViewById(R.id.pages_list_view);
        assertEquals(2, pages.getChildCount());
        pages.check(1);
        a.findViewById(R.id.next_button).performClick();
        waitFor("the preview", () -> a.viewPager.getCurrentItem() == 3);
        assertEquals(1, count(rows("social"), "agentid", id));
        // the account keeps the name of the page chosen, which the social screen shows
        assertEquals("Kim Lowe Homes", new SocialAccountStore(context).findByAgentAndType(Integer.parseInt(id), Notification2.SocialNetwork.FACEBOOK.code).getUserName());
        // the post marketing publishes first: the seed's newest blog item
        assertEquals("Blog post 1", a.<TextView>findViewById(R.id.post_heading1).getText().toString());
        assertEquals("Energy saving idea number 1.", a.<TextView>findViewById(R.id.post_description).getText().toString());

        a.findViewById(R.id.next_button).performClick();
        Intent home = started(a);
        assertEquals(AgentDashboardActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(agent(id).getBoolean("_paid"));
        assertTrue(!Preferences.hasKey(context, PrefKeys.PAYMENT_DATA, "paymentPostAPIData"));

        // the dashboard saves the photo and logo under their names at the stand-in
        Robolectric.buildActivity(AgentDashboardActivity.class, home).setup();
        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), a.getString(R.string.app_name));
        File photo = new File(pictures, "Profile_Image/" + imageId(id, 1) + ".jpg"), logo = new File(pictures, "Company_Logo/" + imageId(id, 2) + ".jpg");
        waitFor("the photo and logo saved", () -> photo.exists() && logo.exists());
    }

    @Test
    public void brandingIsSavedWhenNoAgentIsStoredHere() throws Exception {
        String id = signUp("kim.none@example.com");
        new AgentRepository(context).delete2("agent_id=?", new String[]{id});
        brand();
        assertEquals("Lowe Realty", agent(id).getString("companyname"));
    }

    @Test
    public void skippingWithoutAPaymentShowsTheSubscriptionDialog() throws Exception {
        signUp("kim.skip@example.com");
        AgentRegistrationActivity a = Robolectric.buildActivity(AgentRegistrationActivity.class).setup().get();
        a.findViewById(R.id.skip_layout).performClick();
        assertEquals(1, a.viewPager.getCurrentItem());
        a.findViewById(R.id.skip_layout).performClick();
        waitFor("the subscription dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shadowOf(a).peekNextStartedActivity() == null);
        assertTrue(dialogMessage().length() > 0);
    }
}
