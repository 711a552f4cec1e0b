/*
 * Turns the decrypted JSON array that BaseDao hands over into Session objects and stores each one
 * in the shared cache, keyed by its section id. For each element, sectionid becomes the count,
 * sectionname the label and audiopath the code.
 */
package app.data.dao;

import android.content.Context;
import android.util.Log;

import app.homeprofile.model.Session;

import com.melsario.app.infrastructure.application.EdmApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SectionDao extends BaseDao {

    private final String tag2 = "SectionDAO";


    public SectionDao(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void parse(String jsonArray) {

        JSONObject object;

        try {

            JSONArray jArray = new JSONArray(jsonArray);
            int length = jArray.length();

            for (int index=0; index < length; index++) {
                object = jArray.getJSONObject(index);

                Session session = new Session();
                // An empty sectionid or the literal text "null" is skipped. Any other non-numeric
                // text makes Integer.parseInt throw NumberFormatException, which this
                // JSONException handler does not catch, so it reaches the catch in BaseDao's
                // constructor.
                if (!object.optString("sectionid").isEmpty() && !"null".equals(object.optString("sectionid")))
                    session.setCount(Integer.parseInt(object.optString("sectionid").toString()));
                if (object.optString("sectionname") != "null")
                    session.setLabel(object.optString("sectionname"));
                if (object.optString("audiopath")!= "null")
                    session.setCode(object.optString("audiopath"));

                // A later element with the same section id replaces the earlier Session. Elements
                // stored before a failing one stay in the cache.
                cache.put(session.getCount(),session);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<SectionDAO>>::||Method||<<" + "parse" + ">>" +
                    "::||Error||->" + e);
            String tag1 = "parse";
            EdmApplication.logError("SectionDAO",tag1,e.toString());
        }
    }
}
