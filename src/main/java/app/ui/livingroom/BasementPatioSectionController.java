/*
 * Drives the basement patio screen, which has two sub-sections. updateProgress checks ids 24 and
 * 23 in SubSectionDao and shows a check or a blinking button for each. When both are finished, it
 * stores the section through SectionStore. If status is "No", a finished section then triggers a
 * home-data refresh when getConnectionType is nonzero, plus a completion popup that
 * BasementPatioCompletionTask closes after 2000 ms. onClick opens the questionnaire for section 7
 * or handles the header back and mute buttons.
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
import com.melsario.app.ui.view.melsario.sections.BasementPatioActivity;
import com.melsario.app.ui.view.melsario.sections.layout.ViewLayouter;
import com.melsario.re.R;

import java.util.Timer;

public class BasementPatioSectionController implements View.OnClickListener {
  /**
   * Package-visible so BasementPatioCompletionTask can start activities from it and finish it.
   */
  BasementPatioActivity activity;
  private ImageView coolingIcon;
  private ImageView poolPumpIcon;
  private ImageView speakerIcon;
  private ViewLayouter pulseAnimator;
  /**
   * Replaced by the constructor argument. A completed section refreshes and shows the popup only
   * when this equals "No" ignoring case.
   */
  private String status = "No";
  /**
   * Passed as the class argument to EdmApplication.logError when the refresh fails.
   */
  private String className = "BasementPatioActivity";
  /**
   * Set only to true, so a sub-section once seen finished stays counted for the rest of this
   * controller's life.
   */
  private boolean coolingDone = false;
  private boolean poolPumpDone = false;
  private boolean allDone = false;

  public BasementPatioSectionController(BasementPatioActivity activity,
      ImageView coolingIcon, ImageView poolPumpIcon,
      ImageView speakerIcon, String status) {
    this.activity = activity;
    this.coolingIcon = coolingIcon;
    this.poolPumpIcon = poolPumpIcon;
    this.speakerIcon = speakerIcon;
    this.status = status;
    pulseAnimator = new ViewLayouter(this.activity);
  }

  @SuppressLint("InflateParams")
  public void updateProgress() {

    SubSectionDao ssDao = new SubSectionDao(
        activity);
    if (ssDao
        .isSubSectionActive(24)) {
      coolingIcon
          .setBackgroundResource(R.drawable.check_done);
      coolingDone = true;
    } else {
      coolingIcon
          .setBackgroundResource(R.drawable.pulsingbutton);
      // Each unfinished icon gets its own blink animation from pulseAnimator.
      coolingIcon.setAnimation(pulseAnimator
          .createBlinkAnimation());
    }
    if (ssDao
        .isSubSectionActive(23)) {
      poolPumpIcon
          .setBackgroundResource(R.drawable.check_done);
      poolPumpDone = true;
    } else {
      poolPumpIcon
          .setBackgroundResource(R.drawable.pulsingbutton);
      poolPumpIcon.setAnimation(pulseAnimator
          .createBlinkAnimation());
    }

    // Both sub-sections must be finished. The Session carries count 7, type 1 and the home id as
    // limit; 7 matches the SectionId that onClick sends.
    if (coolingDone && poolPumpDone) {
      allDone = true;
      try {
        SectionStore ss = new SectionStore(activity);
        Session s = new Session();
        s.setCount(7);
        s.setType(1);
        s.setLimit(Preferences.getInt(activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_HOME_ID));
        ss.upsert(s);
      } catch (Exception e) {
        // A failure while storing is only printed, and allDone is already true, so the popup still
        // follows.
        e.printStackTrace();
      }

    }

    // The refresh and the popup sit behind the same condition in two separate blocks, so the
    // refresh is always attempted before the popup appears.
    if ((allDone) && status.equalsIgnoreCase("No")) {
      // A connection type of 0 skips only the refresh.
      if (NetworkUtils.getConnectionType(activity) != 0) {
        try {
          EdmApplication.fetchHomeData(
              Preferences.getString(activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_USER_ID),
              Preferences.getInt(activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_HOME_ID));
        } catch (Exception ex) {
          Log.w("ErrorTracker",
              "||Class||<<+strClassName+/AtticSectionAsynctask>>::||Method||<<doInBackground>>::||Error||->"
                  + ex);
          // the anonymous class yields the name of the current method for the log
          EdmApplication.logError(className,
              new Object() {
              }.getClass().getEnclosingMethod().getName(), ex.toString());
        }
      }
    }
    // Section completion popup
    if ((allDone) && status.equalsIgnoreCase("No")) {
      Dialog dialog = new Dialog(activity);
      // The transparent window background leaves only the inflated completion_done layout visible.
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
      dialog.setContentView(activity.getLayoutInflater().inflate(R.layout.completion_done, null));

      ImageView completeDone = (ImageView) dialog.findViewById(R.id.complete_done);
      completeDone.setImageResource(R.drawable.basementpatio_complete_done);
      completeDone.setVisibility(View.VISIBLE);

      dialog.show();
      Timer timer = new Timer();
      // The task receives this Timer so it can cancel it once the popup is gone.
      timer.schedule(new BasementPatioCompletionTask(this, dialog, timer), 2000);

    }

  }

  @Override
  public void onClick(View view) {
    // Sub-section taps add SubSectionId 24 or 23, the ids updateProgress checks, and reach
    // startActivity through break. Header and unknown views return before it.
    Intent in = new Intent(activity, SectionQuestionnaireController.class);
    in.putExtra("SectionId", 7);
    switch (view.getId()) {
      case R.id.cooling: {
        activity.finish();
        in.putExtra("SubSectionId", 24);
        break;
      }
      case R.id.pool_pump: {
        activity.finish();
        in.putExtra("SubSectionId", 23);
        break;
      }
      case R.id.header_left_icon: {
        // Back stops audio and resets the speaker icon before opening the tab screen.
        AudioHelper.stop();
        speakerIcon.setImageResource(R.drawable.navbar_icon_speaker);
        activity.finish();
        Intent intent = new Intent(activity, BottomTabbar.class);
        activity.startActivity(intent);
        return;
      }

      case R.id.header_right_icon: {
        // The result of toggleMute picks the icon: true shows volume_off, false the speaker.
        if (AudioHelper.toggleMute(activity)) {
          speakerIcon.setImageResource(R.drawable.volume_off);
        } else {
          speakerIcon.setImageResource(R.drawable.navbar_icon_speaker);
        }
        return;
      }

      default:
        return;
    }
    activity.startActivity(in);

  }
}
