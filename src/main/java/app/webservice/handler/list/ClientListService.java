/*
 * Downloads the full client list together with its contacts and replaces both local tables with
 * them. createCall sends params[0] as the only request argument. parseResponse deserializes the
 * data object into a CustomerContactsResponse. On a positive statuscode it clears and refills the
 * lead table through UserRepository, then the contact table through ContactDao, and returns the
 * raw response object. A non-positive statuscode returns the server message.
 */
package app.webservice.handler.list;

import android.content.Context;
import android.util.Log;

import app.response.CustomerContactsResponse;
import app.webservice.response.ServiceRequest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsario.app.infrastructure.sqlite.dao.ContactDao;
import com.melsario.app.infrastructure.sqlite.dao.UserRepository;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class ClientListService implements ServiceRequest {

    private final String[] params;

    public ClientListService(String[] params) {
        this.params = params;

    }

    @Override
    public Object parseResponse(JSONObject response, Context context) {
        try{
            int statusCode=Integer.parseInt(response.getString("statuscode"));
            if(statusCode>0){
                JSONObject dataObject=response.getJSONObject("data");

                UserRepository homeLeadRepository=new UserRepository(context);
                Gson gson = new GsonBuilder().create();
                CustomerContactsResponse customerLeadsResponse=gson.fromJson(dataObject.toString(),CustomerContactsResponse.class);
                // Each table is cleared before its batch is saved, so records missing from this
                // reply do not survive; the delete must come before the save or the new rows would
                // be removed too.
                homeLeadRepository.delete2(null,null);
                homeLeadRepository.applyBatch2(homeLeadRepository.buildSaveOperations(customerLeadsResponse.getCustomers()));
                ContactDao contactDao=new ContactDao(context);
                contactDao.delete2(null,null);
                contactDao.applyBatch2(contactDao.buildSaveOperations(customerLeadsResponse.getContacts()));
                // The caller gets the original JSON rather than the parsed
                // CustomerContactsResponse, unlike the paged lead request, which returns its
                // parsed page.
                return  response;
            }else{
                return response.getString("message");
            }
        }catch (Exception e){
            e.printStackTrace();
            // A failure while parsing or storing returns a message string, as a non-positive
            // statuscode does, so callers do not mistake it for success.
            return e.toString();
        }
    }

    @Override
    public Call<String> createCall(RestAPIs restAPIs, HashMap<String, String> headers) {
        Call<String> call=restAPIs.getClientList(headers, params[0]);
        Log.d("Request\u00A0URL:", ":" + call.request().url().toString());
        return call;
    }
}
