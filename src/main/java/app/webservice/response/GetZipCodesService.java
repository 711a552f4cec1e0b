/*
 * Loads the user's service-area zip codes and replaces the local zip-code table with them.
 * parseResponse turns each entry of data.zips not flagged as deleted into an AccountInfo and stops
 * after five. Each entry gets the preference at index 0 as its value and one shared current time
 * as both its created and modified time. It then clears ZipCodeRepository, saves the list and
 * returns it. A non-positive statuscode returns the server message; exceptions are logged and
 * PrefKeys.ERROR is returned.
 */
package app.webservice.response;

import android.content.Context;
import android.util.Log;

import app.homeprofile.model.AccountInfo;
import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.ZipCodeRepository;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import app.util.PrefKeys;
import app.util.Preferences;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class GetZipCodesService implements ServiceRequest {

    private final String[] params;

    public GetZipCodesService(String[] params) {
        this.params = params;
    }

    @Override
    public Object parseResponse(JSONObject response, Context context) {
        try{
            int statusCode=Integer.parseInt(response.getString("statuscode"));
            if(statusCode>0){
                ArrayList<AccountInfo> zipCodes=new ArrayList<>();
                // isNull is true for both a missing key and an explicit JSON null; either gives an
                // empty list, and that empty list still clears the stored zip codes below.
                if(!response.isNull("data")){
                    String email=Preferences.getPreference(context, 0);
                    // The time is read once before the loop, so every zip code saved in one call
                    // carries the same timestamp.
                    long currentTime=EdmApplication.getCurrentTime();
                    JSONObject dataObject=response.getJSONObject("data");
                    JSONArray zipArray=dataObject.getJSONArray("zips");
                    for(int i=0; i<zipArray.length();i++){
                        JSONObject leadObject= zipArray.getJSONObject(i);
                        // Deleted entries are skipped and do not count toward the limit. For
                        // example, with zips A (deleted), B, C, D, E, F and G, the list becomes B
                        // to F and G is never read.
                        if(!leadObject.getBoolean("deleted")) {

                            AccountInfo zipCode=new AccountInfo();
                            zipCode.setEnabled(false);
                            zipCode.setLabel(leadObject.getString("zip"));
                            zipCode.setValue(email);
                            zipCode.setModifiedTime(currentTime);
                            zipCode.setCreatedTime(currentTime);
                            zipCodes.add(zipCode);
                            // keep at most five zip codes
                            if(zipCodes.size()==5){
                                break;
                            }
                        }
                    }
                }
                ZipCodeRepository getAccountRepository=new ZipCodeRepository(context);
                // The table is cleared even when the list is empty, so a successful reply always
                // leaves exactly the received zip codes stored.
                getAccountRepository.delete2(null,null);
                getAccountRepository.applyBatch2(getAccountRepository.buildSaveOperations(zipCodes));
                return zipCodes;
            }else{
                return response.getString("message");
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<"+GetZipCodesService.class.getSimpleName()+">>::||Method||<<"+"getResponse"+">>::||Error||->"+e);
            EdmApplication.logError("GetZipCodesService", "parseResponse", e.toString());
        }
        return PrefKeys.ERROR;
    }

    @Override
    public Call<String> createCall(RestAPIs restAPIs, HashMap<String, String> headers) {
        Call<String> call=restAPIs.getAreaZipCodes(headers,params[0]);
        Log.d("Request\u00A0URL:", ":" + call.request().url().toString());
        return call;
    }
}
