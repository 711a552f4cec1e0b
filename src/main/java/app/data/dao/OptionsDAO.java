/*
 * Parses the decrypted options JSON array into OptionItem objects and puts each into the inherited
 * cache under its option id. The optid field becomes position, option the label, iconpath the
 * value, and rating the type, which is read only when present and not the text null.
 */
package app.data.dao;

import android.content.Context;
import android.util.Log;

import app.homeprofile.model.OptionItem;

import com.melsario.app.infrastructure.application.EdmApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptionsDAO extends BaseDao {

	private String tag4 = "OptionsDAO";

	public OptionsDAO(Context context, int jsonFileResId) {
		super(context, jsonFileResId);
	}

	@Override
	public void parse(String jsonData) {
		try {
			JSONArray jsnarry = new JSONArray(jsonData);
			int total = jsnarry.length();
			for (int i = 0; i < total; i++) {
				JSONObject json_data = jsnarry.getJSONObject(i);
				OptionItem item = new OptionItem();
				if (json_data.optString("optid")!="null"){
					item.setPosition(Integer.parseInt(json_data.optString("optid").toString()));
				}
				if (json_data.optString("option")!="null"){
					item.setLabel(json_data.optString("option"));
				}
				if (json_data.optString("iconpath")!="null"){
					item.setValue(json_data.optString("iconpath"));
				}
				if (json_data.has("rating") && !"null".equals(json_data.optString("rating"))){
					item.setType(Integer.parseInt(json_data.optString("rating").toString()));
				}
				cache.put(item.getPosition(), item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.w("ErrorTracker","||Class||<<OptionsDAO>>::||Method||<<jsonparser>>::||Error||->" + e);
			EdmApplication.logError(tag4, new Object() {}.getClass().getEnclosingMethod().getName(), e.toString());
		}
	}
}
