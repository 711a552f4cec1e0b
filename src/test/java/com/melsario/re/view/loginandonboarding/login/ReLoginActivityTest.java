package com.melsario.re.view.loginandonboarding.login;

import static com.melsario.re.view.loginandonboarding.Onboarding.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import app.util.PrefKeys;
import app.util.Preferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.facebook.GraphRequest;
import com.google.firebase.messaging.FirebaseMessaging;
import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.AgentRepository;
import com.melsario.app.infrastructure.sqlite.dao.StateStore;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.re.view.contacts2.AgentSession;
import com.melsario.re.view.customviews.TheButton;
import com.melsario.re.view.dashboard.AgentDashboardActivity;
import com.melsario.re.view.loginandonboarding.billing.ReStartFreeTrialActivity;
import com.melsario.re.view.loginandonboarding.registration.ReGetStartedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The launcher: log in with e-mail and password, with Facebook, with an existing purchase's order id. */
@RunWith(AppTestRunner.class)
public class ReLoginActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private ReLoginActivity start() {
        grantStorage();
        return Robolectric.buildActivity(ReLoginActivity.class).setup().get();
    }

    private ReLoginActivity logIn(String email, String password) throws Exception {
        ReLoginActivity a = start();
        ((EditText) a.findViewById(R.id.edt_email)).setText(email);
        ((EditText) a.findViewById(R.id.edt_password)).setText(password);
        a.findViewById(R.id.login_button).performClick();
        return a;
    }

    @Test
    public void theLauncherIsTheLoginScreenAfterTheApplicationStarts() throws Exception {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(ReLoginActivity.class.getName(), launcher.getComponent().getClassName());
        ReLoginActivity a = Robolectric.buildActivity(ReLoginActivity.class, launcher).setup().get();
        assertEquals("Log in", a.<TheButton>findViewById(R.id.login_button).getText().toString());
        // EdmApplication.onCreate opened the database and asked for the states list
        waitFor("the states list", () -> {
            try { return new StateStore(context).findAllAbbreviations().contains("OH"); } catch (Exception e) { return false; }
        });
    }

    @Test
    public void passwordLoginStoresTheAgentAndOpensTheTrialGate() throws Exception {
        String[] agent = newAgent("Ann", "Lee", "ann.login@example.com");
        // an agent who signed up elsewhere: nothing of it on this phone yet
        EdmApplication.getSqliteDatabase().execSQL("DELETE FROM agent");
        ReLoginActivity a = logIn("ann.login@example.com", agent[1]);
        Intent gate = started(a);
        assertEquals(ReStartFreeTrialActivity.class.getName(), gate.getComponent().getClassName());
        assertTrue(gate.getBooleanExtra("SHOULD_NAVIGATE_BACK", false));
        // the request headers read the token and the agent id the login stored
        assertEquals(agent(agent[0]).getString("token"), Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.KEY_TOKEN));
        assertEquals(agent[0], Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.KEY_PRO_USER_ID));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains(agent[0]));
        assertEquals("Ann", new AgentRepository(context).findByAgentId(agent[0]).getFirstName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        newAgent("Bo", "Ray", "bo.login@example.com");
        ReLoginActivity a = logIn("bo.login@example.com", "not-it");
        waitFor("the message", () -> dialogMessage().equals("The password is incorrect."));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void anEmptyPasswordKeepsTheButtonFromSending() throws Exception {
        int mails = rows("mail").length();
        ReLoginActivity a = logIn("cy.login@example.com", "");
        AgentSession.settle();
        assertEquals(4, a.<TheButton>findViewById(R.id.login_button).getState());
        assertEquals("", dialogMessage());
        assertEquals("", Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.KEY_TOKEN));
        assertEquals(mails, rows("mail").length());
    }

    @Test
    public void facebookLogsAKnownAgentInAndSendsANewOneToSignUp() throws Exception {
        ReLoginActivity a = start();
        a.findViewById(R.id.signup_with_fb_button).performClick();
        Intent signUp = started(a);
        assertEquals(ReGetStartedActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("Test", signUp.getStringExtra("firstname"));
        assertEquals("test.user@example.com", signUp.getStringExtra("emailaddress"));
        assertEquals(GraphRequest.TEST_USER_ID, signUp.getStringArrayExtra("socialmedia")[1]);

        // the sign-up screen comes filled in and registers the Facebook id with the agent
        ReGetStartedActivity s = Robolectric.buildActivity(ReGetStartedActivity.class, signUp).setup().get();
        assertEquals("test.user@example.com", s.<EditText>findViewById(R.id.edt_email).getText().toString());
        type(s, R.id.edt_zip, "43004");
        s.findViewById(R.id.next_button).performClick();
        startedClass(s);
        String id = Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID);
        assertEquals(GraphRequest.TEST_USER_ID, agent(id).getJSONObject("_social").getString("facebook"));

        ReLoginActivity b = start();
        b.findViewById(R.id.signup_with_fb_button).performClick();
        assertEquals(ReStartFreeTrialActivity.class.getName(), startedClass(b));
        assertEquals(id, Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID));
    }

    @Test
    public void signUpWithAnOwnedPurchaseLogsInByItsOrderId() throws Exception {
        String[] agent = newAgent("Di", "Fox", "di.login@example.com");
        clearPurchases();
        Purchase owned = BillingClient.setTestPurchase("re_monthly_subscription", true);
        send(WebServiceExecutor.RequestType.UpdatePaymentInfo, agent[0], "9.99", "Jan 01, 2030", owned.getOrderId(), owned.getPurchaseToken(),
                "droid", "0", "0", owned.getOriginalJson(), owned.getOriginalJson(), "USD", "re", "");
        EdmApplication.getSqliteDatabase().execSQL("DELETE FROM agent");
        ReLoginActivity a = start();
        a.findViewById(R.id.email_signup).performClick();
        waitFor("the purchase found", () -> dialogMessage().equals(a.getString(R.string.active_subscription_detected)));
        clickDialog(R.id.positive_button);
        assertEquals(AgentDashboardActivity.class.getName(), startedClass(a));
        assertEquals(agent[0], Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID));
        clearPurchases();
    }
}
