package com.melsario.re.view.loginandonboarding.billing;

import static com.melsario.re.view.loginandonboarding.Onboarding.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import app.util.PrefKeys;
import app.util.Preferences;

import com.android.billingclient.api.BillingClient;
import com.melsario.app.infrastructure.sqlite.dao.AgentRepository;
import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.re.view.contacts2.AgentSession;
import com.melsario.re.view.loginandonboarding.login.ReLoginActivity;
import com.melsario.re.view.loginandonboarding.registration.AgentRegistrationActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Free trial and subscription: offer codes, the billing flow (unpaid unless the test sets a purchase), the payment post. */
@RunWith(AppTestRunner.class)
public class ReStartFreeTrialActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private ReStartFreeTrialActivity open(String email) throws Exception {
        String id = newAgent("Jo", "Kerr", email)[0];
        Preferences.putString(context, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID, id);
        ReStartFreeTrialActivity a = Robolectric.buildActivity(ReStartFreeTrialActivity.class).setup().get();
        waitFor("the offer", () -> title(a).equals("30 days free"));
        return a;
    }

    private static String title(ReStartFreeTrialActivity a) {
        return a.<TextView>findViewById(R.id.title).getText().toString();
    }

    private static JSONArray payments(String agentId) throws Exception {
        JSONArray all = rows("payment"), mine = new JSONArray();
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getString("agentid").equals(agentId)) mine.put(all.getJSONObject(i));
        return mine;
    }

    @After
    public void noPurchasesLeft() throws Exception {
        clearPurchases();
    }

    @Test
    public void offerCodesThenAPurchaseIsPostedAndRegistrationOpens() throws Exception {
        ReStartFreeTrialActivity a = open("jo.trial@example.com");
        String id = Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID);
        type(a, R.id.offer_code_field, "SPRING60");
        a.findViewById(R.id.apply_code_button).performClick();
        waitFor("the code applied", () -> title(a).equals("60 days free"));
        assertEquals("Remove Code", a.<TextView>findViewById(R.id.apply_code_button).getText().toString());
        assertFalse(a.findViewById(R.id.offer_code_field).isEnabled());
        a.findViewById(R.id.apply_code_button).performClick();
        waitFor("the code removed", () -> title(a).equals("30 days free"));
        assertEquals("", a.<TextView>findViewById(R.id.offer_code_field).getText().toString());

        // billing answers unpaid: nothing is bought, nothing posted
        a.findViewById(R.id.get_started_now_button).performClick();
        AgentSession.settle();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(0, payments(id).length());

        BillingClient.setTestPurchase("re_monthly_subscription", false);
        a.findViewById(R.id.get_started_now_button).performClick();
        assertEquals(AgentRegistrationActivity.class.getName(), startedClass(a));
        assertEquals(1, payments(id).length());
        assertTrue(payments(id).getJSONObject(0).getString("orderid").startsWith("GPA.TEST-"));
        assertTrue(agent(id).getBoolean("_paid"));
        assertFalse(Preferences.hasKey(context, PrefKeys.PAYMENT_DATA, "paymentPostAPIData"));
    }

    @Test
    public void anInvalidCodeShowsTheServersMessage() throws Exception {
        ReStartFreeTrialActivity a = open("jo.code@example.com");
        type(a, R.id.offer_code_field, "NOPE");
        a.findViewById(R.id.apply_code_button).performClick();
        waitFor("the message", () -> dialogMessage().equals("The offer code NOPE is not valid."));
        assertEquals("30 days free", title(a));
    }

    @Test
    public void alreadySubscribedClearsTheDataAndReturnsToLogin() throws Exception {
        ReStartFreeTrialActivity a = open("jo.owned@example.com");
        String id = Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID);
        BillingClient.setTestPurchase("re_monthly_subscription", true);
        a.findViewById(R.id.get_started_now_button).performClick();
        waitFor("the dialog", () -> dialogMessage().startsWith("An active subscription"));
        clickDialog(R.id.positive_button);
        assertEquals(ReLoginActivity.class.getName(), startedClass(a));
        // ids reset to "0", the local agent gone
        assertEquals("0", Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID));
        assertNull(new AgentRepository(context).findByAgentId(id));
    }
}
