package app.webservice.response;

/**
 * Web service configuration class that will be helpful for changing
 * the environments of the application.
 */

public class UrlConfig {

    /**
     * Environment numbers are DEV 0, LIVE 1 and STAGE 2. DEV is private, so outside callers pass 0
     * for it.
     */
    public static final int LIVE = 1;
    public static final int STAGE = 2;
    private static final int DEV = 0;


    /**
     * Utility method to return the api url for various environments. Relative
     * paths are not part of this returned URL. Only the root URL is provided.
     *
     * @param env configured environment number
     * @return Endpoint url for provided Env
     */
    public static String getApiBaseUrlForEnv(final int env) {
        // Any other number gives null.
        final String apiBaseUrl;
        switch (env) {
            case DEV:
                apiBaseUrl = "https://dev-api.webapp.example/2-0-0/service.svc";
                break;

            case LIVE:
                apiBaseUrl = "https://api.webapp.example/2-0-0/service.svc";
                break;

            case STAGE:
                apiBaseUrl = "http://stage-api.webapp.example/2-0-0/service.svc";
                break;

            default:
                apiBaseUrl = null;
        }
        return apiBaseUrl;
    }

    public static String getAppUrl() {
        return System.getProperty("melsario.app.url", "https://app.webapp.example");
    }

    /**
     * The setting melsario.api.url, else the same as getApiBaseUrlForEnv(LIVE), independent of any
     * environment number.
     */
    public static String getApiBaseUrl() {
        return System.getProperty("melsario.api.url", "https://api.webapp.example/2-0-0/service.svc");
    }

    public static String getAuthorizeUrlNoCampaign() {
        // A template for String.format; the three %s fill u, t and h in that order.
        return getAppUrl() + "/home/authorize.aspx?u=%s&t=%s&h=%s";
    }

    public static String getAuthorizeUrl() {
        // Adds a fourth %s for ci, while am=p is fixed.
        return getAppUrl() + "/home/authorize.aspx?u=%s&t=%s&h=%s&ci=%s&am=p";
    }

    public static String getFileUploaderUrl() {
        return getAppUrl() + "/home/FileUploader.ashx";
    }
}
