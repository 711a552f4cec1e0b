/*
 * Derives the app flavor from the package name of the application context: an exact match on
 * either of two package names selects RE or PRO, and any other name selects BASIC.
 */
package app.ui.helper;

import com.melsario.app.infrastructure.application.EdmApplication;

public class AppFlavor {

    public enum Flavor {
        MELSARIO_BASIC, MELSARIO_PRO, MELSARIO_RE
    }


    private static AppFlavor instance = new AppFlavor();

    private AppFlavor() {
    }

    /**
     * Reads EdmApplication.appContext, so it must be set before any flavor check runs.
     */
    public static String getPackageName() {
        return EdmApplication.appContext.getPackageName();
    }

    public static Flavor getFlavor() {
        AppFlavor.getInstance();
        if (AppFlavor.getPackageName().contentEquals("com.melsario.re")) {
            return Flavor.MELSARIO_RE;
        } else if (AppFlavor.getPackageName().contentEquals("com.melsario.pro")) {
            return Flavor.MELSARIO_PRO;
        } else return Flavor.MELSARIO_BASIC;
    }

    public static AppFlavor getInstance() {
        return instance;
    }

    /**
     * Each is* check recomputes the flavor from the package name on every call.
     */
    public static boolean isBasic() {
        return AppFlavor.getFlavor() == Flavor.MELSARIO_BASIC;
    }

    public static boolean isPro() {
        return AppFlavor.getFlavor() == Flavor.MELSARIO_PRO;
    }

    public static boolean isRe() {
        return AppFlavor.getFlavor() == Flavor.MELSARIO_RE;
    }


}
