/*
 * Builds a Summary for each element of the decrypted JSON array, taking subsecid as its total,
 * secid as its offset and sectionname as its label. Each Summary is cached, keyed by its
 * subsection id.
 */
package app.data.dao;

import android.content.Context;
import android.util.Log;

import app.homeprofile.model.Summary;

import com.melsario.app.infrastructure.application.EdmApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubSectionDao extends BaseDao {

    private String tag3 = "SubSectionDAO";
    public SubSectionDao(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void parse(String jsonArray){

        JSONObject object;

        try {

            JSONArray jArray = new JSONArray(jsonArray);
            int length = jArray.length();

            for (int index=0; index < length; index++) {
            object = jArray.getJSONObject(index);

            Summary summary = new Summary();
            // isNull is true both for a missing key and for a JSON null. optString renders a
            // number as text, so {"subsecid":12,"secid":3} gives a total of 12 and an offset of 3.
            if (!object.isNull("subsecid"))
                summary.setTotal(Integer.parseInt(object.optString("subsecid").toString()));
            if (!object.isNull("secid"))
                summary.setOffset(Integer.parseInt(object.optString("secid").toString()));
            if (object.optString("sectionname") != "null")
                summary.setLabel(object.optString("sectionname"));
            // The entry is cached under its total, 12 in that example. A repeated subsection id
            // overwrites the earlier Summary.
            cache.put(summary.getTotal(),summary);

        } }catch (JSONException e) {
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<" + this.tag3 + ">>::||Method||<<" + "parse" + ">>" +
                    "::||Error||->" + e);
            String tag = this.tag3;
            EdmApplication.logError(tag, "parse",e.toString());
        }
    }
}
