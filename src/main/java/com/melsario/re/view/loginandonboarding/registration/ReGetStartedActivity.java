/*
 * Collects first name, last name, email and zip for a new agent, prefilled from intent extras, and
 * sends a registration request that SignupResponseHandler answers. A RequiredFieldsWatcher drives
 * the next button's state, and onItemClick2 with position 1 validates email and zip before
 * registering. A separate path, reached through retryStoragePermission, checks storage permission,
 * loads the stored agent, downloads its video thumbnail, saves the local path back and opens the
 * zip-code screen. The three legal text views each open their page with a view intent.
 */
package com.melsario.re.view.loginandonboarding.registration;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.homeprofile.model.LeadDetails;
import app.asynctask.ImageDownloadTask;
import app.ui.helper.DialogFactory;
import app.util.Messages;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import app.payments.FormValidator;
import app.payments.RequiredFieldsWatcher;
import app.listeners.ItemClickListener;

import com.melsario.app.infrastructure.sqlite.dao.AgentRepository;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.R;
import com.melsario.re.view.customviews.TheButton;

import java.util.LinkedHashMap;

public class ReGetStartedActivity extends Activity implements RequiredFieldsWatcher.RequiredFieldsListener,
		ItemClickListener, ImageDownloadTask.DownloadCallback, View.OnClickListener {

	private TheButton nextButton;
	private EditText firstNameField;
	private EditText lastNameField;
	private EditText emailField;
	private EditText zipField;
	/**
	 * Optional intent extra; when present, its first three entries become registration parameters
	 * 7 to 9, so it must hold at least three items.
	 */
	private String[] socialMedia;
	private String logTag = "ReGetStartedActivity";
	/**
	 * Set in loadAgent and used again in onResult, so onResult depends on loadAgent having run
	 * first.
	 */
	private LeadDetails agent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_re_get_started);
		bindViews();
	}

	private void bindViews() {

		nextButton = (TheButton) findViewById(R.id.next_button);
        firstNameField = (EditText) findViewById(R.id.edt_fname);
		lastNameField = (EditText) findViewById(R.id.edt_lname);
		emailField = (EditText) findViewById(R.id.edt_email);
		zipField = (EditText) findViewById(R.id.edt_zip);

		// Extras are read once here; a missing name or email extra leaves that field empty for the
		// user to fill.
		socialMedia = getIntent().getStringArrayExtra("socialmedia");
		String firstName = getIntent().getStringExtra("firstname");
		String lastName = getIntent().getStringExtra("lastname");
		String emailAddress = getIntent().getStringExtra("emailaddress");

		if (firstName != null) {
			firstNameField.setText(firstName);
		}

		if (lastName != null) {
			lastNameField.setText(lastName);
		}

		if (emailAddress != null) {
			emailField.setText(emailAddress);
		}

		// The watcher reports back through onAllFieldsFilled and onFieldsIncomplete, which set the
		// next button's state.
		RequiredFieldsWatcher rfw = new RequiredFieldsWatcher(this);
		rfw.watch(firstNameField, lastNameField, emailField, zipField);

		nextButton.setOnClickEventListener(this);
		TextView termsOfUseText = (TextView) findViewById(R.id.terms_of_use_text);
        TextView paymentTermsText = (TextView) findViewById(R.id.payment_terms_text);
        TextView privacyPolicyText = (TextView) findViewById(R.id.privacy_policy_text);
		termsOfUseText.setText(Html.fromHtml(getResources().getString(R.string.terms_of_use_text)));
		paymentTermsText.setText(Html.fromHtml(getResources().getString(R.string.payment_terms_text)));
		privacyPolicyText.setText(Html.fromHtml(getResources().getString(R.string.privacy_policy_text)));
		termsOfUseText.setOnClickListener(this);
		paymentTermsText.setOnClickListener(this);
		privacyPolicyText.setOnClickListener(this);
	}

	/**
	 * Method to register agent
	 */
	private void registerAgent() {
		NetworkUtils.dismissKeyboard(this, nextButton);
		// With network state 0 this returns after the dialog, before any preference write or
		// request.
		if (NetworkUtils.getNetworkState(this) == 0) {
			DialogFactory.showOkDialog(this, PrefKeys.TITLE_NO_NETWORK, PrefKeys.MSG_NO_NETWORK);
			return;
		}

		WebServiceExecutor.ResultListener listener = new SignupResponseHandler(this);
		WebServiceExecutor executor = new WebServiceExecutor(this, listener);
		String firstName = firstNameField.getText().toString().trim();
		String lastName = lastNameField.getText().toString().trim();
		// The stored name joins first and last with no space, so "Ana" and "Lee" become "AnaLee",
		// while params[5] below uses "Ana Lee".
		Preferences.putString(this, PrefKeys.PREF_FILE, PrefKeys.KEY_NAME, (firstName + lastName));

		String[] params;

		// Both arrays share the same first seven entries: the names, the fixed "HSBLANK" and
		// "Phone_Number" values, the trimmed lower-case email, the spaced full name and "0". The
		// social branch adds socialMedia[0] to socialMedia[2] as entries 7 to 9.
		if (socialMedia == null) {

			params = new String[7];
			params[0] = firstName;
			params[1] = lastName;
			params[2] = "HSBLANK";
			params[3] = emailField.getText().toString().trim().toLowerCase();
			params[4] = "Phone_Number";
			params[5] = (firstName + " " + lastName);
			params[6] = String.valueOf(0);

		} else {

			params = new String[10];
			params[0] = firstName;
			params[1] = lastName;
			params[2] = "HSBLANK";
			params[3] = emailField.getText().toString().trim().toLowerCase();
			params[4] = "Phone_Number";
			params[5] = (firstName + " " + lastName);
			params[6] = String.valueOf(0);
			params[7] = socialMedia[0];
			params[8] = socialMedia[1];
			params[9] = socialMedia[2];
		}
			executor.send(WebServiceExecutor.RequestType.AgentRegistration, null, params);



	}

	/**
	 * Method to validate and start Agent Registration.
	 */
	private void validateAndRegister() {

		// validation type ids mapped to the fields they check
		LinkedHashMap<Integer, View> viewMap = new LinkedHashMap<>();
		// LinkedHashMap keeps insertion order, so the email entry reaches the validator before the
		// zip entry.
		viewMap.put(102, emailField);
		viewMap.put(103, zipField);

		String errMsg = FormValidator.validateAll(viewMap);
		// An empty message means every check passed; any text blocks registration and is shown
		// as-is.
		if (errMsg.length() > 0) {
			DialogFactory.showOkDialog(this, PrefKeys.TITLE_ERROR, errMsg);
		} else {
			registerAgent();
		}
	}

	@Override
	public void onAllFieldsFilled() {
		// setState is called only when the state actually changes.
		if (nextButton.getState() != 1) {
			nextButton.setState((byte) 1);
		}
	}

	@Override
	public void onFieldsIncomplete() {
		if (nextButton.getState() != 0) {
			nextButton.setState((byte) 0);
		}
	}

	@Override
	public void onItemClick2(View view, int position) {
		// Position 1 is the same value onAllFieldsFilled gives the button state, and it is the
		// only case that registers; any other value shows the incomplete-form toast.
		if (position == 1) {
			validateAndRegister();
		} else {
			Toast.makeText(ReGetStartedActivity.this, Messages.INCOMPLETE_FORM, Toast.LENGTH_SHORT).show();
		}
	}

	private void openZipCodesScreen() {
		startActivity(new Intent(ReGetStartedActivity.this, ZipCodesActivity.class));
		// finishAffinity closes this activity and those beneath it in the task, so Back cannot
		// return to the sign-up form.
		finishAffinity();
	}

	private void loadAgent() {
		try {
			AgentRepository agentRepository = new AgentRepository(this);
			// The agent is looked up by the id stored in preferences. Any exception here is only
			// printed, and the zip-code screen then opens only if the download's onResult later
			// runs.
			agent = agentRepository.findByAgentId(Preferences.getString(this, PrefKeys.PREF_FILE, PrefKeys.KEY_AGENT_ID));
			// The download's local path comes back through onResult(String).
			ImageDownloadTask task = new ImageDownloadTask(null, 4, this);
			task.execute(agent.getVideoThumbUrl());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void checkStoragePermission() {
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			// Both branches make the same request with code 1, so the rationale check does not
			// change behavior; the answer arrives in onRequestPermissionsResult.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
			} else {
				requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
			}
		} else {
			loadAgent();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[],
										   int[] grantResults) {
		switch (requestCode) {
			case 1: {
				// An empty grantResults array counts as denied; a denial still moves on to the
				// zip-code screen, just without the thumbnail.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					loadAgent();
					Toast.makeText(this, "Permission Granted!", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, "Permission Denied!", Toast.LENGTH_SHORT).show();
					openZipCodesScreen();
				}
			}
		}
	}

	public void retryStoragePermission() {
		checkStoragePermission();
	}

	@Override
	public void onResult(String path) {
		try {
			// Stores the downloaded file's path on the agent and writes the row back, keyed by
			// agent_id. It then opens the zip-code screen; an exception in any step skips that
			// navigation.
			agent.setVideoThumbSrc(path);
			AgentRepository agentRepository = new AgentRepository(this);
			agentRepository.update2(agent, "agent_id=?", new String[]{String.valueOf(agent.getAgentId())});
			openZipCodesScreen();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		int vId = view.getId();
		// Each of the three legal text views registered in bindViews maps to its own page address.
		String url = "";
		switch(vId) {
			case R.id.terms_of_use_text: {
				url = "http://www.realtyhub.example/terms-of-use/";
				break;
			}
			case R.id.payment_terms_text: {
				url = "http://www.realtyhub.example/payment/";
				break;
			}
			case R.id.privacy_policy_text: {
				url = "http://www.realtyhub.example/privacy/";
				break;
			}


		}
		// ACTION_VIEW hands the address to whichever installed app handles web links.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(intent);
	}
}
