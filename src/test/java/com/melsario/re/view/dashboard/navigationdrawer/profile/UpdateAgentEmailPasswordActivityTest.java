package com.melsario.re.view.dashboard.navigationdrawer.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import app.util.PrefKeys;

import com.melsario.app.infrastructure.sqlite.dao.AgentRepository;
import com.melsario.re.AppTestRunner;
import com.melsario.re.R;
import com.melsario.re.view.contacts2.AgentSession;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Change the login e-mail and password through UpdateCustomerInfo. */
@RunWith(AppTestRunner.class)
public class UpdateAgentEmailPasswordActivityTest {

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void newEmailAndPasswordAreStoredAndReturned() throws Exception {
        String agentId = AgentSession.login();
        UpdateAgentEmailPasswordActivity screen = Robolectric.buildActivity(UpdateAgentEmailPasswordActivity.class).setup().get();
        String email = "new." + System.nanoTime() + "@example.com";
        type(screen, R.id.id_update_email, email);
        type(screen, R.id.id_confirm_email, email);
        screen.findViewById(R.id.change_password_checkbox).performClick();
        type(screen, R.id.id_update_password, "s3cret!");
        type(screen, R.id.id_confirm_password, "s3cret!");
        screen.findViewById(R.id.save_button).performClick();
        AgentSession.waitFor("saved", () -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return screen.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(email, shadowOf(screen).getResultIntent().getStringExtra("emailaddress"));
        assertEquals(email, new AgentRepository(screen).findByAgentId(agentId).getEmail());
        // the server now takes the new login
        JSONArray agents = AgentSession.rows("agent");
        for (int i = 0; i < agents.length(); i++) {
            if (agents.getJSONObject(i).getString("agentid").equals(agentId)) {
                assertEquals(email, agents.getJSONObject(i).getString("emailaddress"));
                assertEquals("s3cret!", agents.getJSONObject(i).getString("_password"));
            }
        }
    }

    @Test
    public void mismatchedConfirmationIsRefusedBeforeSending() throws Exception {
        AgentSession.login();
        UpdateAgentEmailPasswordActivity screen = Robolectric.buildActivity(UpdateAgentEmailPasswordActivity.class).setup().get();
        type(screen, R.id.id_update_email, "one@example.com");
        type(screen, R.id.id_confirm_email, "two@example.com");
        screen.findViewById(R.id.save_button).performClick();
        android.app.Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(PrefKeys.ERROR_TITLE, ((TextView) error.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(PrefKeys.EMAIL_MISMATCH, ((TextView) error.findViewById(R.id.dialog_message)).getText().toString());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(screen.isFinishing());
    }
}
