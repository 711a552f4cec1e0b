/*
 * Drives the bathroom section screen. refreshIcons asks SubSectionDao whether sub-sections 16, 18
 * and 17 are active. It marks each finished tile with a check and makes each open one pulse. Once
 * all three are finished, it stores a Session record, fetches home data when connected, and shows
 * a completion dialog that a timer task handles two seconds later. onClick sends taps on the three
 * tiles to the questionnaire screen with SectionId 5 and the tapped sub-section id, and it also
 * handles the header back and speaker buttons. The done flags are fields, so they outlive a single
 * refreshIcons call on the same instance.
 */
package app.ui.livingroom;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.util.AudioHelper;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;
import app.homeprofile.model.Session;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.SectionStore;
import com.melsario.app.infrastructure.sqlite.dao.SubSectionDao;
import com.melsario.app.ui.controller.section_questionnaire.SectionQuestionnaireController;
import com.melsario.app.ui.view.BottomTabbar;
import com.melsario.app.ui.view.melsario.sections.BathRoomActivity;
import com.melsario.app.ui.view.melsario.sections.layout.ViewLayouter;
import com.melsario.re.R;

import java.util.Timer;

public class BathRoomSection implements View.OnClickListener {
    /**
     * The constructor replaces completionFlag. Only the value "No", in any letter case, lets
     * refreshIcons sync and show the completion dialog. activityName is the tag passed to
     * EdmApplication.logError.
     */
    private String completionFlag = "No", activityName = "BathRoomActivity";
    BathRoomActivity activity;
    private ImageView showerheadsIcon;
    private ImageView toiletsIcon;
    private ImageView aeratorsIcon;
    private ImageView speakerIcon;
    /**
     * Each done flag is set to true in refreshIcons when its sub-section is active and is never
     * set back to false in this class. allDone becomes true once all three are true.
     */
    private boolean aeratorsDone = false;
    private boolean showerheadsDone = false;
    private boolean toiletsDone = false;
    private boolean allDone = false;
    /**
     * Supplies a new blink animation for each unfinished icon.
     */
    private ViewLayouter animationHelper;
    /**
     * Only stores the views and the flag. No database work happens until refreshIcons is called.
     */
    public BathRoomSection(BathRoomActivity activity, ImageView showerheadsIcon,
                           ImageView toiletsIcon, ImageView aeratorsIcon,  ImageView speakerIcon,
                           String completionFlag) {
        this.activity = activity;
        this.showerheadsIcon = showerheadsIcon;
        this.toiletsIcon = toiletsIcon;
        this.aeratorsIcon = aeratorsIcon;
        this.speakerIcon = speakerIcon;
        this.completionFlag = completionFlag;
        animationHelper = new ViewLayouter(activity);
    }

