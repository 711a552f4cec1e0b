package app.asynctask;

import android.os.AsyncTask;

import app.callback.Callback2;
import app.util.PrefKeys;

/**
 * Builds one string by concatenating an error text for each failed field. An empty result means
 * every check passed.
 */
public class FieldValidationTask extends AsyncTask<String, Void, String> {

	private Callback2 callback;
	private boolean includeAccount = false;

	public FieldValidationTask(boolean includeAccount, Callback2 callback) {
		this.callback = callback;
		this.includeAccount = includeAccount;
	}

	private boolean isTooShort(String value, int minimumLength) {
		return (value == null || value.length() < minimumLength);
	}

	@Override
	protected String doInBackground(String... strings) {
		String msg = "";
		try {
			// With includeAccount set, fields 0 and 1 are not checked. Indexes 7 and 14 are never
			// checked.
			if (!includeAccount) {
			 if (isTooShort(strings[0], 1))
				msg += PrefKeys.errorParam0;
			 if (isTooShort(strings[1], 1))
				msg += PrefKeys.errorParam1;
			}
			if(isTooShort(strings[2], 1))
				msg += PrefKeys.errorParam2;
			if(isTooShort(strings[3], 1))
				msg += PrefKeys.errorParam3;
			if(isTooShort(strings[4], 1))
				msg += PrefKeys.errorParam4;
			// Field 5 needs at least 5 characters. An empty value reports only errorParam5.
			if(isTooShort(strings[5], 1))
				msg += PrefKeys.errorParam5;
			else if (isTooShort(strings[5], 5))
				msg += PrefKeys.errorParam5Short;
			if(isTooShort(strings[6], 1))
				msg += PrefKeys.errorParam6;
			if(isTooShort(strings[8], 1))
				msg += PrefKeys.errorParam8;
			if(isTooShort(strings[9], 1))
				msg += PrefKeys.errorParam9;
			// Field 10 must be an integer from 1 to 25000. Non-numeric text throws, which ends all
			// later checks and returns the messages gathered so far.
			if(isTooShort(strings[10], 1))
				msg += PrefKeys.errorParam10Empty;
			else if (Integer.parseInt(strings[10]) == 0)
				msg += PrefKeys.errorParam10Zero;
			else if (Integer.parseInt(strings[10]) > 25000)
				msg += PrefKeys.errorParam10Large;
			if(isTooShort(strings[11], 1))
				msg += PrefKeys.errorParam11;
			if(isTooShort(strings[12], 1))
				msg += PrefKeys.errorParam12;
			if(isTooShort(strings[13], 1))
				msg += PrefKeys.errorParam13;
			if(isTooShort(strings[15], 1))
				msg += PrefKeys.errorParam15;
			if(isTooShort(strings[16], 1))
				msg += PrefKeys.errorParam16;
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		return msg;
	}

	@Override
	protected void onPostExecute(String message) {
		super.onPostExecute(message);
		callback.onResult(message);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// onComplete fires before validation starts; onResult fires after it ends.
		callback.onComplete();
	}
}
