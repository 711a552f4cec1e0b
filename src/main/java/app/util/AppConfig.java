package app.util;

import com.melsario.app.infrastructure.application.EdmApplication;

/**
 * Build-wide switches.
 */
public final class AppConfig {

    private AppConfig() {
    }

    /** Analytics events are sent once the application has set up its analytics instance. */
    public static boolean isAnalyticsEnabled() {
        return EdmApplication.analytics != null;
    }
}
