/*
 * Drives the agent login screen, where email and password, Facebook, or an existing store
 * subscription's order id all end in handleLoginResponse. A successful response is cached into
 * preferences, and the local contact table is cleared when the agent changes. The flow then asks
 * for storage permission, downloads the profile image and updates the stored agent before
 * navigateAfterLogin chooses the dashboard, a subscription dialog or the free trial screen. A
 * failed social login checks billing and existing purchases before opening registration. The
 * fields socialLoginInfo, socialProfile, agentInfo and subscriptionStatus carry state between
 * these callbacks, so each must be set before the later steps read it.
 */
package com.melsario.re.view.loginandonboarding.login;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.homeprofile.model.HomeLead;
import app.homeprofile.model.LeadDetails;
import app.asynctask.ImageDownloadTask;
import app.util.AppConfig;
import app.ui.helper.DialogFactory;
import app.util.NetworkUtils;
import app.util.Messages;
import app.util.PrefKeys;
import app.util.Preferences;
import app.listeners.ItemClickListener;
import app.payments.AccountActions;
import app.util.InputValidator;
import app.billing.BillingManager;
import app.facebook.FacebookManager;

import com.facebook.login.LoginManager;
import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.AgentRepository;
import com.melsario.app.infrastructure.sqlite.dao.UserRepository;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.ui.view.custom_views.ConfirmDialog;
import com.melsario.re.R;
import com.melsario.re.view.customviews.TheButton;
import com.melsario.re.view.dashboard.AgentDashboardActivity;
import com.melsario.re.view.loginandonboarding.billing.ReStartFreeTrialActivity;
import com.melsario.re.view.loginandonboarding.registration.ReGetStartedActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the validation, download, click and billing callback, so those helpers
 * all call back into this one instance.
 */
