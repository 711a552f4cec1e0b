/*
 * Lets the agent enter up to five zip codes and sends them to the server, marking previously saved
 * codes that were removed as deleted. When opened from the navigation drawer, it shows a header
 * with Save and Back, hides the skip area and requests the current codes. Offline, it falls back
 * to the local repository. savedZipCodes links loading and saving: each entered code found there
 * is taken out, and whatever remains is sent as deleted. The next button is enabled whenever any
 * field has non-blank text, and a click on the skip area opens the free-trial screen.
 */
package com.melsario.re.view.loginandonboarding.registration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.homeprofile.model.AccountInfo;
import app.ui.helper.DialogFactory;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import app.listeners.ItemClickListener;
import app.listeners.ViewActionListener;

import com.melsario.app.infrastructure.sqlite.dao.ZipCodeRepository;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.re.R;
import com.melsario.re.view.customviews.ActionHeaderBar;
import com.melsario.re.view.customviews.TheButton;
import com.melsario.re.view.loginandonboarding.billing.ReStartFreeTrialActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ZipCodesActivity extends AppCompatActivity implements View.OnClickListener, ItemClickListener,
		TextWatcher, ViewActionListener {

	private EditText zipCode1Field;
	private EditText zipCode2Field;
	private EditText zipCode3Field;
	private EditText zipCode4Field;
	private EditText zipCode5Field;
	private TheButton nextButton;
	/**
	 * Filled by loadSavedZips and changed during collectAndSaveZips: matched codes are removed, so
	 * after a save it holds only the codes sent as deleted.
	 */
	private ArrayList<AccountInfo> savedZipCodes;
	/**
	 * Decides both the screen's layout mode in bindViews and whether Back closes the screen.
	 */
	boolean fromNavigationDrawer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area_of_service);
		Intent intent = getIntent();
		if (intent != null) {
			// This must be set before bindViews, which branches on the flag.
			if (getIntent().getBooleanExtra("FROM_NAVIGATION_DRAWER", false))
				fromNavigationDrawer = true;
		}
		bindViews();
	}

	private void bindViews() {
		nextButton = (TheButton) findViewById(R.id.next_button);
		LinearLayout skipLayout = (LinearLayout) findViewById(R.id.skip_layout);
		zipCode1Field = (EditText) findViewById(R.id.zip_code_1);
		zipCode2Field = (EditText) findViewById(R.id.zip_code_2);
		zipCode3Field = (EditText) findViewById(R.id.zip_code_3);
		zipCode4Field = (EditText) findViewById(R.id.zip_code_4);
		zipCode5Field = (EditText) findViewById(R.id.zip_code_5);
		zipCode1Field.addTextChangedListener(this);
		zipCode2Field.addTextChangedListener(this);
		zipCode3Field.addTextChangedListener(this);
		zipCode4Field.addTextChangedListener(this);
		zipCode5Field.addTextChangedListener(this);
		if (fromNavigationDrawer) {
			ActionHeaderBar hb = (ActionHeaderBar) findViewById(R.id.action_header_bar);
			hb.setBackVisible(true);
			hb.setAddButtonVisible(false);
			hb.setTextButton(true, getString(R.string.save_text));
			hb.setHeaderText("Manage Zip Codes");
			hb.setEventListener(this);
			nextButton.setText(getString(R.string.save_text));
			skipLayout.setVisibility(View.GONE);
			// Requested last in this branch, once the header and button are already configured.
			loadZipCodesFromServer();
		}
		skipLayout.setOnClickListener(this);
		nextButton.setOnClickEventListener(this);
	}

	final void loadSavedZips() {
		try {
			ZipCodeRepository repository = new ZipCodeRepository(this);
			// A failure is only printed and leaves the fields as they were.
			savedZipCodes = repository.queryList(null, null, null, null);
			fillZipFields();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void fillZipFields() {
		EditText field;
		int i = 0;
		// Codes fill the fields in list order; i only advances when a field is filled, so the
		// sixth and later codes fall to default and are skipped. Seven saved codes fill five
		// fields and ignore two.
		for (AccountInfo zipCode : savedZipCodes) {
			switch (i) {
				case 0:
					field = zipCode1Field;
					break;
				case 1:
					field = zipCode2Field;
					break;
				case 2:
					field = zipCode3Field;
					break;
				case 3:
					field = zipCode4Field;
					break;
				case 4:
					field = zipCode5Field;
					break;
				default:
					continue;
			}
			field.setText(zipCode.getLabel());
			i++;
		}
	}

	/**
	 * The fields are read in order and blank ones are dropped, so "12345", "", "67890" give two
	 * maps with "deleted" false.
	 */
	private void collectAndSaveZips() {
		ArrayList<HashMap<String, Object>> zipCodesSet = new ArrayList<>();
		String zipCode = zipCode1Field.getText().toString();
		addZipIfPresent(zipCode, zipCodesSet);
		zipCode = zipCode2Field.getText().toString();
		addZipIfPresent(zipCode, zipCodesSet);
		zipCode = zipCode3Field.getText().toString();
		addZipIfPresent(zipCode, zipCodesSet);
		zipCode = zipCode4Field.getText().toString();
		addZipIfPresent(zipCode, zipCodesSet);
		zipCode = zipCode5Field.getText().toString();
		addZipIfPresent(zipCode, zipCodesSet);
		// This runs after all five addZipIfPresent calls, so savedZipCodes has already lost every
		// code still entered. With saved {11111, 22222} and entered {22222, 33333}, the request
		// carries 22222 and 33333 as false and 11111 as true.
		if (savedZipCodes != null && savedZipCodes.size() > 0) {
			addDeletedZips(zipCodesSet);
		}
		saveZipCodes(zipCodesSet.toArray(new HashMap[0]));
	}

	private void addDeletedZips(ArrayList<HashMap<String, Object>> zipCodesSet) {
		for (AccountInfo savedZipCode : savedZipCodes) {
			HashMap<String, Object> zipCodeMap = new HashMap<>();
			zipCodeMap.put("zip", savedZipCode.getLabel());
			zipCodeMap.put("deleted", true);
			zipCodesSet.add(zipCodeMap);
		}
	}

	private void addZipIfPresent(String zipCode, ArrayList<HashMap<String, Object>> zipCodesSet) {
		// Whitespace-only text counts as empty, but a non-blank code is stored untrimmed.
		if (zipCode.trim().length() == 0) {
			return;
		}
		HashMap<String, Object> zipCodeMap = new HashMap<>();
		zipCodeMap.put("zip", zipCode);
		zipCodeMap.put("deleted", false);
		zipCodesSet.add(zipCodeMap);
		if (savedZipCodes != null && savedZipCodes.size() > 0) {
			AccountInfo removeZip = null;
			for (AccountInfo savedZipCode : savedZipCodes) {
				// contentEquals compares the exact text, so " 12345" does not match a saved
				// "12345"; only the first match is removed.
				if (savedZipCode.getLabel().contentEquals(zipCode)) {
					removeZip = savedZipCode;
					break;
				}
			}
			if (removeZip != null)
				savedZipCodes.remove(removeZip);
		}
	}

	private boolean validateZipLengths() {
		// Empty fields pass, and any non-empty field must be exactly 5 characters of untrimmed
		// text: "1234" fails and "" passes.
		if ((zipCode1Field.getText().toString().length() > 0 && zipCode1Field.getText().toString().length() != 5) ||
				(zipCode2Field.getText().toString().length() > 0 && zipCode2Field.getText().toString().length() != 5) ||
				(zipCode3Field.getText().toString().length() > 0 && zipCode3Field.getText().toString().length() != 5) ||
				(zipCode4Field.getText().toString().length() > 0 && zipCode4Field.getText().toString().length() != 5) ||
				(zipCode5Field.getText().toString().length() > 0 && zipCode5Field.getText().toString().length() != 5)) {
			DialogFactory.showOkDialog(this, PrefKeys.TITLE_ERROR, "Please enter valid 5 digit zip code(s).");
			return false;
		}
		return true;
	}

	private void saveZipCodes(HashMap<String, Object>[] zipCodeMaps) {
		// FreeTrialResponseHandler handles the reply; the maps go out with the same stored access
		// token used when loading.
		WebServiceExecutor.ResultListener listener = new FreeTrialResponseHandler(this);
		WebServiceExecutor executor = new WebServiceExecutor(this, listener);

		String authToken = Preferences.getAccessToken(this, 0);
		executor.send(WebServiceExecutor.RequestType.AddAreaZipCodes, zipCodeMaps, authToken);
	}

	@Override
	public void onItemClick2(View view, int position) {
		// When this is called from onViewAction, position is the button state, which
		// afterTextChanged sets to 1 only if some field has text.
		if (position != 1) {
			Toast.makeText(this, "Please enter at least one zip code.", Toast.LENGTH_SHORT).show();
			return;
		}
		if (NetworkUtils.getNetworkState(this) == 0) {
			DialogFactory.showOkDialog(this, PrefKeys.TITLE_ERROR, PrefKeys.MSG_NO_NETWORK);
			return;
		}
		// The length check comes after the network check and before collection, so any bad length
		// sends nothing.
		if (validateZipLengths())
			collectAndSaveZips();
	}


	/**
	 * Registered on the skip area in bindViews; it opens the free-trial screen and finishes this
	 * one.
	 */
	@Override
	public void onClick(View view) {
		startActivity(new Intent(ZipCodesActivity.this, ReStartFreeTrialActivity.class));
		finish();
	}

	private void loadZipCodesFromServer() {
		// Offline, the locally stored codes are shown; online, ZipCodesResponseHandler receives
		// the server reply.
		if (NetworkUtils.getNetworkState(this) == 0) {
			loadSavedZips();
			return;
		}

		WebServiceExecutor.ResultListener listener = new ZipCodesResponseHandler(this);
		WebServiceExecutor executor = new WebServiceExecutor(this, listener);
		String authToken = Preferences.getAccessToken(this, 0);
		executor.send(WebServiceExecutor.RequestType.GetAreaZipCodes, null, authToken);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// All five fields share this watcher, so any edit re-evaluates them all: state 1 if at
		// least one field has non-blank text, otherwise 0.
		if ((zipCode1Field.getText() != null && zipCode1Field.getText().toString().trim().length() > 0) ||
				(zipCode2Field.getText() != null && zipCode2Field.getText().toString().trim().length() > 0) ||
				(zipCode3Field.getText() != null && zipCode3Field.getText().toString().trim().length() > 0) ||
				(zipCode4Field.getText() != null && zipCode4Field.getText().toString().trim().length() > 0) ||
				(zipCode5Field.getText() != null && zipCode5Field.getText().toString().trim().length() > 0))
			nextButton.setState((byte) 1);
		else
			nextButton.setState((byte) 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Save passes the button state as position, so an all-blank form gets the toast instead of a
	 * request; any other action goes through onBackPressed.
	 */
	@Override
	public void onViewAction(View source, int action) {
		// 16 is the header's Save, which saves like the bottom button.
		if (action == 16)
			onItemClick2(source, nextButton.getState());
		else
			onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// Back closes the screen only when it was opened from the navigation drawer; in onboarding
		// it is ignored, leaving Next or skip.
		if (fromNavigationDrawer) {
			finish();
		}
	}

}
