/*
 * Drives the kitchen section screen with four tiles: dishwasher (sub-section 11), faucet (12),
 * lightning (9) and refrigerator (10). refreshIcons checks each id in SubSectionDao, giving
 * finished tiles a check and unfinished ones a pulsing, blinking background. Only when all four
 * are active does it store a Session with count 3, fetch home data if connected, and show a
 * completion dialog. KitchenCompletionTask closes that dialog after two seconds by opening the tab
 * bar and finishing this activity. onClick forwards tile taps to the questionnaire screen with
 * SectionId 3 and handles the header back and speaker buttons.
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
import com.melsario.app.ui.view.melsario.sections.KitchenActivity;
import com.melsario.app.ui.view.melsario.sections.layout.ViewLayouter;
import com.melsario.re.R;

import java.util.Timer;

public class KitchenSection implements View.OnClickListener {
    /**
     * activityName is used only as the tag for logError. completionFlag takes the constructor
     * value and gates the sync and the dialog.
     */
    private String completionFlag = "No", activityName = "KitchenMainActivity";
    /**
     * Package-private so KitchenCompletionTask can start the tab bar from it and finish it.
     */
    KitchenActivity activity;
    private ImageView faucetIcon;
    private ImageView refrigeratorIcon;
    private ImageView lightningIcon;
    private ImageView dishwasherIcon;
    private ImageView speakerIcon;
    /**
     * One flag per tile, set to true only in refreshIcons and never cleared. allDone needs all
     * four.
     */
    private boolean dishwasherDone = false;
    private boolean faucetDone = false;
    private boolean lightningDone = false;
    private boolean refrigeratorDone = false;
    private boolean allDone = false;
    /**
     * Gives each pending icon its own blink animation.
     */
    private ViewLayouter animationHelper;
    /**
     * No database or view work happens here; refreshIcons must be called to show state.
     */
    public KitchenSection(KitchenActivity activity, ImageView faucetIcon,
                          ImageView refrigeratorIcon, ImageView lightningIcon,
                          ImageView dishwasherIcon,  ImageView speakerIcon,
                          String completionFlag) {
        this.activity = activity;
        this.faucetIcon = faucetIcon;
        this.refrigeratorIcon = refrigeratorIcon;
        this.lightningIcon = lightningIcon;
        this.dishwasherIcon = dishwasherIcon;
        this.speakerIcon = speakerIcon;
        this.completionFlag = completionFlag;
        animationHelper = new ViewLayouter(activity);
    }

    /**
     * Suppresses the lint warning for inflating the dialog layout with a null parent.
     */
    @SuppressLint("InflateParams")
    public void refreshIcons() {

        /*
         * Check if the record exist in DB if exists then display check mark else
         * highlight the text by setting background
         */
        SubSectionDao subSectionDao = new SubSectionDao(activity);

        // The ids checked here must stay in step with the SubSectionId extras in onClick. Example:
        // with 11, 12 and 9 active but 10 not, three icons are checked, the refrigerator icon
        // blinks, and the all-done block is skipped.
        if (subSectionDao.isSubSectionActive(11)) {

            dishwasherIcon.setBackgroundResource(R.drawable.check_done);
            dishwasherDone = true;
        } else {

            dishwasherIcon.setBackgroundResource(R.drawable.pulsingbutton);
            dishwasherIcon.setAnimation(animationHelper.createBlinkAnimation());
        }

        if (subSectionDao.isSubSectionActive(12)) {

            faucetIcon.setBackgroundResource(R.drawable.check_done);
            faucetDone = true;
        } else {

            faucetIcon.setBackgroundResource(R.drawable.pulsingbutton);
            faucetIcon.setAnimation(animationHelper.createBlinkAnimation());
        }

        if (subSectionDao.isSubSectionActive(9)) {

            lightningIcon.setBackgroundResource(R.drawable.check_done);
            lightningDone = true;
        } else {

            lightningIcon.setBackgroundResource(R.drawable.pulsingbutton);
            lightningIcon.setAnimation(animationHelper.createBlinkAnimation());
        }

        if (subSectionDao.isSubSectionActive(10)) {

            refrigeratorIcon.setBackgroundResource(R.drawable.check_done);
            refrigeratorDone = true;
        } else {

            refrigeratorIcon.setBackgroundResource(R.drawable.pulsingbutton);
            refrigeratorIcon
                    .setAnimation(animationHelper.createBlinkAnimation());
        }

        /*
         * If all the icons are done then store the section in DB
         */
        if (dishwasherDone && faucetDone && lightningDone && refrigeratorDone) {
            // allDone is set before the store is touched, so an exception from SectionStore or
            // Preferences skips only the save.
            try {
                allDone = true;
                SectionStore sessionDao=new SectionStore(activity);
                Session session=new Session();
                session.setCount(3);
                session.setType(1);
                // The limit is the stored home id. Count 3 is the same number as the SectionId
                // extra, and type 1 is fixed in all three sections.
                session.setLimit(Preferences.getInt2(activity, PrefKeys.sharedDataPrefsName, PrefKeys.homeIdKey));
                sessionDao.upsert(session);

            } catch (Exception e) {

                // Failures are printed and otherwise ignored.
                e.printStackTrace();
            }

        }

        // Entered on every refreshIcons call once all four tiles are done and the flag equals "No"
        // in any case, so the save, fetch and dialog repeat. A null flag throws here.
        if (allDone && completionFlag.equalsIgnoreCase("No")) {
            /*
			 * Sync with the server when a connection is available.
			 */
            if (NetworkUtils.getConnectivityStatus(activity) != 0) {
                // Reached only when the connectivity status is not 0. The fetch uses the stored
                // user id and home id, and any exception is logged to Logcat and to logError.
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
            // Clears the default window background so only the kitchen image of completion_done
            // shows.
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            LayoutInflater inflater = activity.getLayoutInflater();
            dialog.setContentView(inflater.inflate(R.layout.completion_done,
                    null));

            ImageView dialogImage = (ImageView) dialog
                    .findViewById(R.id.complete_done);
            dialogImage.setImageResource(R.drawable.kitchen_complete_done);
            dialogImage.setVisibility(View.VISIBLE);
            dialog.show();

            // KitchenCompletionTask fires once after 2000 ms on the timer's thread. It starts
            // BottomTabbar, adding extra flags for non-Pro, non-Re flavors whose stored agent type
            // is 0 or less. It then dismisses the dialog while swallowing any exception, cancels
            // this timer and finishes the activity.
            final Timer timer = new Timer();
            timer.schedule(new KitchenCompletionTask(KitchenSection.this,dialog,timer), 2000);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the four tile cases use this intent, and each adds its SubSectionId to SectionId 3.
        Intent intent = new Intent(activity, SectionQuestionnaireController.class);
        intent.putExtra("SectionId", 3);
        switch (v.getId()) {

            case R.id.dishwasher:
                // Finished before the questionnaire starts, so this screen is not left behind it.
                activity.finish();
                intent.putExtra("SubSectionId",
                        11);
                activity.startActivity(intent);
                break;
            case R.id.faucet:
                activity.finish();
                intent.putExtra("SubSectionId", 12);
                activity.startActivity(intent);
                break;
            case R.id.lightning:
                activity.finish();
                intent.putExtra("SubSectionId", 9);
                activity.startActivity(intent);
                break;
            // The refrigerator tile maps to sub-section 10, matching the check in refreshIcons.
            case R.id.refridgerator:
                activity.finish();
                intent.putExtra("SubSectionId",
                        10);
                activity.startActivity(intent);
                break;
            case R.id.header_left_icon:
                // Stops audio and resets the speaker image before returning to the tab bar.
                AudioHelper.stopPlayback();
                speakerIcon.setImageResource(R.drawable.navbar_icon_speaker);
                activity.finish();
                Intent backIntent = new Intent(activity,
                        BottomTabbar.class);
                activity.startActivity(backIntent);
                break;
            case R.id.header_right_icon:
                // If togglePlayback returns true, volume_off is shown; if false, the speaker image
                // is shown.
                if(AudioHelper.togglePlayback(activity)){
                    speakerIcon.setImageResource(R.drawable.volume_off);
                }else{
                    speakerIcon.setImageResource(R.drawable.navbar_icon_speaker);
                }

                break;
            // Other view ids do nothing.
            default:
                break;
        }


    }
}
