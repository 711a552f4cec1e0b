package com.melsario.re.view.loginandonboarding.registration;

import static com.melsario.re.view.loginandonboarding.Onboarding.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.sqlite.dao.AgentRepository;
import com.melsario.re.AppTestRunner;
import com.melsario.re.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Sign-up: AgentRegistration, the agent stored for the next screens, then the service-area zips. */
@RunWith(AppTestRunner.class)
public class ReGetStartedActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private ReGetStartedActivity signUp(String email) {
        grantStorage();
        ReGetStartedActivity a = Robolectric.buildActivity(ReGetStartedActivity.class).setup().get();
        type(a, R.id.edt_fname, "Gil");
        type(a, R.id.edt_lname, "Moss");
        type(a, R.id.edt_email, email);
        type(a, R.id.edt_zip, "43004");
        a.findViewById(R.id.next_button).performClick();
        return a;
    }

    @Test
    public void signUpStoresTheAgentAndOpensTheZipCodes() throws Exception {
        ReGetStartedActivity a = signUp("Gil.Moss@example.com");
        assertEquals(ZipCodesActivity.class.getName(), startedClass(a));
        String id = Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.KEY_AGENT_ID);
        assertEquals("gil.moss@example.com", agent(id).getString("emailaddress"));
        assertEquals(agent(id).getString("token"), Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.KEY_TOKEN));
        assertEquals("gil.moss@example.com", Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.KEY_EMAIL));
        assertEquals("Gil Moss", Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.KEY_COMPANY_NAME));
        assertEquals("Moss", new AgentRepository(context).findByAgentId(id).getLastName());
    }

    @Test
    public void aTakenEmailShowsTheServersMessage() throws Exception {
        newAgent("Gil", "Moss", "gil.taken@example.com");
        ReGetStartedActivity a = signUp("gil.taken@example.com");
        waitFor("the message", () -> dialogMessage().equals("An account with gil.taken@example.com already exists."));
        assertTrue(!a.isFinishing());
    }
}