    /**
     * Suppresses the lint warning raised by inflating the dialog layout with a null parent.
     */
    @SuppressLint("InflateParams")
    public void refreshIcons() {

        /*
         * Check if the record exist in DB if exists then display check mark else
         * highlight the text by setting background
         */
        SubSectionDao daoOpen = new SubSectionDao(activity);

        // These ids must match the SubSectionId extras sent in onClick: 16 for showerheads, 18 for
        // aerators and 17 for toilets. Example: if only 16 and 17 are active, two icons get the
        // check, the aerators icon pulses, allDone stays false, and nothing is saved or shown.
        if (daoOpen.isSubSectionActive(16)) {

            showerheadsIcon.setBackgroundResource(R.drawable.check_done);
            showerheadsDone = true;
        } else {

            showerheadsIcon.setBackgroundResource(R.drawable.pulsingbutton);
            // A finished icon gets no animation call in this method, so only pending icons blink.
            showerheadsIcon.setAnimation(animationHelper.createBlinkAnimation());
        }

        if (daoOpen.isSubSectionActive(18)) {

            aeratorsIcon.setBackgroundResource(R.drawable.check_done);
            aeratorsDone = true;
        } else {

            aeratorsIcon.setBackgroundResource(R.drawable.pulsingbutton);
            aeratorsIcon.setAnimation(animationHelper.createBlinkAnimation());
        }

        if (daoOpen.isSubSectionActive(17)) {

            toiletsIcon.setBackgroundResource(R.drawable.check_done);
            toiletsDone = true;
        } else {

            toiletsIcon.setBackgroundResource(R.drawable.pulsingbutton);
            toiletsIcon.setAnimation(animationHelper.createBlinkAnimation());
        }

        /*
         * If all the icons are done then store the section in DB
         */
        if (showerheadsDone && aeratorsDone && toiletsDone) {
            // Set before the try, so a failing save still lets the dialog step run.
            allDone = true;
            try {
                SectionStore sessionDao=new SectionStore(activity);
                Session session=new Session();
                session.setCount(5);
                session.setType(1);
                // The limit is the home id read from shared preferences. Count 5 is the same
                // number as the SectionId extra used in onClick.
                session.setLimit(Preferences.getInt2(activity, PrefKeys.sharedDataPrefsName, PrefKeys.homeIdKey));
                sessionDao.upsert(session);

            } catch (Exception e) {

                // A save failure is only printed, and the method goes on.
                e.printStackTrace();
            }

        }

        // This runs on every refreshIcons call while all three are done and the flag is "No", so
        // the save, fetch and dialog repeat with each call. A null completionFlag throws here once
        // allDone is true.
        if (allDone && completionFlag.equalsIgnoreCase("No")) {
            /*
			 * Sync with the server when a connection is available.
			 */
            if (NetworkUtils.getConnectivityStatus(activity) != 0) {
                // Any connectivity status other than 0 triggers the fetch with the stored user id
                // and home id. A thrown exception is logged twice, to Logcat and through logError,
                // and the dialog is still shown.
                try {
                    EdmApplication.fetchHomeData(
                            Preferences.getString2(activity, PrefKeys.sharedDataPrefsName,
                                    PrefKeys.userIdKey),
                            Preferences.getInt2(activity, PrefKeys.sharedDataPrefsName,
                                    PrefKeys.homeIdKey));
                } catch (Exception exception) {
                    Log.w("ErrorTracker",
                            "||Class||<<+strClassName+/AtticSectionAsynctask>>::||Method||<<doInBackground>>::||Error||->"
                                    + exception);
                    EdmApplication.logError(activityName,
                            "refreshIcons",
                            exception.toString());
                }
            }

				/*
                 * Show completion dialog when all sections are cleared.
				 */
            final Dialog dialog = new Dialog(activity);
            // A transparent window background leaves only the inflated completion image visible.
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            LayoutInflater inflater = activity.getLayoutInflater();
            dialog.setContentView(inflater.inflate(R.layout.completion_done,
                    null));

            // All three sections use the same completion_done layout; only the image resource
            // differs.
            ImageView dialogImage = (ImageView) dialog
                    .findViewById(R.id.complete_done);
            dialogImage.setImageResource(R.drawable.bathroom_complete_done);
            dialogImage.setVisibility(View.VISIBLE);
            dialog.show();

            // The timer is handed to the task along with the dialog and this section, and it fires
            // the task once after 2000 ms.
            final Timer timer = new Timer();

            timer.schedule(new SectionCompletionTask(BathRoomSection.this,dialog,timer), 2000);
        }
    }

    @Override
    public void onClick(View v) {
        // This questionnaire intent is built for every click, but only the three tile cases use
        // it. Each adds the tapped SubSectionId to SectionId 5.
        Intent intent = new Intent(activity, SectionQuestionnaireController.class);
        intent.putExtra("SectionId", 5);
        switch (v.getId()) {

            case R.id.showerheads:
                // The screen finishes before the questionnaire starts, so it is not left on the
                // back stack.
                activity.finish();
                intent.putExtra("SubSectionId",
                        16);
                activity.startActivity(intent);
                break;
            case R.id.toilets:
                activity.finish();
                intent.putExtra("SubSectionId", 17);
                activity.startActivity(intent);
                break;
            case R.id.bath_aerators:
                activity.finish();
                intent.putExtra("SubSectionId",
                        18);
                activity.startActivity(intent);
                break;
            case R.id.header_left_icon:
                // Stops playback and resets the speaker icon before leaving for the tab bar.
                AudioHelper.stopPlayback();
                speakerIcon.setImageResource(R.drawable.navbar_icon_speaker);
                activity.finish();
                Intent backIntent = new Intent(activity,
                        BottomTabbar.class);
                activity.startActivity(backIntent);
                break;
            case R.id.header_right_icon:
                // If togglePlayback returns true, the volume_off image is shown; if false, the
                // speaker image is restored.
                if(AudioHelper.togglePlayback(activity)){
                    speakerIcon.setImageResource(R.drawable.volume_off);
                }else{
                    speakerIcon.setImageResource(R.drawable.navbar_icon_speaker);
                }

                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }


    }
}
