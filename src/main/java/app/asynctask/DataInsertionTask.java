/*
 * Saves a user's option selections for one section on a background thread, then either reports the
 * change to the web service or goes straight to the section screen. doInBackground stores the
 * selections and, when the input names a single section, records a sub-section summary;
 * onPostExecute then checks connectivity. Online, it sends the section's question ids with the
 * user and home ids, and UpdateHomeDataCallback later posts the result to handler and calls
 * startSectionActivity. Offline, onPostExecute does both itself. The fields inserted, sectionId
 * and handler are shared across these steps and with the callback.
 */
package app.asynctask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.data.dao.MappingSubsecQueOptDAO;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import app.homeprofile.model.Summary;
import app.ui.helper.DialogFactory;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.OptionSelectionRepository;
import com.melsario.app.infrastructure.sqlite.dao.SubSectionDao;
import com.melsario.app.infrastructure.webservice.executor.WebServiceExecutor;
import com.melsario.app.ui.view.BottomTabbar;
import com.melsario.app.ui.view.custom_views.ConfirmDialog;
import com.melsario.app.ui.view.melsario.sections.AtticActivity;
import com.melsario.app.ui.view.melsario.sections.BasementActivity;
import com.melsario.app.ui.view.melsario.sections.BasementPatioActivity;
import com.melsario.app.ui.view.melsario.sections.BathRoomActivity;
import com.melsario.app.ui.view.melsario.sections.BedRoomActivity;
import com.melsario.app.ui.view.melsario.sections.KitchenActivity;
import com.melsario.app.ui.view.melsario.sections.LivingRoomActivity;
import com.melsario.re.R;

import java.util.ArrayList;

/**
 * Perform the saving of data and data transfer to web service on background.
 */

public class DataInsertionTask extends AsyncTask<String, Void, Boolean> {
    /**
     * Used as the tag for error reports sent through the application class.
     */
    private String tag = "DataInsertionAsynkTask";
    ConfirmDialog progressDialog;
    private String accountId = "", accountToken = "", accountType = "";
    /**
     * Each list groups the section ids that open one section screen, and startSectionActivity
     * picks the screen whose list holds the id. The groups do not overlap, so at most one section
     * screen is started; for example id 31 opens the attic screen and id 25 matches none.
     */
    ArrayList<Integer> atticIds= new ArrayList<Integer>();
    ArrayList<Integer> livingRoomIds;
    ArrayList<Integer> kitchenIds;
    ArrayList<Integer> bedRoomIds;
    ArrayList<Integer> bathRoomIds;
    ArrayList<Integer> basementPatioIds;
    ArrayList<Integer> basementIds;
    /**
     * Set by doInBackground and read afterwards by onPostExecute and UpdateHomeDataCallback, which
     * post it as the message object.
     */
    boolean inserted;
    private Context context;
    /**
     * Stays 0 unless the input string holds exactly one comma-separated value; 0 skips the summary
     * save and matches no section screen.
     */
    int sectionId = 0;
    /**
     * Created without a looper argument, so it is bound to the looper of the thread that
     * constructs the task; both completion paths post one message to it.
     */
    public Handler handler;
    public DataInsertionTask(Context m, String id, String token, String type) {
        atticIds.add(1);
        atticIds.add(3);
        atticIds.add(2);
        atticIds.add(31);
        livingRoomIds = new ArrayList<Integer>();
        livingRoomIds.add(4);
        livingRoomIds.add(5);
        livingRoomIds.add(6);
        livingRoomIds.add(7);
        livingRoomIds.add(8);
        kitchenIds = new ArrayList<Integer>();
        kitchenIds.add(9);
        kitchenIds.add(10);
        kitchenIds.add(11);
        kitchenIds.add(12);
        bedRoomIds = new ArrayList<Integer>();
        bedRoomIds.add(14);
        bedRoomIds.add(15);
        bedRoomIds.add(13);
        bathRoomIds = new ArrayList<Integer>();
        bathRoomIds.add(18);
        bathRoomIds.add(16);
        bathRoomIds.add(17);
        basementPatioIds = new ArrayList<Integer>();
        basementPatioIds.add(23);
        basementPatioIds.add(24);
        basementIds = new ArrayList<Integer>();
        basementIds.add(21);
        basementIds.add(22);
        basementIds.add(19);
        basementIds.add(20);
        inserted = false;
        handler = new Handler();

        try {
            this.context = m;
            this.accountId = id;
            this.accountToken = token;
            this.accountType = type;

        } catch (Exception e) {
            Log.w("ErrorTracker",
                    "||Class||<<DataInsertionAsynkTask>>::" + "||Method||<<DataInsertionAsynkTask>>::"
                            + "||Error||->" + e);
            EdmApplication.logError(tag, "DataInsertionTask", e.toString());
        }
    }

