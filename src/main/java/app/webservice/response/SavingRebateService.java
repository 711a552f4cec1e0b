package app.webservice.response;

import android.content.Context;
import android.util.Log;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.OptionSelectionRepository;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;

import app.homeprofile.model.Stats;
import app.util.PrefKeys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Uploads the stored answers of the given questions for one home. params are the question ids,
 * then the user id, then the home id. Returns the uploaded selections (an ArrayList) on success,
 * otherwise the server message.
 */
public class SavingRebateService implements ServiceRequest {

    private final String[] params;
    private final ArrayList<Stats> selections = new ArrayList<>();

    public SavingRebateService(String[] params) {
        this.params = params;
    }

    @Override
    public Object parseResponse(JSONObject response, Context context) {
        try {
            if (Integer.parseInt(response.getString("statuscode")) > 0) {
                return selections;
            } else
                return response.getString("message");
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<SavingRebateService>>::||Method||<<parseResponse>>::||Error||->" + e);
            EdmApplication.logError("SavingRebateService", "parseResponse", e.toString());
        }
        return PrefKeys.ERROR_RESPONSE;
    }

    /**
     * Each answer is sent with the keys GetHomeDataService reads back.
     */
    @Override
    public Call<String> createCall(RestAPIs restAPIs, HashMap<String, String> headers) {
        String userId = params[params.length - 2];
        String homeId = params[params.length - 1];
        ArrayList<Integer> questionIds = new ArrayList<>();
        for (int i = 0; i < params.length - 2; i++) {
            questionIds.add(Integer.parseInt(params[i]));
        }
        if (!questionIds.isEmpty()) {
            for (Stats stats : new OptionSelectionRepository(EdmApplication.appContext).getSelectionsByQuestionIds(questionIds)) {
                if (String.valueOf(stats.getRank()).equals(homeId)) {
                    selections.add(stats);
                }
            }
        }
        HashMap[] homeData = new HashMap[selections.size()];
        for (int i = 0; i < homeData.length; i++) {
            Stats stats = selections.get(i);
            HashMap<String, Object> answer = new HashMap<>();
            answer.put("userid", userId);
            answer.put("questionid", stats.getPassed());
            answer.put("selected_mapped_ids", stats.getAnswered());
            answer.put("rating", stats.getFailed());
            answer.put("exclusivevalue", stats.getNote() == null ? "" : stats.getNote());
            homeData[i] = answer;
        }
        Call<String> call = restAPIs.updateHomeData(headers, userId, homeId, homeData);
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
        Log.d("Request\u00a0Params:", ":" + new JSONArray(Arrays.asList(homeData)).toString());
        return call;
    }
}
