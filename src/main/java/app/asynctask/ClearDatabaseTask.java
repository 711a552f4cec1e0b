/*
 * Wipes the local data of a signed-in session on a background thread. It empties sixteen tables,
 * clears the cached mapping data, resets the last sync time and overwrites the stored agent id,
 * user id, login status, setup status and session data. A loading dialog is shown before the work
 * and dismissed after it. The caller's callback then runs on the UI thread, whether or not the
 * work failed.
 */
package app.asynctask;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import app.data.dao.MappingSubsecQueOptDAO;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import app.ui.helper.DialogFactory;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.ui.view.custom_views.ConfirmDialog;
import com.melsario.re.R;

public class ClearDatabaseTask extends AsyncTask<Void, Void, Void> {
    private Activity activity;
    private ConfirmDialog dialog;
    private ClearDatabaseCallback callback;

    public ClearDatabaseTask(Activity activity, ClearDatabaseCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
    @Override
    protected Void doInBackground(Void... strings) {
        try {
            // The statements run one by one with no transaction. An exception part way stops the
            // remaining deletes and resets, while the earlier ones stay done; the exception is
            // only printed and the callback still runs.
            SQLiteDatabase db = EdmApplication.getSqliteDatabase();
            db.execSQL("DELETE FROM user");
            db.execSQL("DELETE FROM user_home");
            db.execSQL("DELETE FROM user_selection_option");
            db.execSQL("DELETE FROM section");
            db.execSQL("DELETE FROM sub_section");
            db.execSQL("DELETE FROM saving_rebate");
            db.execSQL("DELETE FROM agent");
            db.execSQL("DELETE FROM user_property");
            db.execSQL("DELETE FROM images");
            db.execSQL("DELETE FROM melsario_lite");
            db.execSQL("DELETE FROM contact_detail");
            db.execSQL("DELETE FROM dashboard_stats");
            db.execSQL("DELETE FROM leadInsightOptions");
            db.execSQL("DELETE FROM social_auth");
            db.execSQL("DELETE FROM social_page");
            db.execSQL("DELETE FROM notification");
            MappingSubsecQueOptDAO.clearCache();
            NetworkUtils.setLastSyncTime(-1L);
            Preferences.put(activity, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID, "0");
            Preferences.put(activity, PrefKeys.PREFS_NAME, PrefKeys.USER_ID, "0");
            Preferences.put(activity, PrefKeys.PREFS_NAME, PrefKeys.LOGIN_STATUS, 0);
            Preferences.put(activity, PrefKeys.PREFS_NAME, PrefKeys.SETUP_STATUS, 0);
            Preferences.put(activity, PrefKeys.PREFS_NAME, PrefKeys.SESSION_DATA, "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // The dialog is null if onPreExecute threw before assigning it, and dismiss failures are
        // swallowed, so the callback below is still reached.
        if(dialog !=null && dialog.isShowing()){
            try {
                dialog.dismiss();
            }catch (Exception ignored){}
        }
        this.callback.onFinished();
    }

    @Override
    protected void onPreExecute() {
        dialog = DialogFactory.createDialog(activity, activity.getString(R.string.loading), activity.getString(R.string.please_wait));
        dialog.show();
    }

    public interface ClearDatabaseCallback{
        void onFinished();
    }
}
