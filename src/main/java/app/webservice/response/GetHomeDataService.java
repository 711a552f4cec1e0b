/*
 * Turns a home-data response into local records. It reads three arrays from data and writes each
 * option-selection entry through OptionSelectionRepository. It then updates section and
 * sub-section entries, looked up by id in maps from two raw-resource DAOs, and stores them.
 * createCall sends params[0] and params[1]; the constructor parses params[1] into melsaRioId,
 * which parseResponse stamps on every record as rank, limit or count. The method returns the raw
 * response on success, the server message on a non-positive statuscode, and the option-selection
 * list built so far when parsing throws.
 */
package app.webservice.response;

import android.content.Context;
import android.util.Log;

import app.data.dao.SectionDao;
import app.homeprofile.model.Session;
import app.homeprofile.model.Stats;
import app.homeprofile.model.Summary;
import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.OptionSelectionRepository;
import com.melsario.app.infrastructure.sqlite.dao.SectionStore;
import com.melsario.app.infrastructure.sqlite.dao.SubSectionDao;
import com.melsario.app.infrastructure.webservice.executor.RestAPIs;
import com.melsario.re.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class GetHomeDataService implements ServiceRequest {
    private final String[] params;
    private String lastError = "";
    /**
     * Set once in the constructor; a params[1] that is not an integer throws NumberFormatException
     * there, before any request is built.
     */
    private int melsaRioId = 0;

    public GetHomeDataService(String[] params) {
        this.params = params;
        this.melsaRioId = Integer.parseInt(params[1]);
    }

    @Override
    public Object parseResponse(JSONObject response, Context context) {
        ArrayList<Summary> subSectionObjs = new ArrayList<>();
        ArrayList<Session> sectionObjs = new ArrayList<>();
        ArrayList<Stats> optionSelectionObjs = new ArrayList<>();
        OptionSelectionRepository mOptionSelectionEntityDao = new OptionSelectionRepository(context);
        SectionStore mSectionEntityDao = new SectionStore(context);
        SubSectionDao mSubsectionEntityDAO = new SubSectionDao(context);
        try {
            //check response error code
            //Response will be having code as > 0 for success and code < 0 for failure
            int result = Integer.parseInt(response.getString("statuscode"));
            // Any positive statuscode counts as success; zero and negatives return the message
            // instead, and a non-numeric code throws NumberFormatException, which the generic
            // catch below handles.
            if (result > 0) {
                // All three arrays must be present under data; a missing one throws JSONException
                // before any row is written.
                JSONArray optionSelections = response.getJSONObject("data").getJSONArray("objlstUserSelOptions");
                JSONArray secs = response.getJSONObject("data").getJSONArray("objlstSections");
                JSONArray subSecs = response.getJSONObject("data").getJSONArray("objlstSubSections");
                // One timestamp for the whole batch, so every row written by this call gets
                // identical created and modified times.
                long flexibleTime = EdmApplication.getCurrentTime();
                SectionDao mSectionDao = new SectionDao(context, R.raw.enc_sa_home_sections);
                // Section and sub-section entries from the response only update objects already in
                // these maps, keyed by sectionid and subsecid respectively.
                HashMap<Integer, Serializable> sectionsMap = mSectionDao.getAll();
                app.data.dao.SubSectionDao mSubSectionDao = new app.data.dao.SubSectionDao(context, R.raw.enc_sa_home_subsection);
                HashMap<Integer, Serializable> subSections = mSubSectionDao.getAll();
                System.out.println("MelsaRio Id : " + melsaRioId);

                for (int i = 0; i < optionSelections.length(); i++) {
                    Stats mOptionSelectionEntity = new Stats();
                    mOptionSelectionEntity.setTotalCount(optionSelections.getJSONObject(i).getInt("userid"));
                    mOptionSelectionEntity.setAnswered(optionSelections.getJSONObject(i).getInt("selected_mapped_ids"));
                    mOptionSelectionEntity.setFailed(optionSelections.getJSONObject(i).getInt("rating"));
                    mOptionSelectionEntity.setPassed(optionSelections.getJSONObject(i).getInt("questionid"));
                    mOptionSelectionEntity.setNote(optionSelections.getJSONObject(i).getString("exclusivevalue"));
                    mOptionSelectionEntity.setRank(melsaRioId);
                    mOptionSelectionEntity.setModifiedTime(flexibleTime);
                    mOptionSelectionEntity.setCreatedTime(flexibleTime);
                    // Rows whose questionid, stored through setPassed, is 14 or 24 go through
                    // updateLightingThermoSelection; every other row goes through
                    // saveOptionSelection.
                    if (mOptionSelectionEntity.getPassed() == 14 || mOptionSelectionEntity.getPassed() == 24) {
                        mOptionSelectionEntityDao.updateLightingThermoSelection(mOptionSelectionEntity);
                    }else{
                        mOptionSelectionEntityDao.saveOptionSelection(mOptionSelectionEntity);
                    }
                    optionSelectionObjs.add(mOptionSelectionEntity);
                }
                for (int i = 0; i < secs.length(); i++) {
                    // An id absent from sectionsMap yields null, so the first setter throws and
                    // the catch ends parsing with the earlier rows already written; the same holds
                    // for sub-sections below.
                    Session mSectionEntity = (Session) sectionsMap.get(secs.getJSONObject(i).getInt("sectionid"));
                    mSectionEntity.setCode((secs.getJSONObject(i).getString("audiopath")));
                    mSectionEntity.setType(secs.getJSONObject(i).getInt("status"));
                    mSectionEntity.setSize(secs.getJSONObject(i).getInt("savingsperyear"));
                    mSectionEntity.setLimit(melsaRioId);
                    mSectionEntity.setModifiedTime(flexibleTime);
                    mSectionEntity.setCreatedTime(flexibleTime);
                    // The object taken from the map is changed in place before upsert, so the map
                    // entry itself now carries the server values.
                    mSectionEntityDao.upsert(mSectionEntity);
                    sectionObjs.add(mSectionEntity);
                }
                for (int i = 0; i < subSecs.length(); i++) {
                    Summary mSubSectionEntity = (Summary) subSections.get(subSecs.getJSONObject(i).getInt("subsecid"));
                    mSubSectionEntity.setHint((subSecs.getJSONObject(i).getString("audiopath")));
                    mSubSectionEntity.setFlags(subSecs.getJSONObject(i).getInt("status"));
                    mSubSectionEntity.setIndex(subSecs.getJSONObject(i).getInt("savingsperyear"));
                    mSubSectionEntity.setCount(melsaRioId);
                    mSubSectionEntity.setModifiedTime(flexibleTime);
                    mSubSectionEntity.setCreatedTime(flexibleTime);
                    mSubsectionEntityDAO.save(mSubSectionEntity);
                    subSectionObjs.add(mSubSectionEntity);
                }
                // Success hands back the unchanged response rather than the parsed lists; all rows
                // are already in the database by this point.
                return response;
            } else {
                // Kept in lastError as well as returned to the caller.
                lastError = response.getString("message");
                return lastError;
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<GetHomeDataService>>::||Method||<<getResponse>>::||Error||->" + ex);
            EdmApplication.logError("GetHomeDataService", "parseResponse", ex.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<GetHomeDataService>>::||Method||<<getResponse>>::||Error||->" + e);
            EdmApplication.logError("GetHomeDataService", "parseResponse", e.toString());
        }
        // Reached only after an exception; the list holds the option-selection rows processed
        // before the failure, which is all of them if sections or sub-sections failed.
        return optionSelectionObjs;
    }

    @Override
    public Call<String> createCall(RestAPIs restAPIs, HashMap<String, String> headers) {
        // params[0] and params[1] go to getHomeData in that order; params[1] is the same value
        // parsed into melsaRioId.
        Call<String> call = restAPIs.getHomeData(headers, this.params[0], this.params[1]);
        Log.d("Request\u00a0URL:", ":" + call.request().url().toString());
        return call;
    }
}
