/*
 * Fetches one page of contacts, stores it locally and returns the parsed page. createCall passes
 * params[0] to params[3] with a page size fixed at fifty, and params[2] is the page number.
 * parseResponse deserializes the data object into a PagedContactResponse, clears the contact table
 * on page 1, and saves the page. It then applies delete operations built from the emails that
 * UserRepository returns. Non-positive statuscodes return the server message and exceptions return
 * PrefKeys.ERROR.
 */
package app.webservice.handler.list;

import android.content.Context;
import android.util.Log;

import app.response.PagedContactResponse;
import app.webservice.response.ServiceRequest;
import app.util.PrefKeys;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsario.app.infrastructure.sqlite.dao.ContactDao;
import com.melsario.app.infrastructure.sqlite.dao.UserRepository;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class ContactsListPageService implements ServiceRequest {

    private final String[] params;

    public ContactsListPageService(String[] params) {
        this.params = params;

    }

    @Override
    public Object parseResponse(JSONObject response, Context context) {
        try{
            int statusCode=Integer.parseInt(response.getString("statuscode"));
            if(statusCode>0){
                JSONObject dataObject=response.getJSONObject("data");

                Gson gson = new GsonBuilder().create();
                PagedContactResponse pagedContactResponse=gson.fromJson(dataObject.toString(),PagedContactResponse.class);
                ContactDao contactDao=new ContactDao(context);
                // page 1 replaces the stored list
                if(Integer.parseInt(params[2])==1){
                    contactDao.delete2(null, null);
                }
                contactDao.applyBatch2(contactDao.buildSaveOperations(pagedContactResponse.getContactList()));
                UserRepository userRepository=new UserRepository(context);
                // The email-based deletes are applied after the save, so rows they match are
                // removed even if this page has just written them; swapping the two batches would
                // let those rows stay.
                contactDao.applyBatch2(contactDao.buildDeleteOperations(userRepository.getEmails()));
                return  pagedContactResponse;
            }else{
                return response.getString("message");
            }
        }catch (Exception e){
            e.printStackTrace();
           return PrefKeys.ERROR;
        }
    }

    @Override
    public Call<String> createCall(RestAPIs restAPIs, HashMap<String, String> headers) {
        // The page size here is fifty, against ten for the client lead pages.
        Call<String> call=restAPIs.getContactsListPage(headers, params[0],params[1],params[2],"50",params[3]);
        Log.d("Request\u00A0URL:", ":" + call.request().url().toString());
        return call;
    }
}
