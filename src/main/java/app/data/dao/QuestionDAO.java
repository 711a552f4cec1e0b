/*
 * Parses the questions JSON array into Option objects cached by question id: queid gives the id,
 * question the label, sequence the sort order, iconpath the value and viewtypeid the count.
 */
package app.data.dao;

import android.content.Context;
import android.util.Log;

import app.homeprofile.model.Option;

import com.melsario.app.infrastructure.application.EdmApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionDAO extends BaseDao {

	private String tag5 = "QuestionDAO";

	public QuestionDAO(Context context, int jsonFileResId) {
		super(context, jsonFileResId);
	}
	@Override
	public void parse(String jsonData) {
		try {
			JSONArray jsnarry = new JSONArray(jsonData);
			int total=jsnarry.length();
			for (int i = 0; i < total; i++) {
				JSONObject json_data = jsnarry.getJSONObject(i);
				Option option = new Option();
				// Numeric fields are read only when not JSON null; an entry without queid is
				// cached under whatever id a new Option starts with.
				if (!json_data.isNull("queid")) {
					option.setId(Integer.parseInt(json_data.optString("queid").toString()));
				}
				if (json_data.optString("question") != "null") {
					option.setLabel(json_data.optString("question"));
				}
				if (!json_data.isNull("sequence")) {
					option.setSortOrder(Integer.parseInt(json_data.optString("sequence").toString()));
				}
				if (json_data.optString("iconpath") != "null") {
					option.setValue(json_data.optString("iconpath"));
				}
				if (!json_data.isNull("viewtypeid")) {
					option.setCount(Integer.parseInt(json_data.optString("viewtypeid")));
				}
				cache.put(option.getId(), option);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.w("ErrorTracker","||Class||<<" + this.tag5 + ">>::||Method||<<" + "parse" + ">>::||Error||->" + e);
			EdmApplication.logError(this.tag5, "parse", e.toString());		
		}
	}
}
