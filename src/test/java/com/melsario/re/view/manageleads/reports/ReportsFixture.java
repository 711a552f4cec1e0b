package com.melsario.re.view.manageleads.reports;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import app.homeprofile.model.HomeLead;
import app.homeprofile.model.LeadDetails;
import app.homeprofile.model.Stats;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.sqlite.dao.OptionSelectionRepository;
import com.melsario.app.infrastructure.sqlite.dao.UserRepository;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor.RequestType;
import com.melsario.re.view.dashboard.AgentDashboardActivity;
import com.melsario.re.view.manageleads.leads.LeadDetailFragment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowLooper;

/** Shared steps of the report tests: an agent signed up and logged in through the app's requests, a lead, and waiting. */
public final class ReportsFixture {

    private ReportsFixture() {}

    public static Object send(RequestType type, String... params) {
        final Object[] reply = new Object[1];
        final boolean[] done = new boolean[1];
        new WebServiceExecutor(app(), result -> { reply[0] = result; done[0] = true; }).send(type, null, params);
        waitFor(() -> done[0]);
        return reply[0];
    }

    /** Runs the main looper until the condition holds (requests go to the stand-in on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A table of the backend stand-in (its Gson types belong to the other class loader, hence the text). */
    public static JSONArray rows(String table) {
        try {
            return new JSONArray(Class.forName("com.melsario.backend.BackendStandIn").getMethod("rows", String.class).invoke(null, table).toString());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Signs an agent up and logs in (which stores the agent id); returns the agent id. */
    public static String loginAgent() throws Exception {
        mountStorage();
        String email = "agent" + System.nanoTime() + "@example.com";
        send(RequestType.AgentRegistration, "Ann", "Lee", "", email, "", "Lee Homes", "0");
        JSONArray mail = rows("mail");
        String password = mail.optJSONObject(mail.length() - 1).optString("password");
        return String.valueOf(((LeadDetails) send(RequestType.ProLogin, email, password)).getAgentId());
    }

    private static Path storage;

    /** Shared storage as on a phone: mounted, with Download and Pictures inside it (one for the run: FileProvider keeps its roots). */
    private static void mountStorage() throws Exception {
        Path root = storage != null ? storage : (storage = Files.createTempDirectory("sdcard"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(root);
        ShadowEnvironment.setExternalStoragePublicDirectory(root);
    }

    /** Adds a lead in Ohio for the agent (stored locally by the reply); returns the lead's user id. */
    public static int addLead(String agentId) {
        return (Integer) send(RequestType.AddCustomer, agentId, "Sam", "Hill", "12 Oak St", "Dayton", "OH", "45402", "9375550100",
                "sam" + System.nanoTime() + "@example.com", "Dayton Power", "1", "1800", "3", "4", "150", "1", "60", "40", "0");
    }

    /** Opens the lead's detail screen on the dashboard as LeadsFragment does after a tap on the lead. */
    public static AgentDashboardActivity showLead(int leadId, boolean questionnaireDone) throws Exception {
        HomeLead lead = new UserRepository(app()).findByUserId(String.valueOf(leadId));
        if (questionnaireDone) { // one stored answer uploaded, as the questionnaire does
            Stats answer = new Stats();
            answer.setPassed(7);
            answer.setAnswered(31);
            answer.setTotalCount(leadId);
            answer.setRank(lead.getHomeSelfEvalId());
            new OptionSelectionRepository(app()).saveOptionSelection(answer);
            send(RequestType.UpdateHomeData, "7", String.valueOf(leadId), String.valueOf(lead.getHomeSelfEvalId()));
        }
        Preferences.putString(app(), PrefKeys.PREFS_NAME, PrefKeys.SELECTED_USER_ID, String.valueOf(leadId));
        Preferences.putInt(app(), PrefKeys.PREFS_NAME, PrefKeys.SELECTED_MELSARIO_ID, lead.getHomeSelfEvalId());
        ShadowGeocoder.setIsPresent(false); // the Street View thumbnail is not part of these jobs
        AgentDashboardActivity dashboard = Robolectric.buildActivity(AgentDashboardActivity.class).setup().get();
        dashboard.showFragment(new LeadDetailFragment());
        ShadowLooper.idleMainLooper();
        return dashboard;
    }

    /** Waits until the activity has started the given screen (Intent.class: a chooser); returns that intent. */
    public static Intent started(Activity activity, Class<?> screen) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; found[0] == null && (i = Shadows.shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
                else if (Intent.ACTION_CHOOSER.equals(i.getAction()) && screen == Intent.class) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
