package app.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.homeprofile.model.LeadItem;
import app.util.PrefKeys;
import app.util.Preferences;
import app.ui.helper.AppFlavor;
import app.ui.helper.DialogFactory;
import app.ui.helper.MultipartRequest;
import app.webservice.response.ApiEndpoints;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.ImageDao;
import com.melsario.app.ui.view.custom_views.ConfirmDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads one file plus form fields and reports to the callback one of: "Success", the server's
 * message, or "File cannot be uploaded.".
 */
public class UploadFileTask extends AsyncTask<String, Void, String> {
	private Context context;
	private ConfirmDialog progressDialog;
	private UploadCallback callback;
	private File uploadedFile;

	public interface UploadCallback {
		public void onResult(String results);
	}

	public UploadFileTask(Context context, UploadCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected String doInBackground(String... params) {
		String charset = "UTF-8";
		String uploadUrl =  ApiEndpoints.fileUploaderUrl;
		StringBuffer results = new StringBuffer();
		try {
			MultipartRequest multipart = new MultipartRequest(uploadUrl,
					charset);

			multipart.addField("authorization", "DroidAuth");
			multipart.addField("token", Preferences.getString(context, PrefKeys.prefsName,PrefKeys.tokenKey));
			multipart.addField("addressid", "");
			multipart.addField("homeselfeid", "");
			// Callers must pass at least two params: index 1 (image type) is read here, before the
			// length check below. Index 0 is the file path.
			multipart.addField("imagetype", params[1]);
			// A non-Pro, non-Re flavor with a positive user count sends the user id as both userid
			// and clientid. Every other case sends the agent id with appmode "pro".
			if (!AppFlavor.isPro() && !AppFlavor.isRe() && Preferences.getInt(context, PrefKeys.prefsName,PrefKeys.userCountKey) > 0) {
				multipart.addField("userid", Preferences.getString(context, PrefKeys.prefsName,PrefKeys.userIdKey));
				multipart.addField("clientid", Preferences.getString(context, PrefKeys.prefsName,PrefKeys.userIdKey));
			} else {
				multipart.addField("userid", Preferences.getString(context, PrefKeys.prefsName,PrefKeys.agentIdKey));
				multipart.addField("appmode", "pro");
				multipart.addField("agentid", Preferences.getString(context, PrefKeys.prefsName,PrefKeys.agentIdKey));
			}

			if (params.length > 0) {
				// A file part is added only for a non-empty path; otherwise the request carries
				// fields only.
				if (params[0] != null && params[0].length() > 0) {
					uploadedFile = new File(params[0]);
					multipart.addFile("file", uploadedFile);
				}
			}

			List<String> response = multipart.execute();
			System.out.println("SERVER REPLIED:");
			for (String line : response) {
				System.out.println(line);
				results.append(line);
			}
		} catch (IOException ex) {
			System.err.println(ex);
			EdmApplication.logError("UploadFileAsyncTask", "doInBackground", ex.toString());
			// The exception message takes the place of the reply body, so onPostExecute reports
			// the fixed failure text unless that message parses as a JSON object.
			return ex.getMessage();
		}
		return results.toString();
	}

	/**
	 * True only when the text parses as a JSON object; a JSON array or plain text gives false.
	 */
	public boolean isJson(String jsonString){
		try{
			new JSONObject(jsonString);
		} catch(JSONException ex){
			return false;
		}
		return true;
	}

	@Override
	protected void onPostExecute(String results) {
		String resp = "File cannot be uploaded.";
		try{
			// Any failure while dismissing is ignored so the callback below still runs.
			progressDialog.dismiss();
		}catch(Exception e){}

		// resp becomes "Success" as soon as the reply is a JSON object and stays so if a later
		// step in this block throws.
		if(isJson(results)) {
			resp = "Success";
			try {
				JSONObject feedObj = new JSONObject(results);
				JSONObject dataObj = feedObj.optJSONObject("data");

				// statuscode arrives as a string holding an integer. Only a positive value stores
				// the image; otherwise the server's message is reported.
				if (Integer.parseInt(feedObj.getString("statuscode")) > 0) {
					long crTime = EdmApplication.getCurrentTime();
					ImageDao imageDao = new ImageDao(context);
					LeadItem data = new LeadItem();
					data.setRank(dataObj.getInt("imageid"));
					// The label is the last path segment, e.g. ".../img/a.jpg" gives "a.jpg". A
					// URL with no "/" gives the whole string.
					data.setLabel(dataObj.getString("imageurl").substring(dataObj.getString("imageurl").lastIndexOf("/") + 1, dataObj.getString("imageurl").length()));
					data.setPriority(dataObj.getInt("imagetype"));
					data.setStatus(dataObj.getBoolean("status") ? 1 : 0);
					data.setCode(dataObj.getString("imageurl"));
					data.setNote(dataObj.getString("createddate"));
					if (!AppFlavor.isPro() && !AppFlavor.isRe()) {
						data.setTotal(Integer.parseInt(Preferences.getString(context, PrefKeys.prefsName,PrefKeys.agentIdKey)));
						data.setLevel(Integer.parseInt(Preferences.getString(context, PrefKeys.prefsName,PrefKeys.userIdKey)));
					} else {
						data.setTotal(Integer.parseInt(Preferences.getString(context, PrefKeys.prefsName,PrefKeys.agentIdKey)));
						data.setLevel(dataObj.getInt("userid") > 0 ? dataObj.getInt("userid") : 0);
					}
					data.setModifiedTime(crTime);
					data.setCreatedTime(crTime);
					imageDao.upsert(data);

				} else {
					resp = feedObj.getString("message");
				}

				// Reached for both positive and non-positive status codes, but skipped when an
				// earlier step in this block throws.
				if(uploadedFile.exists()) uploadedFile.delete();

			} catch (Exception ex) {
				ex.printStackTrace();
				Log.w("ErrorTracker", "||Class||<<ProGetProfileService>>::||Method||<<getAuthenticatedCustomerData>>::||Error||->" + ex);
			}
		}
		// Always called, with the failure text when the reply is not a JSON object.
		callback.onResult(resp);
		super.onPostExecute(results);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = DialogFactory.createDialog(context, "Loading.", "Uploading Image, Please Wait ...");
		progressDialog.show();
	}
}
