/*
 * WebServiceExecutor turns a RequestType and its arguments into a ServiceRequest and sends it
 * through one Retrofit client shared by all executors. It passes the parsed result to a
 * ResultListener. In send, the request is built by createRequest, the loading dialog is shown, and
 * the call is made with fresh headers from buildHeaders and handed to responseCallback.
 * ParseResponseTask parses a response string with parseJson and currentRequest off the main
 * thread, then hides the dialog and calls the listener. currentRequest and loadingDialog are
 * per-executor state, so a second send before the first reply is parsed replaces the request that
 * parses it.
 */
package com.melsario.app.infrastructure.webservice.executor;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;

import app.ui.helper.AppFlavor;
import app.ui.helper.DialogFactory;
import app.util.PrefKeys;
import app.util.Preferences;
import app.webservice.response.AddAddressHandler;
import app.webservice.response.AddCustomerHandler;
import app.webservice.response.AddDeviceService;
import app.webservice.response.AgentRegistrationRequest;
import app.webservice.response.ApiEndpoints;
import app.webservice.response.AuthenticatedCustomerResponse;
import app.webservice.response.ContactEmailRequest;
import app.webservice.response.DashboardStatsRequest;
import app.webservice.response.ErrorLogRequest;
import app.webservice.response.ForceUpgradeRequest;
import app.webservice.response.GetHomeDataService;
import app.webservice.response.GetZipCodesService;
import app.webservice.response.MelsaRioLiteReportService;
import app.webservice.response.InviteRequest;
import app.webservice.response.LogoutDeviceService;
import app.webservice.response.LpcService;
import app.webservice.response.MarkLeadReadService;
import app.webservice.response.NotificationService;
import app.webservice.response.OfferCodeResponse;
import app.webservice.response.ProAddMelsaRioLiteHandler;
import app.webservice.response.ProAddressListService;
import app.webservice.response.ProGetProfileService;
import app.webservice.response.ProHomeSlefeListService;
import app.webservice.response.ProHomeSlefeLiteListService;
import app.webservice.response.ProLoginService;
import app.webservice.response.ProfileUpdateRequest;
import app.webservice.response.ReadNotificationsRequest;
import app.webservice.response.RegistrationService;
import app.webservice.response.RemoveItemService;
import app.webservice.response.ResetPasswordService;
import app.webservice.response.ResetPasswordService2;
import app.webservice.response.SavingRebateResponse;
import app.webservice.response.SavingRebateService;
import app.webservice.response.ShareReportResponse;
import app.webservice.response.SolarLeadShareService;
import app.webservice.response.SpecialityListRequest;
import app.webservice.response.StateService;
import app.webservice.response.SweepstakesStatusService;
import app.webservice.response.TransactionPlatformService;
import app.webservice.response.UpdateCustomerInfoService;
import app.webservice.response.UpdateHomeInfoService;
import app.webservice.response.UpdatePaymentInfoService;
import app.webservice.response.UpdateProfileHandler;
import app.webservice.response.UserLoginService;
import app.webservice.response.ValidateAddressHandler;
import app.webservice.response.ValidateAddressService;
import app.webservice.response.ValidatePhoneNoHandler;
import app.webservice.response.LoginViaOrderIdService;
import app.webservice.response.ServiceRequest;
import app.webservice.request.AddSmartApplianceRequest;
import app.webservice.request.AddSmartHomeRequest;
import app.webservice.request.AddSmartManySmartAppliancesRequest;
import app.webservice.request.GetManufacturerNameRequest;
import app.webservice.request.GetSmartApplianceManufacturerRequest;
import app.webservice.request.GetSmartAppliancesRequest;
import app.webservice.request.GetSmartHomeReportRequest;
import app.webservice.request.GetSmartHomesRequest;
import app.webservice.request.PostAreaZipCodesRequest;
import app.webservice.contacts.ShareContactsRequest;
import app.webservice.social.SocialAuthHandler;
import app.webservice.social.SocialListParser;
import app.webservice.solar.AddSolarHandler;
import app.webservice.solar.SolarListHandler;
import app.webservice.solar.UpdateSolarHandler;
import app.webservice.handler.list.ClientListPageService;
import app.webservice.handler.list.ClientListService;
import app.webservice.handler.list.ContactsListPageService;
import app.webservice.handler.list.ContactsListService;
import app.auth.yahoo.YahooContactsRequest;
import app.auth.yahoo.YahooTokenRequest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.ui.view.custom_views.ConfirmDialog;
import com.melsario.re.R;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class WebServiceExecutor {
	/**
	 * Each constant picks the ServiceRequest class that createRequest builds; a constant with no
	 * case there makes createRequest return null.
	 */
	public enum RequestType {
		ProLogin,
		ProGetProfile,
		UpdateAgentProfile,
		AgentRegistration,
		RemoveItems,
		SocialAuth,
		GetSocial, GetDashboardStats, MelsaRioLiteList, AddMelsaRioLite, GetMelsaRioLiteReportForMelsaRio,
		GetPaymentInfo, UpdatePaymentInfo, ApplyOfferCode, LoginViaOrderId, AddDevice, LogoutDevice, GetAreaZipCodes, AddAreaZipCodes, GetUpdateSweepstakes,
		GetNotifications, ReadNotification,
		HomeSelfesList,GetClients, GetContacts, AddAddress, GetAddresses, AddCustomer, UpdateCustomerInfo,
		LeadRead, GetClientsPage, GetContactsPage, ErrorLog, ValidateAddress, ForgetPassword, ShareContacts, GetStatesList, SpecialityList, ForceUpgrade,
		EmailClient, ReferOrInvite, UserLogin, UserRegistration, UpdateProfile, GetProfile, PdfReportURLs,
		ShareBasicReport, ValidatePhone, SolarLeadShare, SavingsRebate,
		UpdateHomeData, GetHomeData, HelpMeImprove, LPCList, UpdateHomeInfo,
		AddSolar, GetSolarList, UpdateSolarReport,
		AddSmartAppliance,AddSmartHome,GetSmartApplianceManufacturer, GetSmartAppliances, GetSmartHomes, GetSmartHomeReport, GetManufacturerName, AddManySmartAppliances,
		GetYahooToken, GetYahooContacts
	}

	/**
	 * Receives whatever the current request's parseResponse returned. It is called from
	 * onPostExecute on the main thread, and only when a listener was given.
	 */
	public interface ResultListener {
		void onResult(Object result);
	}

	/**
	 * Runs the JSON parsing and parseResponse on the AsyncTask background thread, so large replies
	 * don't block the UI; onPostExecute then returns to the main thread.
	 */
	class ParseResponseTask extends AsyncTask<String, Void, Object> {

		@Override
		protected Object doInBackground(String... responseString) {
			// parseJson never returns null, so parseResponse gets an empty JSONObject when neither
			// parse attempt succeeds.
			return currentRequest.parseResponse(parseJson(
					responseString[0]), context);
		}

		@Override
		protected void onPostExecute(Object result) {
			// The dialog is dismissed whether or not a listener is set.
			hideLoading();

			if (resultListener != null) {
				resultListener.onResult(result);
			}
		}
	}

	/**
	 * Holder class: its static fields are built by the JVM on first access, the first getRestApi
	 * call, so the client and Gson are created once for the process.
	 */
	private static class RetrofitHolder {

		/**
		 * Both the connect and read timeouts are 60 seconds for every call.
		 */
		private static final OkHttpClient httpClient = new OkHttpClient.Builder()
				.readTimeout(60, TimeUnit.SECONDS)
				.connectTimeout(60, TimeUnit.SECONDS).build();
		/**
		 * Used by the Gson converter for Date fields, and expects a numeric zone offset after the
		 * seconds.
		 */
		private static final Gson gson = new GsonBuilder()
				.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
		/**
		 * Retrofit asks converter factories in order. The empty-body check comes first and wraps
		 * Scalars, so a Callback<String> gets the raw body text, or null for an empty body. The
		 * trailing "/" lets relative endpoint paths resolve under the base URL.
		 */
		private static final RestAPIs restApi = new Retrofit.Builder()
				.baseUrl(ApiEndpoints.baseUrl + "/")
				.addConverterFactory(new ResponseConverterFactory())
				.addConverterFactory(ScalarsConverterFactory.create())
				.addConverterFactory(GsonConverterFactory.create(gson))
				.client(httpClient).build().create(RestAPIs.class);

		private static RestAPIs getRestApi() {
			return restApi;
		}
	}

	/**
	 * Wraps whichever converter comes after it, Scalars for String and Gson otherwise, in
	 * EmptyBodyConverter. A body whose length is unknown (OkHttp reports -1) still goes to the
	 * delegate. The private constructor means only the enclosing class creates one.
	 */
	static class ResponseConverterFactory extends Converter.Factory {
		private ResponseConverterFactory() {}

		@Override
		public Converter<ResponseBody, ?> responseBodyConverter(Type type,
				Annotation[] annotations, Retrofit retrofit) {
			// nextResponseBodyConverter searches only the factories after this one, so the lookup
			// cannot return this factory again and loop.
			final Converter<ResponseBody, ?> delegate = retrofit
					.nextResponseBodyConverter(this, type, annotations);
			return new EmptyBodyConverter(this, delegate);
		}
	}

	/**
	 * A JSON object wrapped in one extra pair of quotes. The first parse in parseJson fails, and
	 * its fallback strips the quotes, giving an object with null data, the stored server-error
	 * message and statuscode -1.
	 */
	static final String errorResponse = "\"{\"data\": null,\"message\":\""
			+ PrefKeys.SERVER_ERROR_MESSAGE + "\", \"statuscode\": -1}\"";
	private final ResultListener resultListener;
	private final Context context;
	/**
	 * Created on first showLoading and reused by later sends from the same executor.
	 */
	private ConfirmDialog loadingDialog;
	/**
	 * Set by send and read by ParseResponseTask when it parses, so it must be set before any parse
	 * for that request.
	 */
	private ServiceRequest currentRequest;
	/**
	 * One callback per executor, holding this executor so replies are parsed with its
	 * currentRequest and listener.
	 */
	private Callback<String> responseCallback = new ApiCallback(this);

	public WebServiceExecutor(Context context, ResultListener resultListener) {
		this.context = context;
		this.resultListener = resultListener;
	}

	/**
	 * Tries a plain parse first. If that fails, it treats the text as a JSON string literal: it
	 * strips the first and last characters and undoes escaping. For example `"{\"a\":1}"` becomes
	 * `{"a":1}`.
	 */
	private JSONObject parseJson(String responseString) {
		JSONObject job = new JSONObject();
		try {
			job = new JSONObject(responseString);
		} catch (JSONException e) {
			// The response may be a quoted, escaped JSON string; unwrap it.
			// A bare array is wrapped in an object under "zip_utility".
			try {
				// Throws IndexOutOfBoundsException for a string shorter than two characters, since
				// the end index becomes less than 1. That case is caught below.
				responseString = responseString.substring(1,
						responseString.length() - 1);
				responseString = responseString.replace("\\\"", "\"");
				// A second pass undoes one more level that the first pass exposes: `\\\"` becomes
				// `\\"`, then `\"`.
				responseString = responseString.replace("\\\"", "\"");
				// Any remaining doubled backslash is deleted outright, not reduced to one.
				responseString = responseString.replace("\\\\", "");
				// Example: the quoted text `"[1,2]"` becomes `{"zip_utility":[1,2]}`, because
				// JSONObject cannot hold a top-level array.
				if (responseString.startsWith("["))
					responseString = "{\"zip_utility\":" + responseString + "}";
				Log.d("Response : ", responseString);
				job = new JSONObject(responseString);

			} catch (JSONException | IndexOutOfBoundsException e1) {

				// When the fallback also fails, job keeps the empty object it started with.
				e1.printStackTrace();
			}
		}
		return job;
	}

	/**
	 * Maps a RequestType to a new ServiceRequest built from the caller's strings. The parameters
	 * array reaches only the ShareContacts, RemoveItems, EmailClient, ReferOrInvite,
	 * AddManySmartAppliances and AddAreaZipCodes cases; every other case ignores it.
	 */
	private ServiceRequest createRequest(RequestType requestType,
			HashMap[] parameters, String... strings) {
		ServiceRequest request = null;
		switch (requestType) {
		case ProLogin:
			request = new ProLoginService(strings);
			break;
		case AddSolar:
			request=new AddSolarHandler(strings);
			break;
		case GetSolarList:
			request=new SolarListHandler(strings);
			break;
		case UpdateSolarReport:
			request=new UpdateSolarHandler(strings);
			break;
		case AddSmartAppliance:
			request=new AddSmartApplianceRequest(strings);
			break;
		case AddSmartHome:
			request=new AddSmartHomeRequest(strings);
			break;
		case GetSmartApplianceManufacturer:
			request=new GetSmartApplianceManufacturerRequest(strings);
			break;
		case GetSmartAppliances:
			request=new GetSmartAppliancesRequest(strings);
			break;
		case GetSmartHomes:
			request=new GetSmartHomesRequest(strings);
			break;
		case GetSmartHomeReport:
			request=new GetSmartHomeReportRequest(strings);
			break;
		case ShareContacts:
			request = new ShareContactsRequest(parameters, strings);
			break;
		case GetStatesList:
			request = new StateService(strings);
			break;
		case ForceUpgrade:
			request = new ForceUpgradeRequest(strings);
			break;
		case ProGetProfile:
			request = new ProGetProfileService(strings);
			break;
		case RemoveItems:
			request = new RemoveItemService(parameters, strings);
			break;
		case SocialAuth:
			request = new SocialAuthHandler(strings);
			break;
		case GetSocial:
			request = new SocialListParser(strings);
			break;
		case PdfReportURLs:
			request = new ValidateAddressService(strings);
			break;
		case EmailClient:
			request = new ContactEmailRequest(parameters, strings);
			break;
		case ShareBasicReport:
			request = new ShareReportResponse(strings);
			break;
		case MelsaRioLiteList:
			request = new ProHomeSlefeLiteListService(strings);
			break;
		case AddMelsaRioLite:
			request = new ProAddMelsaRioLiteHandler(strings);
			break;
		case GetMelsaRioLiteReportForMelsaRio:
			request = new MelsaRioLiteReportService(strings);
			break;
		case ReferOrInvite:
			request = new InviteRequest(parameters, strings);
			break;
		case HomeSelfesList:
			request = new ProHomeSlefeListService(strings);
			break;
		case GetClients:
			request = new ClientListService(strings);
			break;
		case GetContacts:
			request = new ContactsListService(strings);
			break;
		case AddAddress:
			request = new AddAddressHandler(strings);
			break;
		case GetAddresses:
			request = new ProAddressListService(strings);
			break;
		case AddCustomer:
			request = new AddCustomerHandler(strings);
			break;
		case UpdateCustomerInfo:
			request = new UpdateCustomerInfoService(strings);
			break;
		case UpdateAgentProfile:
			request = new ProfileUpdateRequest(strings);
			break;
		case AgentRegistration:
			request = new AgentRegistrationRequest(strings);
			break;
		case SpecialityList:
			request = new SpecialityListRequest(strings);
			break;
		case ValidatePhone:
			request = new ValidatePhoneNoHandler(strings);
			break;
		case SolarLeadShare:
			request = new SolarLeadShareService(strings);
			break;
		case SavingsRebate:
			request = new SavingRebateResponse(strings);
			break;
		case UpdateHomeData:
			request = new SavingRebateService(strings);
			break;
		case GetHomeData:
			request = new GetHomeDataService(strings);
			break;
		case UpdateProfile:
			request = new UpdateProfileHandler(strings);
			break;
		case GetProfile:
			request = new AuthenticatedCustomerResponse(strings);
			break;
		case ErrorLog:
			request = new ErrorLogRequest(strings);
			break;
		case ValidateAddress:
			request = new ValidateAddressHandler(strings);
			break;
		case HelpMeImprove:
			request = new ResetPasswordService2(strings);
			break;
		case LPCList:
			request = new LpcService(strings);
			break;
		case ForgetPassword:
			request = new ResetPasswordService(strings);
			break;
		case UserLogin:
			request = new UserLoginService(strings);
			break;
		case UserRegistration:
			request = new RegistrationService(strings);
			break;
		case GetManufacturerName:
			request = new GetManufacturerNameRequest(strings);
			break;
		case AddManySmartAppliances:
			request = new AddSmartManySmartAppliancesRequest(parameters, strings);
			break;
		case GetDashboardStats:
			request = new DashboardStatsRequest(strings);
			break;
		case LeadRead:
			request = new MarkLeadReadService(strings);
			break;
		case UpdateHomeInfo:
			request = new UpdateHomeInfoService(strings);
			break;
		case UpdatePaymentInfo:
			request = new UpdatePaymentInfoService(strings);
			break;
		case GetPaymentInfo:
			request = new TransactionPlatformService(strings);
			break;
		case ApplyOfferCode:
			request = new OfferCodeResponse(strings);
			break;
		case LoginViaOrderId:
			request = new LoginViaOrderIdService(strings);
			break;
		case AddDevice:
			request = new AddDeviceService(strings);
			break;
		case LogoutDevice:
			request = new LogoutDeviceService(strings);
			break;
		case GetAreaZipCodes:
			request = new GetZipCodesService(strings);
			break;
		case AddAreaZipCodes:
			request = new PostAreaZipCodesRequest(parameters, strings);
			break;
		case GetUpdateSweepstakes:
			request = new SweepstakesStatusService(strings);
			break;
		case GetClientsPage:
			request = new ClientListPageService(strings);
			break;
		case GetContactsPage:
			request = new ContactsListPageService(strings);
			break;
		case GetNotifications:
			request = new NotificationService(strings);
			break;
		case ReadNotification:
			request = new ReadNotificationsRequest(strings);
			break;
		case GetYahooToken:
			request = new YahooTokenRequest(strings);
			break;
		case GetYahooContacts:
			request = new YahooContactsRequest(strings);
			break;
		// Any RequestType without a case above leaves request null.
		default:
			break;
		}
		return request;
	}

	/**
	 * Built fresh on each send, so a token or user id stored after the executor was created is
	 * used on the next call.
	 */
	private HashMap<String, String> buildHeaders() {
		String token = Preferences.getString(context,
				PrefKeys.PREFS_NAME, PrefKeys.KEY_TOKEN);
		String userId;

		// Pro and Re flavors read the user id from the pro key; every other flavor reads the plain
		// user-id key.
		if (AppFlavor.isPro() || AppFlavor.isRe()) {
			userId = Preferences.getString(context, PrefKeys.PREFS_NAME,
					PrefKeys.KEY_PRO_USER_ID);
		} else {
			userId = Preferences.getString(context, PrefKeys.PREFS_NAME,
					PrefKeys.KEY_USER_ID);
		}

		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "application/json");
		headers.put("authorization", "DroidAuth");
		// Retrofit rejects a null header value, so a key not stored yet is sent empty.
		headers.put("token", token == null ? "" : token);
		headers.put("userid", userId == null ? "" : userId);

		// Every app type except MELSARIO_BASIC is flagged as pro.
		if (AppFlavor.getFlavor() != AppFlavor.Flavor.MELSARIO_BASIC)
			headers.put("appmode", "pro");

		return headers;
	}

	/**
	 * Android cannot show a dialog from the application context, and a dialog must be shown on the
	 * main thread. If either condition fails, no dialog appears and the call still proceeds.
	 */
	private void showLoading() {
		if (!(context instanceof EdmApplication)
				&& Looper.myLooper() == Looper.getMainLooper()) {
			// Created lazily from the executor's context, so it stays tied to the screen that made
			// the executor.
			if (loadingDialog == null) {
				loadingDialog =DialogFactory.createDialog(context, context.getString(R.string.loading),
						context.getString(R.string.please_wait));
			}
			loadingDialog.show();
		}
	}

	/**
	 * Dismissing after the owning window has gone can throw. Such failures are ignored so
	 * onPostExecute still reaches the listener.
	 */
	private void hideLoading() {
		try {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} catch (Exception ignored) {}
	}

	/**
	 * currentRequest must be set before the loading dialog and enqueue, because the response, and
	 * the error reply when either throws, is parsed with it.
	 */
	public void send(RequestType requestType, HashMap[] parameters,
			String... strings) {
		// If createRequest itself throws, currentRequest keeps the value from the previous send.
		try {
			currentRequest = createRequest(requestType, parameters, strings);
			showLoading();
			// The ServiceRequest chooses the RestAPIs endpoint and builds the Call. enqueue runs
			// it asynchronously and reports back to responseCallback rather than blocking this
			// thread.
			currentRequest.createCall(RetrofitHolder.getRestApi(),
					buildHeaders()).enqueue(responseCallback);
		} catch (Exception e) {
			e.printStackTrace();
			// Feeds the fixed error reply through the same parse path, so the listener gets a
			// result and the dialog is hidden even when the request never went out.
			new ParseResponseTask().execute(new String[] { errorResponse });
		}
	}
}
