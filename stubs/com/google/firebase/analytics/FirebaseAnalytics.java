// Stand-in for FirebaseAnalytics: records the events logged (no analytics service here).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
    }

    public static class Param {
        public static final String CONTENT_TYPE = "content_type";
    }

    private static FirebaseAnalytics instance;
    /** The events logged, oldest first: each a bundle of its parameters under its name. */
    public final List<Bundle> loggedEvents = new ArrayList<Bundle>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Bundle event = new Bundle();
        event.putBundle(name, params == null ? new Bundle() : new Bundle(params));
        synchronized (loggedEvents) {
            loggedEvents.add(event);
        }
    }
}
