package com.melsario.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import app.homeprofile.model.LeadDetails;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.backend.BackendStandIn;
import com.melsario.re.R;

import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Shared steps of the homeowner screen tests. */
public final class Homeowner {

    private Homeowner() {}

    /** A copy of one table of the backend stand-in (read by reflection: gson is loaded twice). */
    public static JSONArray rows(String table) throws Exception {
        return new JSONArray(BackendStandIn.class.getMethod("rows", String.class).invoke(null, table).toString());
    }

    public static JSONObject last(String table) throws Exception {
        JSONArray a = rows(table);
        return a.getJSONObject(a.length() - 1);
    }

    /** The message of the dialog on screen, or null. */
    public static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : ((TextView) d.findViewById(R.id.dialog_message)).getText().toString();
    }

    /** Runs the main looper until done holds (requests travel over HTTP on other threads). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(30)) {
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Sends one request through the app's executor and waits for its parsed reply. */
    public static Object send(WebServiceExecutor.RequestType type, String... params) throws Exception {
        Object[] reply = {null};
        boolean[] done = {false};
        new WebServiceExecutor(RuntimeEnvironment.getApplication(), r -> { reply[0] = r; done[0] = true; }).send(type, null, params);
        waitFor(() -> done[0]);
        return reply[0];
    }

    /** An agent signed up on the stand-in, whose app the homeowner then signs up from (its id stored as the agent app does). */
    public static void agent(String email) throws Exception {
        LeadDetails a = (LeadDetails) send(WebServiceExecutor.RequestType.AgentRegistration, "Ann", "Lee", "", email, "", "Lee Homes", "0");
        Preferences.putString(RuntimeEnvironment.getApplication(), PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID, String.valueOf(a.getAgentId()));
    }

    /** A homeowner signed up on the stand-in; returns the password it mailed. */
    public static String signedUp(String email) throws Exception {
        send(WebServiceExecutor.RequestType.UserRegistration, "Hal", "Owner", email, "73301");
        // the newest mail to this address: a request another test left running may have mailed since
        JSONArray mail = rows("mail");
        for (int i = mail.length() - 1; ; i--) if (email.equals(mail.getJSONObject(i).optString("to"))) return mail.getJSONObject(i).getString("password");
    }

    /** A homeowner signed up and logged in the way LoginActivity does. */
    public static void loggedIn(String email) throws Exception {
        com.melsario.re.view.contacts2.AgentSession.settle();
        Context c = RuntimeEnvironment.getApplication();
        send(WebServiceExecutor.RequestType.UserLogin, email, signedUp(email));
        Preferences.putString(c, PrefKeys.PREFS_NAME, PrefKeys.KEY_EMAIL, email);
    }
}
