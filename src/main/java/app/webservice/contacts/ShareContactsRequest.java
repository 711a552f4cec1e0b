/*
 * Builds a request that shares contact lists for one id and returns the server reply unchanged.
 * The body is fixed at construction, so ids needs at least one entry by then, and createCall also
 * sends ids[0] as the path argument.
 */
package app.webservice.contacts;

import android.content.Context;
import android.util.Log;

import app.webservice.response.ServiceRequest;

import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class ShareContactsRequest implements ServiceRequest{
    private final String[] ids;
    private final HashMap<String, Object> body;
    public ShareContactsRequest(HashMap[] contactLists, String... ids){
        this.ids = ids;
        body = new HashMap<>();
        body.put("id", ids[0]);
        body.put("contactlist", contactLists);
    }


    @Override
    public Object parseResponse(JSONObject response, Context context) {
        // There is no status check, so success and error replies alike come back as the raw JSON.
        return response;
    }

    @Override
    public Call<String> createCall(RestAPIs webService, HashMap<String, String> headerMap) {
        Call<String> call = webService.shareContacts(headerMap, ids[0],
                body);
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
        return call;
    }
}
