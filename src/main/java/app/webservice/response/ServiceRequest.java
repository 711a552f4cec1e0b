/*
 * Contract for one web service call: createCall builds the Retrofit call from the headers, and
 * parseResponse turns the returned JSON into a result object.
 */
package app.webservice.response;

import android.content.Context;

import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public interface ServiceRequest {

    Object parseResponse(JSONObject response, Context context);

    Call<String> createCall(RestAPIs apiService,HashMap<String, String> headerMap);

}