public class ReLoginActivity extends Activity implements View.OnClickListener, InputValidator.ValidationListener,
    ImageDownloadTask.DownloadCallback, ItemClickListener, BillingManager.BillingCallback {

	private EditText emailEditText;
	private EditText passwordEditText;
	private TheButton loginButton;
	private ConfirmDialog loadingDialog;
	/**
	 * Self-reference set in onCreate and used as the context throughout, so nothing using it may
	 * run before onCreate.
	 */
	private ReLoginActivity activity;
	/**
	 * The only request code handled in onRequestPermissionsResult; it must stay a constant to
	 * serve as a case label.
	 */
	private final int storagePermissionRequestCode = 1;
	/**
	 * Holds the login response at first, then is replaced by the stored agent row in
	 * syncProfileImage and written back in onResult.
	 */
	private LeadDetails agentInfo;
	private String tag = "ReLoginActivity";
	private FacebookManager facebookManager;
	private BillingManager billingManager;
	/**
	 * Null sends navigateAfterLogin to the dashboard; a RESULT_OK return for request 110011 sets
	 * it to null.
	 */
	private JSONObject subscriptionStatus;
	/**
	 * Set by FacebookLoginCallback; when non-null, login sends the social request and a failed
	 * login leads to registration instead of an error dialog.
	 */
	String[] socialLoginInfo;
	/**
	 * Raw Facebook profile, read for first_name, last_name and email when opening registration.
	 */
	JSONObject socialProfile;

	// region WebService Calls

	void handleLoginResponse(Object response) {
		// A LeadDetails response means success. Any other response is treated as a failed login.
		try {
			if (response instanceof LeadDetails) {
				agentInfo = (LeadDetails) response;
				subscriptionStatus = agentInfo.getAuthenticationStatus();
				// Saves User info to preferences to retrieve it later
				Preferences.putString(activity, PrefKeys.PREF_NAME, PrefKeys.PROFILE_IMAGE_URL, agentInfo.getVideoThumbSrc());
				Preferences.putString(activity, PrefKeys.PREF_NAME, PrefKeys.EMAIL, agentInfo.getEmail());
				Preferences.putString(activity, PrefKeys.PREF_NAME, PrefKeys.PHONE, agentInfo.getPhone());
				Preferences.putString(activity, PrefKeys.PREF_NAME, PrefKeys.AGENT_ID, String.valueOf(agentInfo.getAgentId()));
				Preferences.putString(activity, PrefKeys.PREF_NAME, PrefKeys.COMPANY_NAME, agentInfo.getCompanyName());
				Preferences.putString(activity, PrefKeys.PREF_NAME, PrefKeys.FIRST_NAME, agentInfo.getFirstName());
				Preferences.putString(activity, PrefKeys.PREF_NAME, PrefKeys.LAST_NAME, agentInfo.getLastName());
				Preferences.putString(activity, PrefKeys.PREF_NAME, PrefKeys.LICENSE_NUMBER, agentInfo.getLicenseNo());
				Preferences.putString(activity, PrefKeys.PREF_NAME, PrefKeys.ADDRESS, agentInfo.getAddress());
				// The user name key also receives the email.
				Preferences.putString(activity, PrefKeys.PREF_NAME, PrefKeys.USER_NAME, agentInfo.getEmail());
				Preferences.putString(activity, PrefKeys.PREF_NAME, PrefKeys.WEBSITE, agentInfo.getWebsiteUrl());
				Preferences.putString(activity, PrefKeys.PREF_NAME, PrefKeys.ACCESS_TOKEN, agentInfo.getToken());

				// region To Clear Contact_detail table on Agent Id changes
				ArrayList<HomeLead> infoList = null;
				try {
					UserRepository sqLiteUserInfoHandler =
					    new UserRepository(activity);
					// Reads the agent_id column of stored user rows; a failure leaves infoList
					// null, so the stored id stays 0.
					infoList = sqLiteUserInfoHandler.queryList(
					    new String[] { "agent_id" }, null, null, null);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// Stays 0 when no row exists, so on an empty table any login with a nonzero agent
				// id clears contact_detail.
				int storedAgentId = 0;
				if (infoList != null && infoList.size() > 0) {
					storedAgentId = infoList.get(0).getAgentId();
				}

				// Example: the stored row has id 12 and agent 15 logs in, so every contact_detail
				// row is deleted.
				if (agentInfo.getAgentId() != storedAgentId) {
					EdmApplication.getSqliteDatabase().execSQL("DELETE FROM contact_detail");
				}

				// endregion

				// region To check and save the firsttime install status

				String lastAgentId = Preferences.getString(activity, PrefKeys.PREF_NAME, PrefKeys.LAST_AGENT_ID);
				// AGENT_ID was written above, so this compares the previous login's agent with the
				// current one; a different agent sets the first-time flag to false, while the same
				// agent keeps the stored value.
				if (!lastAgentId.contentEquals(Preferences.getString(activity, PrefKeys.PREF_NAME, PrefKeys.AGENT_ID))) {
					Preferences.putBoolean(activity, PrefKeys.PREF_NAME, PrefKeys.FIRST_TIME_INSTALL, false);

				} else {
					Preferences.putBoolean(activity, PrefKeys.PREF_NAME, PrefKeys.FIRST_TIME_INSTALL,
					    Preferences.getBoolean(activity, PrefKeys.PREF_NAME, PrefKeys.FIRST_TIME_INSTALL));
				}
				// Must stay after the comparison: it records the current agent for the next login
				// to compare against.
				Preferences.putString(activity, PrefKeys.PREF_NAME, PrefKeys.LAST_AGENT_ID,
				    Preferences.getString(activity, PrefKeys.PREF_NAME, PrefKeys.AGENT_ID));

				// endregion

				if (!Preferences.contains(activity, PrefKeys.PREF_NAME,
				    String.valueOf(agentInfo.getAgentId()))) {
					// First login for this agent id on the device: the id itself is the key and
					// the current time in milliseconds is the value, and a unique-user analytics
					// event is logged when analytics is enabled.
					Preferences.putLong(activity, PrefKeys.PREF_NAME,
					    String.valueOf(agentInfo.getAgentId()),
					    Calendar.getInstance(Locale.US).getTimeInMillis());
					if (AppConfig.isAnalyticsEnabled()) {
						Bundle bundle = new Bundle();
						bundle.putString("content_type",
						    "Unique User Login");
						EdmApplication.analytics.logEvent("select_content",
						    bundle);
					}
				} else {
					// On a repeat login, both branches overwrite the stored time for this agent
					// with the current time.
					String stringDate = Preferences.getStoredValue(activity, PrefKeys.PREF_NAME,
					    String.valueOf(agentInfo.getAgentId()));
					if (!NetworkUtils.isNotEmpty(stringDate)) {
						Preferences.putLong(activity, PrefKeys.PREF_NAME,
						    String.valueOf(agentInfo.getAgentId()),
						    Calendar.getInstance(Locale.US).getTimeInMillis());
					} else {
						Preferences.putLong(activity, PrefKeys.PREF_NAME,
						    String.valueOf(agentInfo.getAgentId()),
						    Calendar.getInstance(Locale.US).getTimeInMillis());
					}
				}

				// Starts the permission, image and navigation chain; the loading dialog stays up
				// until navigateAfterLogin dismisses it.
				activity.onLoggedIn();
				EdmApplication.fetchSmartApplianceManufacturer();

				AccountActions.subscribeToTopic(Preferences.getUserId(activity, 0), true);

			} else {
				// The loading dialog is closed before any error dialog or registration screen; any
				// exception from dismiss is ignored.
				try {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				} catch (Exception exce) {
					// Ignore it
				}
				// A failed social login is treated as a new user. Existing store purchases are
				// checked before registration, and onSetupFinished resumes once the connection is
				// up.
				if (socialLoginInfo != null) {
					if (billingManager.isConnected()) {
						checkExistingSubscription();
					} else {
						billingManager.connect(this, this);
					}

				} else {

					// For email and password login, the failure response is cast to a String and
					// shown as the alert message.
					DialogFactory.showOkDialog(activity, PrefKeys.ALERT_TITLE, (String) response);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// endregion

	public void onLoggedIn() {
		// Runs after a successful login; the profile sync waits until storage access is granted.
		requestStoragePermission();
	}

	private void requestStoragePermission() {
		// region Runtime Permission

		if (ContextCompat.checkSelfPermission(ReLoginActivity.this,
		    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// Either request's outcome arrives in onRequestPermissionsResult under
				// storagePermissionRequestCode.
				if (ActivityCompat.shouldShowRequestPermissionRationale(
				    ReLoginActivity.this,
				    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					requestPermissions(
					    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE
					    },
					    storagePermissionRequestCode);
				} else {
					requestPermissions(
					    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE
					    },
					    storagePermissionRequestCode);
				}
			}
		} else {
			// Permission already granted: go straight to the image sync, whose onResult callback
			// leads on to navigation.
			syncProfileImage();
		}

		// endregion
	}

	// Opens the dashboard, the payment dialog or the free trial screen depending on the login status
	private void navigateAfterLogin() {
		try {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				try {
					loadingDialog.dismiss();
				} catch (Exception me) {
					// Do nothing
				}
			}
			if (subscriptionStatus != null) {
				// Status 1 returns with no navigation, leaving the user on this screen.
				if (subscriptionStatus.getInt("status") == 1) {
					return;
				}
				if (subscriptionStatus.getBoolean("haspaymentplatform")) {

					// Shows the subscription dialog with server-provided message, button text and
					// target, passing 110011, the request code that onActivityResult checks.
					AccountActions.showSubscriptionDialog(activity, subscriptionStatus.getString("message"),
					    subscriptionStatus.getString("buttontext"),
					    subscriptionStatus.getString("navigateto"),
					    subscriptionStatus.getBoolean("haspaymentplatform"), 110011);
					return;
				}
				Intent startAgentNotificationActivity = new Intent(this,
				    ReStartFreeTrialActivity.class);
				startAgentNotificationActivity.putExtra("SHOULD_NAVIGATE_BACK",
				    true);
				// The free trial screen reports back under 110011; RESULT_OK clears
				// subscriptionStatus, so the next navigateAfterLogin call reaches the dashboard.
				startActivityForResult(startAgentNotificationActivity, 110011);
				return;
			}
			Intent intent = new Intent(this, AgentDashboardActivity.class);
			startActivity(intent);
			// finishAffinity closes this screen and the activities below it in the task, so back
			// does not return to login.
			finishAffinity();
		} catch (JSONException e_1) {
			e_1.printStackTrace();
		}
	}

	private void syncProfileImage() {
		try {

			// Replaces agentInfo with the stored agent row for the saved id, so onResult later
			// updates that row.
			AgentRepository agentInfoHandler = new AgentRepository(this);
			agentInfo = agentInfoHandler
			    .findByAgentId(Preferences.getString(this, PrefKeys.PREF_NAME, PrefKeys.AGENT_ID));
			// This activity is the callback, so onResult receives the download result and then
			// navigates; any exception here stops before navigation.
			ImageDownloadTask profileImageUpload = new ImageDownloadTask(null, 4, this);
			profileImageUpload.execute(new String[] { agentInfo.getVideoThumbSrc() });
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_re_login);
		activity = ReLoginActivity.this;
		// Clears any profile image path left by an earlier Facebook login.
		Preferences.remove(this, PrefKeys.PREF_NAME, PrefKeys.PROFILE_IMAGE_PATH);
		// Obtained here but connected only when a registration path needs it.
		billingManager = BillingManager.getInstance();
		initViews();
	}

	public void loginWithOrderId(String orderId) {
		// A connection type of 0 shows the no-network dialog instead of sending.
		if (NetworkUtils.getConnectionType(activity) != 0) {
			// The loading dialog is created once and reused across login attempts.
			if (loadingDialog == null) {
				loadingDialog = DialogFactory.createDialog(activity, getString(R.string.loading),
				    getString(R.string.please_wait));
			}
			loadingDialog.show();
			WebServiceResponseHandler successCallback = new WebServiceResponseHandler(this);
			WebServiceExecutor orderIdExecutor = new WebServiceExecutor(
			    activity, successCallback);
			// The order id result goes through WebServiceResponseHandler to handleLoginResponse,
			// the same path as ordinary login.
			orderIdExecutor.send(WebServiceExecutor.RequestType.LoginViaOrderId, null,
			    orderId);
		} else {
			DialogFactory.showOkDialog(activity, PrefKeys.NO_NETWORK_TITLE, PrefKeys.NO_NETWORK_MESSAGE);
		}

	}

	public void initViews() {
		emailEditText = (EditText) findViewById(R.id.edt_email);
		passwordEditText = (EditText) findViewById(R.id.edt_password);
		loginButton = (TheButton) findViewById(R.id.login_button);
		loginButton.setOnClickEventListener(this);
		findViewById(R.id.email_signup).setOnClickListener(this);
		findViewById(R.id.signup_with_fb_button).setOnClickListener(this);
		findViewById(R.id.forgot_password).setOnClickListener(this);
		// The validator calls onInputValid and onInputInvalid, which switch the login button
		// between states 5 and 4; onItemClick2 logs in only in state 5.
		InputValidator inputValidator = new InputValidator(this);
		inputValidator.watch(emailEditText, passwordEditText);
	}

	/**
	 * To check if the user has already subscribed or not
	 */
	private void checkExistingSubscription() {
		// Raw List; SubscriptionChoiceListener casts its first entry to Purchase, which is safe
		// only because the dialog appears for a non-empty list.
		List purchaseList = billingManager.getSubscriptions();
		// Any existing purchase offers login by its order id instead of registration.
		if (purchaseList != null && purchaseList.size() > 0) {
			ConfirmDialog.DialogActionListener listener = new SubscriptionChoiceListener(this, purchaseList);
			DialogFactory.createDialogWithTwoOptions(this, getString(R.string.already_subscribed),
					getString(R.string.active_subscription_detected), getString(R.string.ok), getString(R.string.cancel_text),
					listener).show();
		} else {
			try {
				// A Facebook-based registration needs both fields; otherwise the plain
				// registration screen opens.
				if (socialLoginInfo != null && socialProfile != null) {
					// Registers user with social login details
					Intent i = new Intent(activity,
							ReGetStartedActivity.class);
					i.putExtra("socialmedia", socialLoginInfo);
					// Each name or email extra is added only when the Facebook profile contains
					// that key.
					if (socialProfile.has("first_name")) {
						i.putExtra("firstname",
								socialProfile.getString("first_name"));
					}
					if (socialProfile.has("last_name")) {
						i.putExtra("lastname",
								socialProfile.getString("last_name"));
					}
					if (socialProfile.has("email")) {
						i.putExtra("emailaddress",
								socialProfile.getString("email"));
					}
					activity.startActivity(i);
				} else {
					Intent i = new Intent(getApplicationContext(),
							ReGetStartedActivity.class);
					startActivity(i);
				}

			} catch (JSONException e_1) {
				e_1.printStackTrace();
			}
		}
	}

	@Override
	public void onItemClick2(View view, int state) {
		// State 5 with a non-empty trimmed email logs in; state 5 with an empty email shows the
		// required-email dialog; any other state shows the default message.
		if (state == 5 && NetworkUtils.isNotEmpty(emailEditText.getText().toString().trim())) {
			// Do login
			login();
		} else if (state == 5 && !NetworkUtils.isNotEmpty(emailEditText.getText().toString().trim())) {
			DialogFactory.showOkDialog(activity, PrefKeys.ALERT_TITLE, PrefKeys.EMAIL_REQUIRED_MESSAGE);
		} else {
			Toast.makeText(this, Messages.DEFAULT_MESSAGE, Toast.LENGTH_SHORT).show();
		}
	}

	public void login() {
		if (socialLoginInfo != null) {
			NetworkUtils.hideKeyboard(activity, loginButton);
		}
		if (NetworkUtils.getConnectionType(activity) != 0) {
			if (loadingDialog == null) {
				loadingDialog = DialogFactory.createDialog(activity, getString(R.string.loading),
				    getString(R.string.please_wait));
			}
			loadingDialog.show();
			// Logs the user in through the web service
			ProLoginResponseHandler successCallback = new ProLoginResponseHandler(this);
			WebServiceExecutor webServiceExecutor = new WebServiceExecutor(
			    activity, successCallback);
			// Social login sends an empty email and password followed by provider, id and token;
			// email login sends the trimmed email and the untrimmed password.
			if (socialLoginInfo != null) {
				// Attempts login with social media details
				webServiceExecutor.send(WebServiceExecutor.RequestType.ProLogin,
				    null, "", "",
				    socialLoginInfo[0], socialLoginInfo[1], socialLoginInfo[2]);
			} else {
				// Attempts login with email and password
				webServiceExecutor.send(WebServiceExecutor.RequestType.ProLogin,
				    null, emailEditText.getText().toString().trim(),
				    passwordEditText.getText().toString());
			}

		} else {
			DialogFactory.showOkDialog(activity, PrefKeys.NO_NETWORK_TITLE, PrefKeys.NO_NETWORK_MESSAGE);
		}
	}

	// region To Facebook Login Callback
	FacebookManager.PagesListener facebookCallback = new FacebookLoginCallback(this);
	// endregion

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing a showing dialog keeps its window from leaking after the activity is
		// destroyed; any failure is ignored.
		Dialog dialog = loadingDialog;
		if (dialog != null && dialog.isShowing()) {
			try {
				loadingDialog.dismiss();
			} catch (Exception ex) {
				// Ignore it.
			}
		}
	}

	@Override
	public void onInputValid() {

		// Sets the state only when it differs, skipping redundant changes on each validation
		// event.
		if (loginButton.getState() != 5) {
			loginButton.setState((byte) 5);
		}
	}

	@Override
	public void onInputInvalid() {
		if (loginButton.getState() != 4) {
			loginButton.setState((byte) 4);
		}
	}

	// region Only For Runtime Permission for Android M & Above
	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       String[] permissions,
	                                       int[] grantResults) {
		switch (requestCode) {
		case storagePermissionRequestCode:
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// When granted, navigation follows from onResult after the image sync; when
				// denied, navigation runs directly without the image.
				syncProfileImage();
				Toast.makeText(this, "Permission Granted!",
				    Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "Permission Denied!",
				    Toast.LENGTH_SHORT).show();
				navigateAfterLogin();
			}
			break;
		}
	}

	// endregion

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 110011 is the subscription or free trial screen started by navigateAfterLogin; any other
		// code is passed to the Facebook manager.
		if (requestCode == 110011) {
			if (resultCode == RESULT_OK) {
				subscriptionStatus = null;
			}
			navigateAfterLogin();
		} else {
			// Requires that the Facebook button was clicked first, since only that creates
			// facebookManager.
			facebookManager.handleActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onSetupFailed(int error) {
		// A billing setup failure stops the registration path with an error dialog.
		DialogFactory.showOkDialog(this, PrefKeys.ALERT_TITLE,
		    getString(R.string.google_account_error));
	}

	@Override
	public void onSetupFinished() {
		// Resumes the registration path that was waiting for billing to connect.
		checkExistingSubscription();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.signup_with_fb_button:
			// Signup with Facebook button
			LoginManager.getInstance().logOut();
			facebookManager = new FacebookManager(this,
			    facebookCallback, false);
			facebookManager.requestEmailPermission();
			break;
		case R.id.email_signup:
			// Email sign-up checks existing purchases first, connecting billing if needed, and
			// onSetupFinished resumes the check.
			if (billingManager.isConnected()) {
				checkExistingSubscription();
			} else {
				billingManager.connect(this, this);
			}
			break;
		case R.id.forgot_password:
			startActivity(new Intent(this,
			    ReForgotPasswordActivity.class));
		default:
			// Do nothing!
			break;
		}
	}

	@Override
	public void onResult(String imageUrl) {
		try {
			// Saves the returned value into the stored agent row matched by agent_id, then
			// navigates; any exception stops before navigation.
			agentInfo.setVideoThumbSrc(imageUrl);
			new AgentRepository(this).update2(agentInfo,
			    "agent_id=?",
			    new String[] { String.valueOf(agentInfo.getAgentId()) });
			navigateAfterLogin();
		} catch (Exception e_1) {
			e_1.printStackTrace();
		}
	}
}
