package app.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;

import java.net.NetworkInterface;
import java.util.Calendar;

import app.ui.helper.DialogFactory;

/**
 * Connectivity, keyboard, status bar and small checks the screens share, plus the few values the
 * app keeps for the life of its process.
 */
public final class NetworkUtils {

    private static long storedUserId;
    private static long savedAgentId;
    private static long lastSyncTime;
    private static int lightingTotal;
    private static int subSectionId;

    private NetworkUtils() {
    }

    /** 0 when offline, 1 on Wi-Fi, 2 on any other connection. */
    public static int getConnectionStatus(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            return 0;
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public static int getConnectionType(Context ctx) { return getConnectionStatus(ctx); }
    public static int getConnectivityStatus(Context ctx) { return getConnectionStatus(ctx); }
    public static int getConnectionState(Context ctx) { return getConnectionStatus(ctx); }
    public static int getNetworkState(Context ctx) { return getConnectionStatus(ctx); }
    public static int getNetworkStatus(Context ctx) { return getConnectionStatus(ctx); }
    public static int getNetworkType(Context ctx) { return getConnectionStatus(ctx); }
    public static int isNetworkAvailable(Context ctx) { return getConnectionStatus(ctx); }

    /** The active connection's type name (WIFI, MOBILE...), "" when offline. */
    public static String getNetworkTypeName(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    public static String getCarrierName(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /** The hardware address of the named interface as "aa:bb:...", "" when there is none. */
    public static String getMacAddress(String interfaceName) {
        try {
            NetworkInterface ni = NetworkInterface.getByName(interfaceName);
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null)
                return "";
            StringBuilder sb = new StringBuilder();
            for (byte b : mac)
                sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Runs the listener when online; offline, tells the user so. */
    public static void checkConnection(Context ctx, WebServiceExecutor.ResultListener listener) {
        int status = getConnectionStatus(ctx);
        if (status != 0)
            listener.onResult(status);
        else
            DialogFactory.showOkDialog(ctx, PrefKeys.NO_NETWORK_TITLE, PrefKeys.NO_NETWORK_MESSAGE);
    }

    public static void checkNetwork(Context ctx, WebServiceExecutor.ResultListener listener) { checkConnection(ctx, listener); }
    public static void runIfOnline(Context ctx, WebServiceExecutor.ResultListener listener) { checkConnection(ctx, listener); }

    /** Reloads the stored agent's social accounts from the server, then calls the listener. */
    public static void syncSocialAccounts(Activity activity, WebServiceExecutor.ResultListener listener) {
        if (getConnectionStatus(activity) == 0)
            DialogFactory.showOkDialog(activity, PrefKeys.NO_NETWORK_TITLE, PrefKeys.NO_NETWORK_MESSAGE);
        else
            new WebServiceExecutor(activity, listener).send(WebServiceExecutor.RequestType.GetSocial, null,
                    Preferences.getAgentId(activity, 0));
    }

    public static void hideKeyboard(Context ctx, View view) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void dismissKeyboard(Context ctx, View view) { hideKeyboard(ctx, view); }
    public static void hideSoftKeyBoard(Context ctx, View view) { hideKeyboard(ctx, view); }
    public static void setButtonNetworkState(Context ctx, View button) { hideKeyboard(ctx, button); }

    public static void setStatusBarColor(int colorRes, Context ctx) {
        if (ctx instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ((Activity) ctx).getWindow().setStatusBarColor(ContextCompat.getColor(ctx, colorRes));
    }

    public static void applyHeaderColor(int colorRes, Context ctx) { setStatusBarColor(colorRes, ctx); }

    /** The drawable named name_state ("on"/"off"), 0 when the app has none. */
    public static int getDrawableId(String name, String state, Context ctx) {
        return ctx.getResources().getIdentifier(name + "_" + state, "drawable", ctx.getPackageName());
    }

    public static int getDrawableResId(String name, String state, Context ctx) { return getDrawableId(name, state, ctx); }
    public static int getImageResourceId(String name, String state, Context ctx) { return getDrawableId(name, state, ctx); }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean isNotEmpty(String text) {
        return text != null && text.trim().length() > 0;
    }

    public static boolean isToday(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /** Analytics: one "select_content" event whose content type is the name. */
    public static void logEvent(Context ctx, String name) {
        if (EdmApplication.analytics == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putString("content_type", name);
        EdmApplication.analytics.logEvent("select_content", bundle);
    }

    public static void trackEvent(Context ctx, String name) { logEvent(ctx, name); }
    public static void trackScreen(Context ctx, String name) { logEvent(ctx, name); }
    public static void trackScreenView(Context ctx, String name) { logEvent(ctx, name); }
    public static void sendLead(Context ctx, String name) { logEvent(ctx, name); }
    public static void setSignupSource(Context ctx, String name) { logEvent(ctx, name); }

    // values kept for the life of the process

    public static long getStoredUserId() { return storedUserId; }
    public static void setStoredUserId(long id) { storedUserId = id; }
    public static void syncUser(long id) { setStoredUserId(id); }
    public static void notifyUserSaved(long id) { setStoredUserId(id); }

    public static long getSavedAgentId() { return savedAgentId; }
    public static void setSavedAgentId(long id) { savedAgentId = id; }
    public static void setAgentId(long id) { setSavedAgentId(id); }

    public static long getTimestamp() { return lastSyncTime; }
    public static void setLastSyncTime(long time) { lastSyncTime = time; }

    /** The lighting questions' percentage total; 100 means complete. */
    public static int getResponseCode() { return lightingTotal; }
    public static void updateTotal(int total) { lightingTotal = total; }

    public static void setSubSectionId(int id) { subSectionId = id; }
    public static void prefetchSection(int id) { setSubSectionId(id); }
}
