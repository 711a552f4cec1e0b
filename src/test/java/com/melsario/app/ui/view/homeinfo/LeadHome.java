package com.melsario.app.ui.view.homeinfo;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor.RequestType;
import com.melsario.app.ui.view.BottomTabbar;
import com.melsario.backend.BackendStandIn;
import com.melsario.re.R;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/** Test setup for a lead's home: an agent logged in through ProLogin, a lead added through AddCustomer and its home data loaded, as AddLeadActivity does. */
public final class LeadHome {
    private static int count;

    private LeadHome() {}

    public static Context context() { return RuntimeEnvironment.getApplication(); }

    /**
     * Runs the main looper until done holds (requests go to the stand-in on other threads). The
     * test pauses the choreographer (the rooms blink forever), so each round moves the clock on by
     * one frame.
     */
    public static void waitFor(String what, BooleanSupplier done) {
        ShadowChoreographer.setPaused(true);
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertTrue("timed out: " + what, false);
    }

    public static Object send(RequestType type, String... args) {
        final Object[] reply = new Object[1];
        final boolean[] got = new boolean[1];
        new WebServiceExecutor(context(), r -> { reply[0] = r; got[0] = true; }).send(type, null, args);
        waitFor("reply to " + type, () -> got[0]);
        return reply[0];
    }

    /** A table of the backend stand-in (read by reflection: its Gson types live outside the sandbox). */
    public static JSONArray rows(String table) throws Exception {
        return new JSONArray(BackendStandIn.class.getMethod("rows", String.class).invoke(null, table).toString());
    }

    /** Opens the lead's home (BottomTabbar) and waits for the first tab's fragment. */
    public static BottomTabbar openHome(Intent intent) {
        ShadowChoreographer.setPaused(true);
        BottomTabbar tabbar = Robolectric.buildActivity(BottomTabbar.class, intent).setup().get();
        waitFor("first tab", () -> tabbar.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) != null);
        return tabbar;
    }

    public static int background(View v) {
        return Shadows.shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /** Logs in a new agent and adds a lead with the given monthly electric bill; returns {user id, home id}. */
    public static int[] addLead(String electricBill) throws Exception {
        String email = "agent16." + (++count) + "." + System.nanoTime() + "@example.com";
        send(RequestType.AgentRegistration, "Ann", "Lee", "", email, "", "Lee Homes", "0");
        JSONArray outbox = rows("mail");
        send(RequestType.ProLogin, email, outbox.getJSONObject(outbox.length() - 1).getString("password"));
        String agentId = Preferences.getAgentId(context(), 0);
        send(RequestType.AddCustomer, agentId, "Bo", "Hill", "12 Main St", "Columbus", "OH", "43004", "6145550100",
                "bo" + System.nanoTime() + "@example.com", "AEP", "Single Family", "1800", "3", "4", electricBill, "0", "60", "40", "0");
        int userId = Preferences.getInt(context(), PrefKeys.PREFS_NAME, PrefKeys.USER_ID);
        int homeId = Preferences.getInt(context(), PrefKeys.PREFS_NAME, PrefKeys.HOME_ID);
        send(RequestType.GetHomeData, String.valueOf(userId), String.valueOf(homeId));
        return new int[]{userId, homeId};
    }
}
