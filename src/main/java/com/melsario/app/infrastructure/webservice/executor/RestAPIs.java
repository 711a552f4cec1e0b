/*
 * Declares the app's HTTP endpoints for Retrofit, which builds an implementation whose methods
 * return Call objects. Nothing is sent until the caller runs execute or enqueue. Relative paths
 * resolve against the base URL given to Retrofit, and each {name} segment is filled from the
 * matching @Path argument. All but three methods take their request headers as a map, and calls
 * that send data pass a map, or an array of maps, as the body. The String calls fit ApiCallback,
 * which hands the body to a ParseResponseTask, or hands errorResponse there when the body is null.
 */
package com.melsario.app.infrastructure.webservice.executor;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface RestAPIs {

    /**
     * The path has no leading slash, so it is appended to the base URL's path. Retrofit requires
     * the base URL to end in a slash, which makes this resolve to .../states.
     */
    @GET("states")
    Call<String> getStatesList(@HeaderMap HashMap<String, String> headers);

    @GET("agent/{agentId}/myclients")
    Call<String> getClientList(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId);

    /**
     * All paging values travel as path segments already formatted by the caller. For example, page
     * "2", pagesize "20" and filter "all" end the path with pageindex/2/pagesize/20/filter/all.
     */
    @GET("agent/{agentId}/myclients/pageindex/{page}/pagesize/{pagesize}/filter/{filter}")
    Call<String> getClientListPage(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId,
                                  @Path("page") String page, @Path("pagesize") String pagesize, @Path("filter") String filter);

    /**
     * This uses the same users/{userId} path as updateProfile, and the two are told apart only by
     * GET versus POST.
     */
    @GET("users/{userId}")
    Call<String> getDetailedUserProfile(@HeaderMap HashMap<String, String> headers, @Path("userId") String userId);

    @GET("agent/{agentId}/contacts/{contactId}")
    Call<String> getContactsList(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId, @Path("contactId") String contactId);

    @GET("agent/{agentId}/contacts/{contactId}/pageindex/{page}/pagesize/{pagesize}/filter/{filter}")
    Call<String> getContactsListPage(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId, @Path("contactId") String contactId,
                                   @Path("page") String page, @Path("pagesize") String pagesize, @Path("filter") String filter);

    @GET("users/{userId}/melsario/{homeId}")
    Call<String> getHomeData(@HeaderMap HashMap<String, String> headers, @Path("userId") String userId, @Path("homeId") String homeId);

    /**
     * The MAC address is inserted as a single encoded path segment, after the agent id.
     */
    @GET("agent/{agentId}/mac/{macAddress}")
    Call<String> getManufacturerName(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId, @Path("macAddress") String macAdress);

    /**
     * The whole raw HashMap array is the single request body, written by whichever converter
     * Retrofit was built with. This lets several appliances go in one request.
     */
    @POST("agent/{agentId}/smarthome")
    Call<String> addSmartManySmartAppliances(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId, @Body HashMap array[]);

    /**
     * The body is one map, unlike the array that addSmartManySmartAppliances sends to the parent
     * smarthome path.
     */
    @POST("agent/{agentId}/smarthome/smartappliance")
    Call<String> addSmartAppliance(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId, @Body HashMap<String, Object> smartHomeData);

    @POST("agent/{agentId}/smarthome/address")
    Call<String> addSmartHome(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId, @Body HashMap<String, Object> smartHomeData);

    /**
     * The type segment picks what is listed for the address. It is copied into the path unchanged
     * apart from encoding.
     */
    @GET("agent/{agentId}/smarthome/{addressId}/{type}")
    Call<String> getSmartAppliances(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId, @Path("addressId") String addressId, @Path("type") String type);

    /**
     * Deletion goes through POST with an array of maps as the body, so several items can be
     * removed in one request.
     */
    @POST("agent/{agentId}/delete")
    Call<String> removeItem(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId, @Body HashMap[] array);

    /**
     * This returns the appliance descriptions for the agent, and its path takes no other argument.
     */
    @GET("agent/{agentId}/smarthome/appliance/descriptions")
    Call<String> getSmartApplianceManufacturer(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId);

    /**
     * This shares the smarthome/{addressId}/{type} prefix with getSmartAppliances and adds
     * report/download. The response body is still read as a String.
     */
    @GET("agent/{agentId}/smarthome/{addressId}/{type}/report/download")
    Call<String> getSmartHomeReport(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId, @Path("addressId") String addressId, @Path("type") String type);

    /**
     * This takes no paging, unlike getClientListPage.
     */
    @GET("agent/{agentId}/smarthomes")
    Call<String> getSmartHomes(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId);

    @GET("agent/{agentId}/homeselfes")
    Call<String> homeSelfesList(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId);

    @GET("agent/{agentId}/homeselfeslite")
    Call<String> melsaRioLiteList(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId);

    /**
     * The same solarnrel path serves the list here and the add call on the next method. Only GET
     * or POST tells the server which one is meant.
     */
    @GET("agent/{agentId}/solarnrel")
    Call<String> getSolarList(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId);

    @POST("agent/{agentId}/solarnrel")
    Call<String> addSolar(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId, @Body HashMap<String, Object> solarData);

    /**
     * The estimate inputs are sent as path segments over GET. For example, averageBill "150",
     * elecCost "0.12", dailyRadiation "5.1" and solarId "7" give estimate/150/0.12/5.1/7.
     */
    @GET("agent/{agentId}/solarnrel/estimate/{averageBill}/{elecCost}/{dailyRadiation}/{solarId}")
    Call<String> updateSolar(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId, @Path("averageBill") String averageBill,
                             @Path("elecCost") String elecCost, @Path("dailyRadiation") String dailyRadiation, @Path("solarId") String solarId);

    /**
     * The trailing 0 is fixed in the path, so the caller only supplies the agent id.
     */
    @GET("agent/{agentId}/paymentinfo/mobile/0")
    Call<String> getPaymentInfo(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId);

    /**
     * This posts to paymentinfo/mobile without the fixed 0 segment that getPaymentInfo uses.
     */
    @POST("agent/{agentId}/paymentinfo/mobile")
    Call<String> updatePaymentInfo(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId, @Body HashMap<String, Object> paymentInfo);

    /**
     * This pairs with getSocial, which reads the same socialmedia path with GET.
     */
    @POST("agent/{agentId}/socialmedia")
    Call<String> socialAuth(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId, @Body HashMap<String, Object> socialData);

    @GET("agent/{agentId}/socialmedia")
    Call<String> getSocial(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId);

    /**
     * servicearea is read here and written by postAreaZipCodes through POST.
     */
    @GET("agent/{agentId}/servicearea")
    Call<String> getAreaZipCodes(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId);

    @POST("users/signup/agent")
    Call<String> agentRegistration(@HeaderMap HashMap<String, String> header, @Body HashMap<String, Object> signUpData);

    @POST("agent/{agentId}/servicearea")
    Call<String> postAreaZipCodes(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId, @Body HashMap<String, Object> paymentInfo);

    @POST("agent/{agentId}/homeselfelite/share/new")
    Call<String> emailClient(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId, @Body HashMap<String, Object> paymentInfo);

    /**
     * The value segment is sent over GET, so whatever it selects is chosen purely by the path.
     */
    @GET("agent/{agentId}/nopaidpromos/{value}")
    Call<String> getOrUpdateSweepstakesStatus(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId, @Path("value") String value);

    /**
     * This is one of the few calls with no agent or user id in the path.
     */
    @GET("agent/specialities/{specialityId}")
    Call<String> getSpecialityList(@HeaderMap HashMap<String, String> headers, @Path("specialityId") String specialityId);

    @POST("agent/{agentId}/customer")
    Call<String> addCustomer(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId, @Body HashMap<String, Object> customerData);

    @GET("agent/{agentId}/customer/{userId}/addresses")
    Call<String> getAddress(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId, @Path("userId") String userId);

    @POST("agent/{agentId}/customer/{userId}/address/{propetyId}/melsario")
    Call<String> addAddress(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId, @Path("userId") String userId,
                            @Path("propetyId") String propertyId, @Body HashMap<String, Object> addressData);

    @POST("agent/{agentId}/device/add")
    Call<String> addDevice(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId, @Body HashMap<String, Object> deviceData);

    /**
     * This takes the same kind of deviceData body as addDevice, posted to device/logout.
     */
    @POST("agent/{agentId}/device/logout")
    Call<String> logoutDevice(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId, @Body HashMap<String, Object> deviceData);

    @GET("suggest")
    Call<HashMap> getAddressSuggestion(@Query("auth-id") String id,
                                       @Query("auth-token") String token,
                                       @Query("prefix") String query);

    @POST("users/forgotpassword")
    Call<String> forgetPassword(@HeaderMap HashMap<String, String> headers, @Body HashMap<String, Object> forgetPassData);

    /**
     * This logs in on users/authenticate, while proLogin uses users/agent/authenticate.
     */
    @POST("users/authenticate")
    Call<String> userLogin(@HeaderMap HashMap<String, String> headers, @Body HashMap<String, Object> loginData);

    @POST("users/signup")
    Call<String> userRegistration(@HeaderMap HashMap<String, String> header, @Body HashMap<String, Object> signUpData);

    @POST("users/resetcredentials")
    Call<String> updateCustomerInfo(@HeaderMap HashMap<String, String> headers, @Body HashMap<String, Object> signUpData);

    @GET("users/{userId}/profile")
    Call<String> getProfile(@HeaderMap HashMap<String, String> headers, @Path("userId") String userId);

    /**
     * A POST to the path that getDetailedUserProfile reads with GET.
     */
    @POST("users/{userId}")
    Call<String> updateProfile(@HeaderMap HashMap<String, String> headers, @Path("userId") String userId, @Body HashMap<String, Object> profileData);

    @POST("agent/homeselfelite")
    Call<String> addMelsaRioLite(@HeaderMap HashMap<String, String> headers, @Body HashMap<String, Object> haseMap);

    /**
     * The path carries three ids, and Retrofit rejects a null for any of them.
     */
    @GET("users/{userId}/helpmeimprove/{homeId}/measure/{measureId}")
    Call<String> helpMeImprove(@HeaderMap HashMap<String, String> headers, @Path("userId") String userId, @Path("homeId") String homId, @Path("measureId") String measureId);

    /**
     * The phone number is a path segment, so any character that is not allowed in a path is
     * percent-encoded.
     */
    @GET("users/{userId}/melsario/{homeId}/verify/phone/{phoneNo}")
    Call<String> validatePhoneNo(@HeaderMap HashMap<String, String> headers, @Path("userId") String userId, @Path("homeId") String homId, @Path("phoneNo") String phoneNo);

    /**
     * ApiCallback checks whether a failed request's encoded path ends with "/error" and skips
     * reporting it if so. Failures of this call therefore never trigger another errorLog.
     */
    @POST("users/{id}/error")
    Call<String> errorLog(@HeaderMap HashMap<String, String> headers, @Path("id") String id, @Body HashMap<String, Object> loginData);

    @GET("users/{userId}/savings/{homeId}")
    Call<String> savingRebate(@HeaderMap HashMap<String, String> headers, @Path("userId") String userId, @Path("homeId") String homId);

    @POST("verify/address")
    Call<String> validateAddress(@HeaderMap HashMap<String, String> headers, @Body HashMap<String, Object> profileObject);

    /*
     * POST query to update the user home data.
     */
    @POST("users/{userId}/melsario/{homeId}")
    Call<String> updateHomeData(@HeaderMap HashMap<String, String> headers, @Path("userId") String userId, @Path("homeId") String homId, @Body HashMap[] homeData);

    /**
     * The body is one map posted to users/{userId}/otherinfo, unlike updateHomeData, which sends
     * an array.
     */
    @POST("users/{userId}/otherinfo")
    Call<String> updateHomeInfo(@HeaderMap HashMap<String, String> headers, @Path("userId") String userId, @Body HashMap<String, Object> homeInfo);

    /*
     * GET query to apply an offer code.
     */
    @GET("agent/{agentid}/offer/{offercode}/mobile")
    Call<String> applyOfferCode(@HeaderMap HashMap<String, String> headers, @Path("agentid") String agentId, @Path("offercode") String offerCode);

    /*
     * GET query to obtain the LPC list for a zip code.
     */
    @GET("users/{userId}/lpcs/{homeId}/zip/{zip}")
    Call<String> lpcList(@HeaderMap HashMap<String, String> headers, @Path("userId") String userId, @Path("homeId") String homId, @Path("zip") String zip);

    /*
     * GET query to obtain the recommendation report.
     */
    @GET("users/{userId}/melsario/{homeId}/report/download")
    Call<String> recReport(@HeaderMap HashMap<String, String> headers, @Path("userId") String userId, @Path("homeId") String homId);

    /*
     * GET query to obtain the eef report.
     */
    @GET("users/{userId}/melsario/{homeId}/report/eef/download")
    Call<String> eefReport(@HeaderMap HashMap<String, String> headers, @Path("userId") String userId, @Path("homeId") String homId);

    /*
     * GET query to obtain the solar lead.
     */
    @GET("users/{userId}/gosolar/{homeId}/key/{guid}")
    Call<String> solarLeadShare(@HeaderMap HashMap<String, String> headers, @Path("userId") String userId, @Path("homeId") String homId, @Path("guid") String guid);

    /*
     * POST query to obtain the MelsaRioLite report.
     */
    @POST("agent/{agentId}/lite/{melsarioId}/melsario")
    Call<String> getMelsaRioLiteReportForClient(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId, @Path("melsarioId") String homeId);

    @GET("agent/{agentid}/melsario/{homeselfeid}/leadread")
    Call<String> markLeadRead(@HeaderMap HashMap<String, String> headers, @Path("agentid") String agentId, @Path("homeselfeid") String melsarioId);

    @POST("agent/{agentId}/invite/clients")
    Call<String> inviteClient(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId, @Body HashMap<String, Object> loginData);

    @GET("users/{userId}/melsario/{homeId}/reportshare")
    Call<String> shareBasicReport(@HeaderMap HashMap<String, String> headers, @Path("userId") String userId, @Path("homeId") String homeId);

    /**
     * The referral details go in the body map, and only the user id appears in the path.
     */
    @POST("users/{userId}/refer/friends")
    Call<String> referFriends(@HeaderMap HashMap<String, String> headers, @Path("userId") String userId, @Body HashMap<String, Object> referData);

    @GET("agent/{agentId}/re-dashboard")
    Call<String> proGetDashboardStats(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId);

    @GET("users/agent/{agentId}")
    Call<String> proGetDetailedProfile(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId);

    @GET("users/agent/{agentId}/profile")
    Call<String> proGetProfile(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId);

    /**
     * This uses the same pageindex/pagesize/filter layout as getClientListPage, under
     * notifications/compact.
     */
    @GET("agent/{agentId}/notifications/compact/pageindex/{page}/pagesize/{pagesize}/filter/{filter}")
    Call<String> getNotifications(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId,
                                   @Path("page") String page, @Path("pagesize") String pagesize, @Path("filter") String filter);

    @POST("users/agent/authenticate")
    Call<String> proLogin(@HeaderMap HashMap<String, String> headers, @Body HashMap<String, Object> loginData);

    /**
     * pqid is placed between notifications and notificationread.
     */
    @GET("agent/{agentId}/notifications/{pqid}/notificationread")
    Call<String> readNotifications(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId, @Path("pqid") String pqid);

    /**
     * The agent segment is fixed at 0, so the request needs no agent id and relies only on the
     * body map.
     */
    @POST("agent/0/paymentstatus")
    Call<String> loginViaOrderID(@HeaderMap HashMap<String, String> headers, @Body HashMap<String, Object> paymentInfo);

    /*
     * POST query to update the logged-in agent.
     */
    @POST("users/agent/{agentId}")
    Call<String> updateAgentProfile(@HeaderMap HashMap<String, String> headers, @Path("agentId") String agentId, @Body HashMap<String, Object> agentParams);

    @GET
    Call<String> getContactsFromYahoo(@Url String url, @Header("Authorization") String authHeader);

    @FormUrlEncoded
    @POST
    Call<String> getYahooToken(@Url String url, @FieldMap HashMap<String, String> registrationInfo);

    /**
     * The contacts body goes to the agent's contacts path, which is separate from the
     * contacts/{contactId} read path.
     */
    @POST("agent/{agentId}/contacts")
    Call<String> shareContacts(@HeaderMap HashMap<String , String> headers , @Path("agentId") String agentId, @Body HashMap<String , Object> emailContactsBody);

    /**
     * Both version strings are path segments, so the request carries app and API version only
     * through its URL.
     */
    @GET("app/{appVerson}/api/{apiVerson}")
    Call<String> forceUpgrade(@HeaderMap HashMap<String, String> headers, @Path("appVerson") String appVerson, @Path("apiVerson") String apiVerson);


}