    private void startWebServiceUpdate(String[] user) {
        UpdateHomeDataCallback callback = new UpdateHomeDataCallback(this);
        // Passes null as the second argument and the id array as the payload; the reply arrives in
        // UpdateHomeDataCallback, which holds this task so it can finish the flow.
        new WebServiceExecutor(context, callback).send(WebServiceExecutor.RequestType.UpdateHomeData, null, user);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            OptionSelectionRepository optionSelectionRepository = new OptionSelectionRepository(context);
            SubSectionDao subSectionRepository = new SubSectionDao(context);
            long mcurrentTime = EdmApplication.getCurrentTime();
            if (params.length > 0) {
                // The whole first parameter is handed to the repository, and its boolean result
                // decides everything that follows; any extra parameters are ignored.
                inserted = optionSelectionRepository.addOptionSelectionList(params[0].toString());
                if (!params[0].toString().equals("")) {
                    // Only a single value is taken as the section id: "12" gives 12, while "12,13"
                    // leaves sectionId at 0. A non-numeric single value throws
                    // NumberFormatException, which the outer catch logs, leaving inserted as
                    // already set.
                    String sid[] = params[0].toString().split(",");
                    if (sid.length == 1) {
                        sectionId = Integer.parseInt(sid[0].toString().trim());
                    }
                }
            }
            if (inserted) {
                Summary summary = new Summary();
                System.out.println("Data Inserted Successfully");
                // Summary's generic fields carry the section id (total), the home id (count) and a
                // flag of 1.
                summary.setTotal(sectionId);
                summary.setCount(Preferences.getInt(context, PrefKeys.PREFS_NAME, PrefKeys.HOME_ID));
                summary.setFlags(1);
                summary.setModifiedTime(mcurrentTime);
                if (sectionId > 0) {
                    // The summary is saved only for a known section, but the cache clear and the
                    // event tracking below run on any successful insert.
                    subSectionRepository.save(summary);
                }
                MappingSubsecQueOptDAO.clearCache();
                EdmApplication.trackEvent(accountId, accountToken, accountType);
            } else {
                System.out.println("Data Not Inserted");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("ErrorTracker",
                    "||Class||<<DataInsertionAsynkTask>>::" + "||Method||<<doInBackground>>::"
                            + "||Error||->" + e);
            EdmApplication.logError(tag, "doInBackground", e.toString());
        }
        // On an exception the returned value is whatever inserted held when it was thrown, so a
        // save that succeeded still reports true even if later steps failed.
        return inserted;
    }

