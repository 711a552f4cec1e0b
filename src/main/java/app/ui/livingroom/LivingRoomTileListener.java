/*
 * Handles taps on the living-room screen and tracks which of its five subsections, ids 4 to 8, are
 * done. updateCompletion reads each subsection's state from SubSectionDao, marks finished tiles
 * with a check and pulses the others. Once all five are done, it records a Session in
 * SectionStore, starts a home data sync when a connection is reported, and shows a completion
 * dialog that a timer task receives after 2000 ms. onClick opens section 2's questionnaire for the
 * tapped subsection, while the header icons go home or toggle mute.
 */
package app.ui.livingroom;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.homeprofile.model.Session;

import app.util.AudioHelper;
import app.util.NetworkUtils;
import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.SectionStore;
import com.melsario.app.infrastructure.sqlite.dao.SubSectionDao;
import com.melsario.app.ui.controller.section_questionnaire.SectionQuestionnaireController;
import com.melsario.app.ui.view.BottomTabbar;
import com.melsario.app.ui.view.melsario.sections.LivingRoomActivity;
import com.melsario.app.ui.view.melsario.sections.layout.ViewLayouter;
import com.melsario.re.R;

import java.util.Timer;

public class LivingRoomTileListener implements
        View.OnClickListener {

    /**
     * The completion sync and dialog run only when this equals "No", ignoring case.
     */
    private String skipValue = "No";
    LivingRoomActivity activity;
    /**
     * Passed as the source name when updateCompletion logs a sync error.
     */
    private String activityName = "LivingRoomActivity";
    /**
     * Set to true when the matching subsection is found active and never set back to false, so a
     * tile once seen done stays counted on this instance.
     */
    private boolean row8Done = false, row7Done = false, row6Done = false, row4Done = false, row5Done = false;
    /**
     * Also never cleared. After the first all-done pass, every later call to updateCompletion with
     * skipValue "No" syncs and shows the dialog again.
     */
    private boolean allDoneRecorded = false;
    private ImageView statusIconFive, statusIconSix, statusIconEight, statusIconSeven, statusIconFour;
    private ImageView speakerIcon;
    /**
     * Each pending icon gets its own animation object from createBlinkAnimation.
     */
    private ViewLayouter pulseAnimation;

    public LivingRoomTileListener(LivingRoomActivity activity, ImageView statusIconFive, ImageView statusIconSix, ImageView statusIconEight, ImageView statusIconSeven, ImageView statusIconFour, ImageView speakerIcon, String skipValue) {
        this.activity = activity;
        this.statusIconFive = statusIconFive;
        this.statusIconSix = statusIconSix;
        this.statusIconEight = statusIconEight;
        this.statusIconSeven = statusIconSeven;
        this.statusIconFour = statusIconFour;
        this.speakerIcon = speakerIcon;
        this.skipValue = skipValue;
        pulseAnimation = new ViewLayouter(activity);
    }

    @SuppressLint("InflateParams")
    public void updateCompletion() {

        // A new DAO is created on every call, and each subsection's state is read fresh from it.
        SubSectionDao subSectionDao = new SubSectionDao(activity);

        // All five subsection checks follow the same pattern: an active subsection gets the
        // check_done background and sets its flag, and an inactive one gets the pulsing background
        // plus a blink animation.
        if (subSectionDao.isSubSectionActive(5)) {
            statusIconFive.setBackgroundResource(R.drawable.check_done);
            row5Done = true;
        } else {

            statusIconFive.setBackgroundResource(R.drawable.pulsingbutton);
            statusIconFive.setAnimation(pulseAnimation.createBlinkAnimation());
        }
        if (subSectionDao.isSubSectionActive(6)) {
            statusIconSix.setBackgroundResource(R.drawable.check_done);
            row6Done = true;
        } else {
            statusIconSix.setBackgroundResource(R.drawable.pulsingbutton);

            statusIconSix.setAnimation(pulseAnimation.createBlinkAnimation());
        }

        if (subSectionDao.isSubSectionActive(8)) {
            statusIconEight.setBackgroundResource(R.drawable.check_done);
            row8Done = true;
        } else {
            statusIconEight.setBackgroundResource(R.drawable.pulsingbutton);
            statusIconEight.setAnimation(pulseAnimation.createBlinkAnimation());
        }
        if (subSectionDao.isSubSectionActive(7)) {
            statusIconSeven.setBackgroundResource(R.drawable.check_done);
            row7Done = true;
        } else {
            statusIconSeven.setBackgroundResource(R.drawable.pulsingbutton);
            statusIconSeven.setAnimation(pulseAnimation.createBlinkAnimation());
        }
        if (subSectionDao.isSubSectionActive(4)) {
            statusIconFour.setBackgroundResource(R.drawable.check_done);
            row4Done = true;
        } else {
            statusIconFour.setBackgroundResource(R.drawable.pulsingbutton);
            statusIconFour.setAnimation(pulseAnimation.createBlinkAnimation());
        }

        // All five flags are required, and they may have been set during earlier calls.
        if (row7Done && row8Done && row6Done && row4Done && row5Done) {

            try {
                // Set before the store is touched, so a failing upsert below still lets the sync
                // and the completion dialog run.
                allDoneRecorded = true;
                SectionStore sectionStore = new SectionStore(this.activity);
                Session session = new Session();
                // The stored session gets count 2, type 1, and a limit read from the section
                // preference key.
                session.setCount(2);
                session.setType(1);
                session.setLimit(Preferences.getInt(this.activity, PrefKeys.fileName, PrefKeys.sectionKey));
                sectionStore.upsert(session);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (allDoneRecorded && skipValue.equalsIgnoreCase("No")) {
            // The home data sync runs only when a connection type other than 0 is reported;
            // offline, the dialog is still shown.
            if ((NetworkUtils.getConnectionType(activity)) != 0) {
                try {
                    EdmApplication.fetchHomeData(
                            Preferences.getValue(this.activity, PrefKeys.fileName, PrefKeys.valueKey),
                            Preferences.getInt(this.activity, PrefKeys.fileName, PrefKeys.sectionKey));

                } catch (Exception e) {
                    // Sync failures are logged and swallowed so the dialog below still
                    // appears.
                    Log.w("ErrorTracker", "||Class||<<+strClassName+/AtticSectionAsynctask>>::||Method||<<doInBackground>>::||Error||->" + e);

                    EdmApplication.logError(activityName, "updateCompletion", e.toString());
                }
            }

            // The transparent window background leaves only the completion_done layout visible.
            final Dialog dialog = new Dialog(activity);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));

            View view = activity.getLayoutInflater().inflate(R.layout.completion_done, null);
            dialog.setContentView(view);

            ImageView completeDone = (ImageView) dialog.findViewById(R.id.complete_done);
            completeDone.setImageResource(R.drawable.livingroom_complete_done);
            completeDone.setVisibility(View.VISIBLE);
            dialog.show();
            // java.util.Timer runs the task on its own background thread after 2000 ms. The task
            // receives this listener, the dialog and the timer itself.
            final Timer timer = new Timer();
            timer.schedule(new SectionThreeCompletionTask(this, dialog, timer), 2000);

        }
    }

    @Override
    public void onClick(View v) {
        // Built before the switch so every tile case shares SectionId 2 and needs to add only its
        // subsection id.
        Intent in = new Intent(activity, SectionQuestionnaireController.class);
        in.putExtra("SectionId", 2);
        int id = v.getId();
        // thermostat maps to 4, wall_insulation to 5, television to 6, frontdoor to 7 and
        // airsealing to 8, the same ids that updateCompletion checks. finish() does not end this
        // method, so startActivity below still runs after each tile case.
        switch (id) {

            case R.id.thermostat:
                activity.finish();

                in.putExtra("SubSectionId", 4);
                break;
            case R.id.wall_insulation:
                activity.finish();

                in.putExtra("SubSectionId", 5);
                break;
            case R.id.television:
                activity.finish();

                in.putExtra("SubSectionId", 6);
                break;

            case R.id.frontdoor:
                activity.finish();

                in.putExtra("SubSectionId", 7);
                break;
            case R.id.airsealing:
                activity.finish();

                in.putExtra("SubSectionId", 8);
                break;
            // Re-enables sound, resets the speaker icon and replaces this screen with
            // BottomTabbar. It returns early so the questionnaire intent is never started.
            case R.id.header_left_icon: {
                AudioHelper.enableSound();
                speakerIcon.setImageResource(R.drawable.navbar_icon_speaker);
                activity.finish();
                Intent intentHome = new Intent(activity, BottomTabbar.class);
                activity.startActivity(intentHome);
                return;
            }
            case R.id.header_right_icon:
                // Toggles the mute state and shows the new one in the icon.
                if (AudioHelper.toggleMute(activity)) {
                    this.speakerIcon.setImageResource(R.drawable.volume_off);
                } else {
                    this.speakerIcon.setImageResource(R.drawable.navbar_icon_speaker);
                }
                return;
            // Any other view id is ignored, and nothing is started.
            default:
                return;
        }
        activity.startActivity(in);
    }

}
