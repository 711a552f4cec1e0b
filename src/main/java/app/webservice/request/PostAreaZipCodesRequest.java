/*
 * Sends an agent's zip codes to the server and then rebuilds the local zip table from the server's
 * reply. The constructor fixes the body from ids[0] and the zips array. parseResponse keeps up to
 * five entries not marked deleted, runs a delete on the zip table and saves them in one batch. It
 * returns the JSON on success or errorResult on any failure.
 */
package app.webservice.request;

import android.content.Context;
import android.util.Log;

import app.homeprofile.model.AccountInfo;
import app.util.PrefKeys;
import app.util.Preferences;
import app.webservice.response.ServiceRequest;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.ZipCodeRepository;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class PostAreaZipCodesRequest implements ServiceRequest{
    private HashMap<String, Object> body;
    private String[] ids;
    public PostAreaZipCodesRequest(HashMap[] zips, String[] ids){

        this.ids = ids;
        body = new HashMap<>();
        body.put("agentid", ids[0]);
        body.put("zips", zips);
    }
    @Override
    public Object parseResponse(JSONObject responseLine, Context context) {

        try {
            if(Integer.parseInt(responseLine.getString("statuscode")) > 0 ) {
                ArrayList<AccountInfo> zips = new ArrayList<AccountInfo>();
                // Missing or null data leaves zips empty, and the delete and an empty save below
                // still run.
                if(!responseLine.isNull("data")) {
                    // Every saved row carries the preference returned for 0 as its value, and one
                    // timestamp serves as both its created and modified time.
                    String appKey = Preferences.getPreference(context, 0);
                    long ts = EdmApplication.getCurrentTime();
                    JSONArray array = responseLine.getJSONArray("data");
                    for(int i=0; i<array.length(); i++) {
                        JSONObject entity = array.getJSONObject(i);
                        // Entries flagged deleted are skipped and do not count toward the limit.
                        if(entity.getBoolean("deleted")){
                            continue;
                        }
                        AccountInfo info = new AccountInfo();
                        info.setEnabled(false);
                        info.setLabel(entity.getString("zip"));
                        info.setValue(appKey);
                        info.setModifiedTime(ts);
                        info.setCreatedTime(ts);
                        zips.add(info);
                        // Stops at five kept entries, so eight live zips yield only the first five
                        // in array order.
                        if(zips.size() == 5){
                            break;
                        }
                    }
                }
                ZipCodeRepository repository = new ZipCodeRepository(context);
                // The delete runs before the save even when zips is empty.
                repository.delete2(null, null);
                repository.applyBatch2(repository.buildSaveOperations(zips));
                return responseLine;
            } else {
                return responseLine.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<AddZipCodesService>>::||Method||<<getResponse>>::||Error||->" + e);
            EdmApplication.logError("AddZipCodesService", "parseResponse", e.toString());
            return PrefKeys.errorResult;
        }
    }

    @Override
    public Call<String> createCall(RestAPIs webService, HashMap<String, String> headerMap) {
        Call<String> call = webService.postAreaZipCodes(headerMap, ids[0],
                body);
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
        // Logs the whole outgoing body, including every zip entry.
        Log.d("Request\u00a0Params:", ":" + new JSONObject(body).toString());
        return call;
    }
}
