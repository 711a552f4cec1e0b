package com.melsario.re.view.contacts2;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.util.NetworkUtils;

import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.backend.BackendStandIn;

import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Test support for the leads and contacts screens: an agent signed up and logged in the way the login screen does it. */
public final class AgentSession {
    private static int count;

    private AgentSession() {}

    public static Context context() { return RuntimeEnvironment.getApplication(); }

    /** Runs the main looper and background tasks until the condition holds (requests go over HTTP on other threads). */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
        }
        assertTrue("timed out: " + what, false);
    }

    public static Object send(WebServiceExecutor.RequestType type, java.util.HashMap[] params, String... args) throws Exception {
        final Object[] reply = new Object[1];
        final boolean[] got = new boolean[1];
        new WebServiceExecutor(context(), r -> { reply[0] = r; got[0] = true; }).send(type, params, args);
        waitFor("reply to " + type, () -> got[0]);
        return reply[0];
    }

    /**
     * Waits until the app has no request on its way (none at OkHttp, none parsing, the main looper idle): what a test
     * leaves running would land in the next test, after the main looper's reset or while no application is set.
     */
    public static void settle() throws Exception {
        java.lang.reflect.Field client = Class.forName(WebServiceExecutor.class.getName() + "$RetrofitHolder").getDeclaredField("httpClient");
        client.setAccessible(true);
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) client.get(null)).dispatcher();
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            if (calls.runningCallsCount() + calls.queuedCallsCount() > 0) continue;
            java.util.concurrent.CountDownLatch parsed = new java.util.concurrent.CountDownLatch(1);
            android.os.AsyncTask.SERIAL_EXECUTOR.execute(parsed::countDown);
            parsed.await(30, java.util.concurrent.TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
            if (calls.runningCallsCount() + calls.queuedCallsCount() == 0 && ShadowLooper.getShadowMainLooper().isIdle()) return;
        }
    }

    /** The stand-in's table, read across the sandbox (its gson types are not the sandbox's). */
    public static JSONArray rows(String table) {
        try {
            return new JSONArray(BackendStandIn.class.getMethod("rows", String.class).invoke(null, table).toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The newest row of a stand-in table whose key holds the value (tests share the stand-in), or null. */
    public static org.json.JSONObject row(String table, String key, String value) {
        JSONArray a = rows(table);
        for (int i = a.length() - 1; i >= 0; i--) if (value.equals(a.optJSONObject(i).optString(key))) return a.optJSONObject(i);
        return null;
    }

    /** Signs up a new agent at the stand-in and logs in with the mailed password; returns the agent id. */
    public static String login() throws Exception {
        settle();
        String email = "agent" + (++count) + "." + System.nanoTime() + "@example.com";
        send(WebServiceExecutor.RequestType.AgentRegistration, null, "Ann", "Lee", "", email, "", "Lee Homes", "0");
        String password = row("mail", "to", email).getString("password");
        NetworkUtils.setSavedAgentId(0);
        send(WebServiceExecutor.RequestType.ProLogin, null, email, password);
        return app.util.Preferences.getAgentId(context(), 0);
    }
}
