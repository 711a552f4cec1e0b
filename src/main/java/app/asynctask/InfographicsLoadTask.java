/*
 * Loads a bundled list of infographics from the app's assets and returns it to a Callback2.
 * onPreExecute shows a loading dialog and calls onComplete before the work starts. doInBackground
 * reads and parses the asset file. onPostExecute dismisses the dialog and passes the list to
 * onResult, or null on any failure.
 */
package app.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import app.callback.Callback2;
import app.homeprofile.model.ContactInfo;
import app.ui.helper.DialogFactory;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.ui.view.custom_views.ConfirmDialog;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loading infographics
 */
public class InfographicsLoadTask extends AsyncTask<String, Integer, ArrayList<ContactInfo>> {

    private ConfirmDialog dialog = null;
    /**
     * A weak reference, so a task that outlives its screen does not keep the context alive.
     */
    private WeakReference<Context> contextRef;
    private final Callback2 callback;

    public InfographicsLoadTask(Context activityRef, Callback2 callback) {
        this.contextRef = new WeakReference<Context>(activityRef);
        this.callback = callback;
    }

    /**
     * Each entry's image, thumbnail, title and share_url strings are stored in the firstName,
     * phone, email and city fields of a ContactInfo, and both timestamps get the same current
     * time. A missing key in any entry throws, so the whole list is lost rather than just that
     * entry being skipped.
     */
    private ArrayList<ContactInfo> parseInfographics(JSONObject jsonObject) throws JSONException {
        ArrayList<ContactInfo> infographics = new ArrayList<ContactInfo>();
        JSONArray infographicsArray = jsonObject.getJSONArray("data");
        long mcurrentTime = EdmApplication.getCurrentTime();
        for (int i = 0; i < infographicsArray.length(); i++) {
            ContactInfo infographic = new ContactInfo();
            infographic.setFirstName(infographicsArray.getJSONObject(i).getString("image"));
            infographic.setPhone(infographicsArray.getJSONObject(i).getString("thumbnail"));
            infographic.setEmail(infographicsArray.getJSONObject(i).getString("title"));
            infographic.setCity(infographicsArray.getJSONObject(i).getString("share_url"));
            infographic.setModifiedTime(mcurrentTime);
            infographic.setCreatedTime(mcurrentTime);
            infographics.add(infographic);
        }
        return infographics;
    }

    @Override
    protected ArrayList<ContactInfo> doInBackground(String... params) {
        InputStream is;
        try {
            is = contextRef.get().getAssets().open("infographics.json");
            // The buffer is sized from available() and filled by a single read call; the task's
            // input params are never used.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");

            JSONObject jsonObject = new JSONObject(json);
            return parseInfographics(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<ContactInfo> contactInfos) {
        super.onPostExecute(contactInfos);
        if (dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
        this.callback.onResult(contactInfos);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog = DialogFactory.createDialog(contextRef.get(), "Loading.", "Please Wait ...");
        dialog.show();
        this.callback.onComplete();
    }
}
