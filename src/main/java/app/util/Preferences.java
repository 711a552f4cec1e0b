package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings on Android SharedPreferences. Every file name in PrefKeys
 * stands for the one settings file, and some callers pass a key name in its place, so the file
 * argument selects nothing: all settings live in PrefKeys.PREFS_NAME. A key never written reads as
 * "" (0, false); a value stored as a number reads as its text and a number stored as text reads as
 * the number, so a value written by one screen is read by another whatever type each uses.
 */
public final class Preferences {

    private Preferences() {
    }

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static Object read(Context ctx, String key) {
        return prefs(ctx).getAll().get(key);
    }

    // reads

    public static String getString(Context ctx, String file, String key) {
        Object value = read(ctx, key);
        return value == null ? "" : String.valueOf(value);
    }

    public static long getLong(Context ctx, String file, String key) {
        Object value = read(ctx, key);
        if (value instanceof Number)
            return ((Number) value).longValue();
        try {
            return Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getInt(Context ctx, String file, String key) {
        return (int) getLong(ctx, file, key);
    }

    public static boolean getBoolean(Context ctx, String file, String key) {
        Object value = read(ctx, key);
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    public static boolean contains(Context ctx, String file, String key) {
        return prefs(ctx).contains(key);
    }

    /** The stored agent id: the signed-in agent, whose id the requests of this app send. */
    public static String getAgentId(Context ctx, int slot) {
        return getString(ctx, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID);
    }

    public static int getHomeId(Context ctx, int slot) {
        return getInt(ctx, PrefKeys.PREFS_NAME, PrefKeys.HOME_ID);
    }

    // writes

    public static void putString(Context ctx, String file, String key, String value) {
        prefs(ctx).edit().putString(key, value).apply();
    }

    public static void putInt(Context ctx, String file, String key, int value) {
        prefs(ctx).edit().putInt(key, value).apply();
    }

    public static void putLong(Context ctx, String file, String key, long value) {
        prefs(ctx).edit().putLong(key, value).apply();
    }

    public static void putBoolean(Context ctx, String file, String key, boolean value) {
        prefs(ctx).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context ctx, String file, String key) {
        prefs(ctx).edit().remove(key).apply();
    }

    // the same operations under the other names callers use

    public static String getString2(Context ctx, String file, String key) { return getString(ctx, file, key); }
    public static String readString(Context ctx, String file, String key) { return getString(ctx, file, key); }
    public static String getValue(Context ctx, String file, String key) { return getString(ctx, file, key); }
    public static String get(Context ctx, String file, String key) { return getString(ctx, file, key); }
    public static String getStoredString(Context ctx, String file, String key) { return getString(ctx, file, key); }
    public static String getStoredValue(Context ctx, String file, String key) { return getString(ctx, file, key); }
    public static String getPreference(Context ctx, String file, String key) { return getString(ctx, file, key); }
    public static String getStringFromLocalCache(Context ctx, String file, String key) { return getString(ctx, file, key); }
    public static int getInt2(Context ctx, String file, String key) { return getInt(ctx, file, key); }
    public static int readCount(Context ctx, String file, String key) { return getInt(ctx, file, key); }
    public static int getPreferenceInt(Context ctx, String file, String key) { return getInt(ctx, file, key); }
    public static boolean readFlag(Context ctx, String file, String key) { return getBoolean(ctx, file, key); }
    public static boolean hasKey(Context ctx, String file, String key) { return contains(ctx, file, key); }
    public static boolean hasValue(Context ctx, String file, String key) { return contains(ctx, file, key); }

    public static String getUserId(Context ctx, int slot) { return getAgentId(ctx, slot); }
    public static String getAgentIdByType(Context ctx, int slot) { return getAgentId(ctx, slot); }
    public static String getAccountId(Context ctx, int slot) { return getAgentId(ctx, slot); }
    public static String getSessionToken(Context ctx, int slot) { return getAgentId(ctx, slot); }
    public static String getAccessToken(Context ctx, int slot) { return getAgentId(ctx, slot); }
    public static String getDefaultToken(Context ctx, int slot) { return getAgentId(ctx, slot); }
    public static String getDefaultString(Context ctx, int slot) { return getAgentId(ctx, slot); }
    public static String getDefaultUserId(Context ctx, int slot) { return getAgentId(ctx, slot); }
    public static String getRevision(Context ctx, int slot) { return getAgentId(ctx, slot); }
    public static String getStoredValue(Context ctx, int slot) { return getAgentId(ctx, slot); }
    public static String getPreference(Context ctx, int slot) { return getAgentId(ctx, slot); }

    public static void put(Context ctx, String file, String key, String value) { putString(ctx, file, key, value); }
    public static void save(Context ctx, String file, String key, String value) { putString(ctx, file, key, value); }
    public static void setString(Context ctx, String file, String key, String value) { putString(ctx, file, key, value); }
    public static void savePreference(Context ctx, String file, String key, String value) { putString(ctx, file, key, value); }
    public static void put(Context ctx, String file, String key, int value) { putInt(ctx, file, key, value); }
    public static void save(Context ctx, String file, String key, int value) { putInt(ctx, file, key, value); }
    public static void setInt(Context ctx, String file, String key, int value) { putInt(ctx, file, key, value); }
    public static void saveInt(Context ctx, String file, String key, int value) { putInt(ctx, file, key, value); }
    public static void writeValue(Context ctx, String file, String key, int value) { putInt(ctx, file, key, value); }
    public static void showMessage(Context ctx, String file, String key, int value) { putInt(ctx, file, key, value); }
    public static void put(Context ctx, String file, String key, boolean value) { putBoolean(ctx, file, key, value); }
    public static void setBoolean(Context ctx, String file, String key, boolean value) { putBoolean(ctx, file, key, value); }
    public static void writeValue(Context ctx, String file, String key, boolean value) { putBoolean(ctx, file, key, value); }
}
