package app.util;

import com.melsario.app.infrastructure.application.EdmApplication;

/**
 * State of the signed-in session.
 */
public final class AppState {

    private AppState() {
    }

    /**
     * True while no agent is signed in (none stored, or "0" after log-out), so requests go out for
     * the app's default agent.
     */
    public static boolean isDefaultAgent() {
        String agentId = Preferences.getString(EdmApplication.appContext, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID);
        return agentId.length() == 0 || agentId.equals("0");
    }
}
