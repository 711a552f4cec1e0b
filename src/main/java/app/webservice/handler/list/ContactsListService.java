/*
 * Downloads the contact list for two request parameters and saves it in the local contact table
 * without clearing the table first. parseResponse deserializes the data object into a
 * PagedContactResponse. It applies delete operations built from UserRepository's emails, then
 * applies save operations for the received contacts. A positive statuscode returns the raw
 * response; any other returns the server message.
 */
package app.webservice.handler.list;

import android.content.Context;
import android.util.Log;

import app.response.PagedContactResponse;
import app.webservice.response.ServiceRequest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsario.app.infrastructure.sqlite.dao.ContactDao;
import com.melsario.app.infrastructure.sqlite.dao.UserRepository;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class ContactsListService implements ServiceRequest {

    private final String[] params;

    public ContactsListService(String[] params) {
        this.params = params;

    }

    @Override
    public Object parseResponse(JSONObject response, Context context) {
        // Set only in the catch block; every path through the try returns before the final return,
        // so the value returned there is always the exception text.
        String failure = null;
        try{
            int statusCode=Integer.parseInt(response.getString("statuscode"));
            if(statusCode>0){
                JSONObject dataObject=response.getJSONObject("data");

                Gson gson = new GsonBuilder().create();
                PagedContactResponse pagedContactResponse=gson.fromJson(dataObject.toString(),PagedContactResponse.class);
                ContactDao contactDao=new ContactDao(context);
                UserRepository userRepository=new UserRepository(context);
                // Here the email-based deletes run before the save, the reverse of the paged
                // contact request, so the contacts in this reply are written after the deletes and
                // are not removed by them.
                contactDao.applyBatch2(contactDao.buildDeleteOperations(userRepository.getEmails()));
                contactDao.applyBatch2(contactDao.buildSaveOperations(pagedContactResponse.getContactList()));
                return  response;
            }else{
                return response.getString("message");
            }
        }catch (Exception e){
            e.printStackTrace();
            failure = e.toString();
        }
        // Success returns the raw response; failures, including errors while parsing or saving,
        // return a message string.
        return failure;
    }

    @Override
    public Call<String> createCall(RestAPIs restAPIs, HashMap<String, String> headers) {
        Call<String> call=restAPIs.getContactsList(headers, params[0], params[1]);
        Log.d("Request\u00A0URL:", ":" + call.request().url().toString());
        return call;
    }
}
