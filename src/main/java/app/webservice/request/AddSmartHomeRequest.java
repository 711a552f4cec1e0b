/*
 * Registers a new home address with the server and, once it is accepted, stores a matching local
 * record. The constructor nests ids[2..5] into an address map beside the agent and aid values, so
 * ids needs at least six entries. createCall posts that body with ids[0] as the path argument.
 * parseResponse later reuses the same array to fill the stored Review, so both steps rely on the
 * same ids.
 */
package app.webservice.request;

import android.content.Context;
import android.util.Log;

import app.homeprofile.model.Review;
import app.webservice.response.ServiceRequest;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao2.PropertyDao;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class AddSmartHomeRequest implements ServiceRequest{
    private String[] ids;
    private final HashMap<String, Object> body;
    public AddSmartHomeRequest(String[] ids){
        this.ids = ids;
        body = new HashMap<>();
        body.put("agentid", ids[0]);
        body.put("aid", ids[1]);
        HashMap<String, String> address = new HashMap<>();
        address.put("address", ids[2]);
        address.put("state", ids[3]);
        address.put("zip", ids[4]);
        address.put("city", ids[5]);
        body.put("address", address);
    }
    @Override
    public Object parseResponse(JSONObject responseLine, Context context) {
        try {
            if (Integer.parseInt(responseLine.getString("statuscode")) > 0) {


                // On success the returned statuscode doubles as the new address id, and the
                // melsaRio and lite ids start at zero.
                Review review = new Review();
                // ids[0] must be numeric here. Otherwise NumberFormatException falls to the
                // generic catch and null is returned, although the server has already accepted the
                // home.
                review.setAgentId(Integer.parseInt(ids[0]));
                review.setAddressId(responseLine.getInt("statuscode"));
                review.setMelsaRioId(0);
                review.setLiteId(0);
                Review.ReviewAddress address = review.new ReviewAddress();
                address.setStreet(ids[2]);
                address.setState(ids[3]);
                address.setZip(ids[4]);
                address.setCity(ids[5]);
                review.setAddress(address);
                // The note reads street, city, state-zip, for example 12 Oak St, Austin, TX-78701.
                review.setNote(ids[2] + ", " + ids[5] + ", " + ids[3] + "-" + ids[4]);
                long ts = EdmApplication.getCurrentTime();
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
                Date timestamp = new Date(ts);
                String curDate = dateFormat.format(timestamp);
                // The extra field holds the current application time formatted as MM/dd/yyyy in
                // the device locale.
                review.setExtra(curDate);
                PropertyDao dao = new PropertyDao(context);
                dao.save(review);

                return review;
            } else {
                return responseLine.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<AddSmartHomeService>>::||Method||<<getResponse>>::||Error||->" + e);
            EdmApplication.logError("ProAddMelsaRioLiteService", "parseResponse", e.toString());
        }catch (Exception ex) {
            ex.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<AddSmartHomeService>>::||Method||<<getResponse>>::||Error||->" + ex);
            EdmApplication.logError("ProAddMelsaRioLiteService", "parseResponse", ex.toString());

        }
        // Reached after any caught exception, including a failed local save, and the caller then
        // sees null.
        return null;
    }

    @Override
    public Call<String> createCall(RestAPIs webService, HashMap<String, String> headerMap) {
        Call<String> call = webService.addSmartHome(headerMap, ids[0],
                body);
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
        return call;
    }
}
