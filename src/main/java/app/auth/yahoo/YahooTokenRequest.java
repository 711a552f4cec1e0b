/*
 * Prepares Yahoo's OAuth 2.0 authorization-code token exchange. The constructor maps params[0..3]
 * to client_id, client_secret, redirect_uri and code, and adds grant_type. createCall passes the
 * URL and that map to RestAPIs.getYahooToken. parseResponse returns the reply JSON unchanged, or
 * PrefKeys.NO_RESPONSE when there is none.
 */
package app.auth.yahoo;

import android.content.Context;
import android.util.Log;

import app.webservice.response.ServiceRequest;

import app.util.PrefKeys;

import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class YahooTokenRequest implements ServiceRequest {

    private final String tokenUrl;
    private final HashMap<String, String> tokenParams;

    public YahooTokenRequest(String params[]) {
        // The system property "melsario.yahoo.token.url" can override the token endpoint.
        this.tokenUrl = System.getProperty("melsario.yahoo.token.url", "https://api.login.yahoo.com/oauth2/get_token");
        this.tokenParams = new HashMap<>();
        // params needs at least four entries, and their order must match these keys.
        this.tokenParams.put("client_id", params[0]);
        this.tokenParams.put("client_secret", params[1]);
        this.tokenParams.put("redirect_uri", params[2]);
        this.tokenParams.put("code", params[3]);
        this.tokenParams.put("grant_type", "authorization_code");
    }

    @Override
    public Object parseResponse(JSONObject response, Context context) {
        if (response != null) {
            return response;
        } else {
            return PrefKeys.NO_RESPONSE;
        }
    }

    @Override
    public Call<String> createCall(RestAPIs restAPIs, HashMap<String, String> params) {
        // The params argument is not used; the form fields come from the map built in the
        // constructor.
        Call<String> call = restAPIs.getYahooToken(tokenUrl, tokenParams);
        Log.d("Request\u00a0URL:",":"+call.request().url().toString());
        return call;
    }
}
