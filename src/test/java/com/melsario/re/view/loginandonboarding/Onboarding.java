package com.melsario.re.view.loginandonboarding;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import app.homeprofile.model.LeadDetails;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.R;

import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What the onboarding tests share: waiting for the app's background work, the dialog shown, an agent made through the app's signup request. */
public final class Onboarding {

    private Onboarding() {}

    /** Runs the main looper until the condition holds (requests go over HTTP on other threads). */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Types into a field as a person does: focus first (RequiredFieldsWatcher credits the focused field). */
    public static void type(Activity a, int id, String text) {
        android.widget.EditText field = a.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    /** The message of the dialog on screen ("" when none). */
    public static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return "";
        TextView t = d.findViewById(R.id.dialog_message);
        return t == null ? "" : String.valueOf(t.getText());
    }

    public static void clickDialog(int buttonId) {
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The next activity started (the started list is the application's, so this takes it off). */
    public static Intent started(Activity a) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor("an activity to start", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    public static String startedClass(Activity a) throws InterruptedException {
        return started(a).getComponent().getClassName();
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Empties the billing stand-in's purchases that a test set (they are static). */
    public static void clearPurchases() throws Exception {
        for (String list : new String[]{"owned", "pending"}) {
            java.lang.reflect.Field f = com.android.billingclient.api.BillingClient.class.getDeclaredField(list);
            f.setAccessible(true);
            ((java.util.List<?>) f.get(null)).clear();
        }
    }

    /** Sends one request through the app's executor and returns its parsed reply. */
    public static Object send(WebServiceExecutor.RequestType type, String... params) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Object[] reply = new Object[1];
        new WebServiceExecutor(context, r -> reply[0] = r).send(type, null, params);
        waitFor(type.name(), () -> reply[0] != null);
        return reply[0];
    }

    /** Signs an agent up through the app's request; returns {agent id, mailed password}. */
    public static String[] newAgent(String first, String last, String email, String... social) throws Exception {
        Object reply = send(WebServiceExecutor.RequestType.AgentRegistration, social.length == 0
                ? new String[]{first, last, "HSBLANK", email, "Phone_Number", first + " " + last, "0"}
                : new String[]{first, last, "HSBLANK", email, "Phone_Number", first + " " + last, "0", social[0], social[1], social[2]});
        JSONArray mail = rows("mail");
        return new String[]{String.valueOf(((LeadDetails) reply).getAgentId()), mail.getJSONObject(mail.length() - 1).getString("password")};
    }

    /** The backend stand-in's rows of one table (read through its text: gson's classes differ inside the sandbox). */
    public static JSONArray rows(String table) throws Exception {
        return new JSONArray(String.valueOf(Class.forName("com.melsario.backend.BackendStandIn").getMethod("rows", String.class).invoke(null, table)));
    }

    public static JSONObject agent(String id) throws Exception {
        JSONArray agents = rows("agent");
        for (int i = 0; i < agents.length(); i++) if (agents.getJSONObject(i).getString("agentid").equals(id)) return agents.getJSONObject(i);
        return null;
    }
}