    /**
     * Start the section activity specific for the particular section
     */
    public void startSectionActivity(final int sectionId) {
        try {

            // The current activity is replaced by the tab host screen first, so the section
            // screen, if any, is started on top of it.
            if(EdmApplication.currentActivity!=null){
                Intent intent = new Intent(EdmApplication.currentActivity, BottomTabbar.class);
                EdmApplication.currentActivity.startActivity(intent);
                EdmApplication.currentActivity.finish();
            }
            // Every section screen is opened with the extra Action set to "No", through the task's
            // own context rather than the current activity.
            if(atticIds.contains(sectionId)){
                Intent intent = new Intent(context, AtticActivity.class);
                intent.putExtra("Action", "No");
                context.startActivity(intent);
            }
            if(livingRoomIds.contains(sectionId)){
                Intent intent = new Intent(context, LivingRoomActivity.class);
                intent.putExtra("Action", "No");
                context.startActivity(intent);
            }
            if(kitchenIds.contains(sectionId)){
                Intent intent = new Intent(context, KitchenActivity.class);
                intent.putExtra("Action", "No");
                context.startActivity(intent);
            }
            if(bedRoomIds.contains(sectionId)){
                Intent intent = new Intent(context, BedRoomActivity.class);
                intent.putExtra("Action", "No");
                context.startActivity(intent);
            }
            if(bathRoomIds.contains(sectionId)){
                Intent intent = new Intent(context, BathRoomActivity.class);
                intent.putExtra("Action", "No");
                context.startActivity(intent);
            }
            if(basementIds.contains(sectionId)){
                Intent intent = new Intent(context,BasementActivity.class);
                intent.putExtra("Action", "No");
                context.startActivity(intent);
            }
            if(basementPatioIds.contains(sectionId)){
                Intent intent = new Intent(context,BasementPatioActivity.class);
                intent.putExtra("Action", "No");
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Log.w("ErrorTracker",
                    "||Class||<<DataInsertionAsynkTask>>::" + "||Method||<<startRightActivity>>::"
                            + "||Error||->" + e);
            EdmApplication.logError(tag, "startSectionActivity", e.toString());
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Nothing below runs unless the dialog from onPreExecute exists and is still showing. If
        // it failed to show or was already dismissed, neither the web service update nor the
        // navigation happens.
        if (progressDialog != null
                && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            }catch (Exception ignored){}
            try {
                // Any connectivity status other than 0 counts as online.
                if (NetworkUtils.getConnectivityStatus(context) != 0) {
                    Log.w("ErrorTracker","DataInsertion");
                    MappingSubsecQueOptDAO mappingSubsecQueOptDAO = new MappingSubsecQueOptDAO(context);
                    ArrayList<Integer> arrayList = mappingSubsecQueOptDAO.getDistinctQuestionIds(this.sectionId);
                    // Layout: the question ids of the sub-section, then user id, then home id. For
                    // example, questions [5, 9] give ["5", "9", userId, homeId].
                    String user[] = new String[arrayList.size() + 2];
                    for (int x = 0; x < arrayList.size(); x++) {
                        user[x] = String.valueOf(arrayList.get(x));
                    }
                    user[arrayList.size()] = Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.USER_ID);
                    user[arrayList.size()+1] = String.valueOf(Preferences.getInt(context, PrefKeys.PREFS_NAME, PrefKeys.HOME_ID));
                    startWebServiceUpdate(user);
                } else {
                    // Offline path: does at once the same message post and navigation that
                    // UpdateHomeDataCallback performs after a reply.
                    Message msg = new Message();
                    msg.obj = inserted;
                    handler.sendMessage(msg);
                    startSectionActivity(sectionId);
                }

            } catch (Exception e) {
                Log.w("ErrorTracker",
                        "||Class||<<DataInsertionAsynkTask>>::" + "||Method||<<onPostExecute>>::"
                                + "||Error||->" + e);
                EdmApplication.logError(tag, "onPostExecute", e.toString());
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            // Any dialog from an earlier run is dropped by reference only, not dismissed, before a
            // new one is created and shown.
            if (progressDialog != null) {
                progressDialog = null;
            }
            progressDialog = DialogFactory.createDialog(context, context.getString(R.string.loading)
                    , context.getString(R.string.please_wait));
            progressDialog.show();
        } catch (Exception e) {
            Log.w("ErrorTracker",
                    "||Class||<<DataInsertionAsynkTask>>::" + "||Method||<<onPreExecute>>::"
                            + "||Error||->" + e);
            EdmApplication.logError(tag, "onPreExecute", e.toString());
        }
    }
}
