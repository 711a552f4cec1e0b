/*
 * Downloads smart appliance categories for one id, stores them locally and derives a provider list
 * from them. parseResponse first writes the categories through SmartAppDao and then asks that DAO
 * for distinct cids, so the provider step sees the rows just saved. Each category whose client id
 * is among those cids becomes one provider row, written through CategoryDao.
 */
package app.webservice.request;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsario.app.infrastructure.sqlite.dao2.CategoryDao;
import com.melsario.app.infrastructure.sqlite.dao2.SmartAppDao;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import app.homeprofile.model.ProviderInfo;
import app.homeprofile.model.SmartAppCategory;
import app.response.DataResponse;
import app.util.PrefKeys;
import app.webservice.response.ServiceRequest;

public class GetSmartApplianceManufacturerRequest implements ServiceRequest{
    private String[] ids;
    public GetSmartApplianceManufacturerRequest(String[] ids){
        this.ids = ids;
    }
    @Override
    public Object parseResponse(JSONObject responseLine, Context context) {
        try {
            if(responseLine.has("statuscode") && Integer.parseInt(responseLine.getString("statuscode")) > 0) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                Gson gson = gsonBuilder.create();
                DataResponse response = gson.fromJson(responseLine.toString(), DataResponse.class);
                // This unchecked cast assumes the data field was deserialized into
                // SmartAppCategory items.
                ArrayList<SmartAppCategory> subCategories = (ArrayList<SmartAppCategory>) response.getData();
                SmartAppDao dao = new SmartAppDao(context);
                dao.applyBatch2(dao.toOperations(subCategories));

                ArrayList<ProviderInfo> list = new ArrayList<>();
                CategoryDao categoryDao = new CategoryDao(context);
                // This local list shadows the ids field. Entries are removed as they are used, so
                // each client id yields at most one provider. For example, two categories with
                // client id 7 give one provider named after the first of them.
                ArrayList<Integer> ids = dao.getDistinctCids();

                for(SmartAppCategory category : subCategories){
                    if(ids.contains(category.getClientId())){
                        ProviderInfo info = new ProviderInfo();
                        info.setProviderId(category.getClientId());
                        info.setProviderName(category.getCategory());
                        list.add(info);
                        ids.remove(Integer.valueOf(info.getProviderId()));
                    }
                }
                categoryDao.applyBatch2(categoryDao.toOperations(list));
                return responseLine;
            } else {
                return responseLine.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returned after any exception, and nothing is logged beyond the stack trace.
        return PrefKeys.errorResult;
    }

    @Override
    public Call<String> createCall(RestAPIs webservice, HashMap<String, String> headerMap) {
        Call<String> call = webservice.getSmartApplianceManufacturer(headerMap, ids[0]);
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
        return call;
    }
}
