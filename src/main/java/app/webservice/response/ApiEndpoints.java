/*
 * Collects the server URLs as string constants, most of them baseUrl plus a path, built once when
 * the class is initialised. Templates carry %s slots to be filled in order, each sitting where an
 * id goes in the path, e.g. after /users/ or /agent/. The authorize, file uploader and payment
 * status URLs come from other UrlConfig getters instead of baseUrl. The two timeouts are the only
 * fields that are not final.
 */
package app.webservice.response;

public class ApiEndpoints {

    /**
     * Must stay declared above the URLs that concatenate it. A static final set by a method call
     * cannot be read by simple name in an initializer written before it.
     */
    public static final String baseUrl = UrlConfig.getApiBaseUrl();
    
    /**
     * Plain static ints, not final, so any code can change them for every later reader. 30000 ms
     * is 30 seconds.
     */
    public static int timeoutMs = 30000;
    public static int readTimeoutMs = 30000;
    
    public static final String authenticateUrl = baseUrl + "/users/authenticate";
    public static final String signupUrl = baseUrl + "/users/signup";
    public static final String userProfileUrl = baseUrl + "/users/%s";
    public static final String forgotPasswordUrl = baseUrl + "/users/forgotpassword";
    /**
     * Takes three arguments in path order, e.g. 5, 9, 2 gives baseUrl +
     * "/users/5/helpmeimprove/9/measure/2".
     */
    public static final String improveMeasureUrl = baseUrl + "/users/%s/helpmeimprove/%s/measure/%s";
    public static final String lpcsZipUrl = baseUrl + "/users/%s/lpcs/%s/zip/%s";
    public static final String statesUrl = baseUrl + "/states";
    public static final String errorUrl = baseUrl + "/users/%s/error";
    public static final String reportUrl = baseUrl + "/users/%s/report/%s";
    public static final String melsarioHomeUrl = baseUrl + "/users/%s/melsario/%s";
    public static final String savingsUrl = baseUrl + "/users/%s/savings/%s";
    public static final String appApiUrl = baseUrl + "/app/%s/api/%s";
    public static final String verifyAddressUrl = baseUrl + "/verify/address";
    public static final String goSolarKeyUrl = baseUrl + "/users/%s/gosolar/%s/key/%s";
    public static final String verifyPhoneUrl = baseUrl + "/users/%s/melsario/%s/verify/phone/%s";
    public static final String reportShareUrl = baseUrl + "/users/%s/melsario/%s/reportshare";
    public static final String reportDownloadUrl = baseUrl + "/users/%s/melsario/%s/report/download";
    public static final String reportEefDownloadUrl = baseUrl + "/users/%s/melsario/%s/report/eef/download";
    
    public static final String socialMediaUrl = baseUrl + "/agent/%s/socialmedia";
    public static final String macUrl = baseUrl + "/agent/%s/mac/%s";
    public static final String smartHomesUrl = baseUrl + "/agent/%s/smarthomes";
    public static final String smartHomeAddressUrl = baseUrl + "/agent/%s/smarthome/address";
    /**
     * Three slots: one after /agent/ and two more path segments after /smarthome/.
     */
    public static final String smartHomeUrl = baseUrl + "/agent/%s/smarthome/%s/%s";
    public static final String smartHomeApplianceUrl = baseUrl + "/agent/%s/smarthome/smartappliance";
    public static final String applianceDescriptionsUrl = baseUrl + "/agent/%s/smarthome/appliance/descriptions";
    public static final String smartHomeReportDownloadUrl = baseUrl + "/agent/%s/smarthome/%s/%s/report/download";
    public static final String solarNrelUrl = baseUrl + "/agent/%s/solarnrel";
    /**
     * Five slots: one after /agent/ and four after /estimate/.
     */
    public static final String solarNrelEstimateUrl = baseUrl + "/agent/%s/solarnrel/estimate/%s/%s/%s/%s";
    public static final String contactsUrl = baseUrl + "/agent/%s/contacts";
    public static final String deleteAgentUrl = baseUrl + "/agent/%s/delete";
    
    /**
     * Read from UrlConfig, not built on baseUrl.
     */
    public static final String authorizeNoCampaignUrl = UrlConfig.getAuthorizeUrlNoCampaign();
    
    public static final String agentAuthenticateUrl = baseUrl + "/users/agent/authenticate";
    public static final String agentSignupUrl = baseUrl + "/users/signup/agent";
    public static final String agentUserUrl = baseUrl + "/users/agent/%s";
    public static final String specialitiesUrl = baseUrl + "/agent/specialities/%s";
    public static final String companiesUrl = baseUrl + "/users/agent/companies";
    public static final String agentCustomerUrl = baseUrl + "/agent/%s/customer";
    public static final String customerAddressesUrl = baseUrl + "/agent/%s/customer/%s/addresses";
    public static final String customerMelsarioUrl = baseUrl + "/agent/%s/customer/%s/address/%s/melsario";
    public static final String agentHomeselfesUrl = baseUrl + "/agent/%s/homeselfes";
    public static final String inviteClientsUrl = baseUrl + "/agent/%s/invite/clients";
    public static final String referFriendsUrl = baseUrl + "/users/%s/refer/friends";
    
    // lite versions
    public static final String homeselfesLiteUrl = baseUrl + "/agent/%s/homeselfeslite";
    /**
     * Unlike homeselfesLiteUrl, these two have no agent slot. The ById form takes one id at the
     * end.
     */
    public static final String melsarioLiteUrl = baseUrl + "/agent/homeselfelite";
    public static final String melsarioLiteByIdUrl = baseUrl + "/agent/homeselfelite/%s";
    
    public static final String companyInfoUrl = baseUrl + "/users/agent/company/info/%s";
    public static final String melsarioLiteShareNewUrl = baseUrl + "/agent/%s/homeselfelite/share/new";
    
    public static final String resetCredentialsUrl = baseUrl + "/users/resetcredentials";
    

    /**
     * These two also come from UrlConfig and gain no slots here.
     */
    public static final String authorizeUrl = UrlConfig.getAuthorizeUrl();
    public static final String fileUploaderUrl = UrlConfig.getFileUploaderUrl();

    /**
     * Built on the app URL, not baseUrl. The single slot fills the a query parameter, e.g.
     * formatting with 7 ends the URL in a=7.
     */
    public static final String paymentStatusUrl = UrlConfig.getAppUrl() + "/re/payment-status.aspx?a=%s";
    
}
