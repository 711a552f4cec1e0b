/*
 * Fetches payment info for the platform in user[0] and maps data.transaction_platform to a number
 * after lower-casing: droid 0, ios 1, web 2. Null is returned when the field is missing, JSON
 * null, empty or another value, or when an exception occurs. A non-positive statuscode returns the
 * server message.
 */
package app.webservice.response;

import android.content.Context;
import android.util.Log;

import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class TransactionPlatformService implements ServiceRequest {
    private String platform;

    public TransactionPlatformService(String[] user) {
        platform = user[0];
    }

    @Override
    public Object parseResponse(JSONObject response, Context context) {
        Integer transactionPlatform = null;

        try {
            int result = Integer.parseInt(response.getString("statuscode"));

            if (result > 0) {
                JSONObject paymentInfo = response.getJSONObject("data");
                // isNull covers both an absent key and an explicit JSON null, so the getString
                // calls below only run on a present value.
                if (!paymentInfo.isNull("transaction_platform") && paymentInfo.getString("transaction_platform").length() != 0){

                    // Lower-casing first means "iOS" becomes "ios" and maps to 1, while "android"
                    // matches none and leaves null.
                    if (paymentInfo.getString("transaction_platform").toLowerCase().contentEquals("droid")) {
                        transactionPlatform = 0;
                    } else if (paymentInfo.getString("transaction_platform").toLowerCase().contentEquals("ios")) {
                        transactionPlatform = 1;
                    } else if (paymentInfo.getString("transaction_platform").toLowerCase().contentEquals("web")) {
                        transactionPlatform = 2;
                    }
                }
            } else {
                return response.getString("message");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return transactionPlatform;
    }

    @Override
    public Call<String> createCall(RestAPIs restAPIs, HashMap<String, String> headers) {
        Call<String> call = restAPIs.getPaymentInfo(headers, this.platform);
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
        return call;
    }
}
