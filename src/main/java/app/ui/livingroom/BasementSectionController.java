/*
 * Drives the basement screen, which has four sub-sections with ids 21, 19, 20 and 22.
 * updateProgress shows a check or a blinking button for each sub-section based on SubSectionDao.
 * Once all four are finished, it stores the section through SectionStore as count 6, type 1. With
 * status "No", a finished section then attempts a home-data refresh and shows a completion popup
 * that BasementCompletionTask closes after 2000 ms. onClick opens BasementInfoCollection rather
 * than the shared questionnaire and handles the header back and mute buttons.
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
import com.melsario.app.ui.controller.section_questionnaire.BasementInfoCollection;
import com.melsario.app.ui.view.BottomTabbar;
import com.melsario.app.ui.view.melsario.sections.BasementActivity;
import com.melsario.app.ui.view.melsario.sections.layout.ViewLayouter;
import com.melsario.re.R;

import java.util.Timer;

public class BasementSectionController implements View.OnClickListener {
  /**
   * Package-visible so BasementCompletionTask can start the tab screen from it and finish it.
   */
  BasementActivity activity;
  private ImageView clothsIcon;
  private ImageView heatingIcon;
  private ImageView waterHeaterIcon;
  private ImageView foundationIcon;
  private ImageView speakerIcon;
  private ViewLayouter pulseAnimator;
  /**
   * Replaced by the constructor argument. Only a value equal to "No" ignoring case lets a
   * completed section refresh and show the popup.
   */
  private String status = "No";
  /**
   * Passed as the class argument to EdmApplication.logError when the refresh fails.
   */
  private String className = "BasementActivity";
  /**
   * The done flags are only ever set to true, so repeated updateProgress calls on one controller
   * never uncount a sub-section.
   */
  private boolean clothsDone = false;
  private boolean heatingDone = false;
  private boolean waterHeaterDone = false;
  private boolean foundationDone = false;
  private boolean allDone = false;

  public BasementSectionController(BasementActivity activity,
      ImageView clothsIcon, ImageView heatingIcon, ImageView waterHeaterIcon,
      ImageView foundationIcon, ImageView speakerIcon, String status) {
    this.activity = activity;
    this.clothsIcon = clothsIcon;
    this.heatingIcon = heatingIcon;
    this.waterHeaterIcon = waterHeaterIcon;
    this.foundationIcon = foundationIcon;
    this.speakerIcon = speakerIcon;
    this.status = status;
    // One animator supplies a fresh blink animation to each unfinished icon.
    pulseAnimator = new ViewLayouter(this.activity);
  }

  @SuppressLint("InflateParams")
  public void updateProgress() {

    // A finished sub-section gets check_done and sets its flag. An unfinished one gets a pulsing
    // background and a blink animation but leaves its flag unchanged.
    SubSectionDao ssDao = new SubSectionDao(
        activity);
    if (ssDao
        .isSubSectionActive(21)) {
      clothsIcon.setBackgroundResource(R.drawable.check_done);
      clothsDone = true;
    } else {
      clothsIcon
          .setBackgroundResource(R.drawable.pulsingbutton);
      clothsIcon.setAnimation(pulseAnimator
          .createBlinkAnimation());
    }
    if (ssDao
        .isSubSectionActive(19)) {
      heatingIcon
          .setBackgroundResource(R.drawable.check_done);
      heatingDone = true;
    } else {
      heatingIcon
          .setBackgroundResource(R.drawable.pulsingbutton);
      heatingIcon.setAnimation(pulseAnimator
          .createBlinkAnimation());
    }
    if (ssDao
        .isSubSectionActive(20)) {
      waterHeaterIcon
          .setBackgroundResource(R.drawable.check_done);
      waterHeaterDone = true;
    } else {
      waterHeaterIcon
          .setBackgroundResource(R.drawable.pulsingbutton);
      waterHeaterIcon.setAnimation(pulseAnimator
          .createBlinkAnimation());
    }
    if (ssDao
        .isSubSectionActive(22)) {
      foundationIcon
          .setBackgroundResource(R.drawable.check_done);
      foundationDone = true;
    } else {
      foundationIcon
          .setBackgroundResource(R.drawable.pulsingbutton);
      foundationIcon.setAnimation(pulseAnimator
          .createBlinkAnimation());
    }

    // store the section as complete once every sub-section is done
    if (clothsDone && heatingDone && waterHeaterDone && foundationDone) {
      try {
        // allDone is set before the store, so a storing failure that is only printed still lets
        // the popup show.
        allDone = true;
        SectionStore ss = new SectionStore(activity);
        Session s = new Session();
        s.setCount(6);
        s.setType(1);
        // The limit carries the home id from preferences, the same value later sent to
        // fetchHomeData.
        s.setLimit(Preferences.getInt(activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_HOME_ID));
        ss.upsert(s);
      } catch (Exception e) {
        e.printStackTrace();
      }

    }
    // A connection type of 0 skips the refresh, but the popup block below still runs.
    if ((allDone) && status.equalsIgnoreCase("No")) {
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
      completeDone.setImageResource(R.drawable.basement_complete_done);
      completeDone.setVisibility(View.VISIBLE);

      dialog.show();
      Timer timer = new Timer();
      // The task receives this Timer so it can cancel it after leaving the screen.
      timer.schedule(new BasementCompletionTask(this, dialog, timer), 2000);

    }

  }

  @Override
  public void onClick(View view) {
    // Stays null for the header and default cases, which all return before startActivity, so only
    // the four sub-section cases reach it.
    Intent in = null;
    switch (view.getId()) {
      case R.id.cloths_washers: {
        // Each sub-section case closes the basement screen and passes only SubSectionId. Unlike
        // the other section screens, it adds no SectionId extra.
        activity.finish();
        in = new Intent(activity, BasementInfoCollection.class);
        in.putExtra("SubSectionId", 21);
        break;
      }
      case R.id.heating: {
        activity.finish();
        in = new Intent(activity, BasementInfoCollection.class);
        in.putExtra("SubSectionId", 19);
        break;
      }
      case R.id.water_heater: {
        activity.finish();
        in = new Intent(activity, BasementInfoCollection.class);
        in.putExtra("SubSectionId", 20);
        break;
      }
      case R.id.foundation: {
        activity.finish();
        in = new Intent(activity, BasementInfoCollection.class);
        in.putExtra("SubSectionId", 22);
        break;
      }
      case R.id.header_left_icon: {
        // Back stops audio and resets the speaker icon before the tab screen opens.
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
