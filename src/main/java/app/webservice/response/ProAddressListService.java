/*
 * Fetches a customer address list and mirrors it into local storage. createCall passes the first
 * two params to getAddress. On a positive statuscode, parseResponse replaces the property table
 * with the parsed CustomerHome list and writes every nested HomeProfile to UserHomeDao. It returns
 * that list, the server message for a non-positive status, or the list as it stood when an
 * exception was caught.
 */
package app.webservice.response;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.UserHomeDao;
import com.melsario.app.infrastructure.sqlite.dao.PropertyTable;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import app.homeprofile.model.CustomerHome;
import app.homeprofile.model.HomeProfile;
import app.response.ListDataResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class ProAddressListService implements ServiceRequest {

    /**
     * Stored as given. createCall reads params[0] and params[1], so it needs at least two entries.
     */
    private final String[] params;

    public ProAddressListService(String[] params) {
        this.params = params;
    }

    @Override
    public Object parseResponse(JSONObject responseObj, Context ctx) {
        ArrayList<CustomerHome> customerHomes = new ArrayList<>();
        PropertyTable propertyTable = new PropertyTable(ctx);

        try {//=====================================refreshes existing list
            // The property table is cleared only for a positive status, so a failed refresh keeps
            // the stored list.
            if (Integer.parseInt(responseObj.getString("statuscode")) > 0) {
                // Runs before Gson parses the body. A parse failure after this point leaves the
                // table empty and returns the empty initial list.
                propertyTable.deleteAll();
                Gson gson = new GsonBuilder().create();
                ListDataResponse result = gson.fromJson(responseObj.toString(),
                        ListDataResponse.class);
                customerHomes = result.getData();
                //applyBatch new values
                propertyTable.applyBatch2(propertyTable.buildSaveOperations(customerHomes));
                //fetch all homes in properties
                ArrayList<HomeProfile> homeProfiles = new ArrayList<>();
                // Flattens each home's HomeProfile list into one list, e.g. homes with 2 and 0
                // profiles give 2 rows for UserHomeDao.
                for (CustomerHome customerHome : customerHomes) {
                    ArrayList<HomeProfile> sublist = customerHome.getHomeSelfEvals();
                    if(sublist.size()>0){
                        homeProfiles.addAll(sublist);
                    }
                }
                UserHomeDao homeDao2 = new UserHomeDao(ctx);
                homeDao2.applyBatch2(homeDao2.buildSaveOperations(homeProfiles));
            }else {
                return responseObj.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // exception logging : starts
            Log.w("ErrorTracker", "||Class||<<ProAddressListService>>::||Method||<<getResponse>>::"
                    + "||Error||->" + e);
            EdmApplication.logError(
                    "ProCompanyListService",
                    "parseResponse",
                    e.toString());
            // exception logging :ends

        }
        // Holds the parsed list on success. After an exception, it holds whatever had been
        // assigned by then.
        return customerHomes;
    }

    @Override
    public Call<String> createCall(RestAPIs restAPI, HashMap<String, String> headers) {
        final Call<String> call = restAPI.getAddress(headers, params[0], params[1]);
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());

        return call;
    }
}
