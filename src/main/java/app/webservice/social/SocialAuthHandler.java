/*
 * Turns a positional string array into a keyed body of social-network settings and sends it
 * through socialAuth. The body is built once in the constructor, and the reply object comes back
 * unchanged.
 */
package app.webservice.social;

import android.content.Context;

import app.webservice.response.ServiceRequest;

import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Sends the social authentication settings of an agent.
 */
public class SocialAuthHandler implements ServiceRequest {
    private final String[] params;
    private final HashMap<String, Object> fields;

    public SocialAuthHandler(String[] options) {
        this.params = options;
        this.fields = new HashMap<>();
        fields.put("agentid", options[0]);
        fields.put("smid", options[1]);
        fields.put("mid", options[2]);
        fields.put("name", options[3]);
        fields.put("isactive", options[4]);
        // For Email only six elements are read: index 5 becomes autoleadgen and param1 is fixed to
        // "NA". For any other network, index 5 goes to param1 instead, so the same position maps
        // to a different key depending on the name at index 3.
        if (options[3].contentEquals("Email")) {
            fields.put("autoleadgen", options[5]);
            fields.put("param1", "NA");
        } else {
            fields.put("param1", options[5]);
            // With seven or fewer elements only param1 is sent. With more, indexes 6 to 9 fill
            // param2 to param5, and each later key is added only when the array reaches it. For
            // example, a length of 13 adds pkey1 to pkey3 but not postblog, postnews or
            // autoleadgen.
            if (options.length > 7) {
                fields.put("param2", options[6]);
                fields.put("param3", options[7]);
                fields.put("param4", options[8]);
                fields.put("param5", options[9]);
                if (options.length >= 11) fields.put("pkey1", options[10]);
                if (options.length >= 12) fields.put("pkey2", options[11]);
                if (options.length >= 13) fields.put("pkey3", options[12]);
                if (options.length >= 14) fields.put("postblog", options[13]);
                if (options.length >= 15) fields.put("postnews", options[14]);
                if (options.length >= 16) fields.put("autoleadgen", options[15]);
            }
        }
    }

    @Override
    public Object parseResponse(JSONObject jsonObject, Context context) {
        return jsonObject;
    }

    @Override
    public Call<String> createCall(RestAPIs restAPIs, HashMap<String, String> headers) {
        // options[0] is sent twice: as the path argument here, and as agentid inside the body.
        return restAPIs.socialAuth(headers, params[0], fields);
    }
}
