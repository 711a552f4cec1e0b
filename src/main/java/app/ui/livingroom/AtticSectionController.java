/*
 * Drives the attic screen. updateProgress reads the four attic sub-sections from SubSectionDao,
 * marks each finished one with a check and makes each unfinished one blink. Once all four are
 * finished, it records the section through SectionStore. When status is "No", a finished section
 * then asks EdmApplication to refresh home data if getConnectionType is nonzero. It also shows a
 * completion popup that AtticCompletionTask closes after 2000 ms. onClick sends sub-section taps
 * to the questionnaire and handles the header back and mute buttons.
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
import com.melsario.app.ui.view.melsario.sections.AtticActivity;
import com.melsario.app.ui.view.melsario.sections.layout.ViewLayouter;
import com.melsario.re.R;

import java.util.Timer;

public class AtticSectionController implements View.OnClickListener {
  /**
   * Package-visible so AtticCompletionTask can start the next screen from it and finish it.
   */
  AtticActivity activity;
  private ImageView roofIcon;
  private ImageView insulationIcon;
  private ImageView ductIcon;
  private ImageView solarIcon;
  private ImageView speakerIcon;
  /**
   * Replaced by the constructor argument. A completed section triggers the refresh and the popup
   * only when this equals "No" ignoring case, and a null would throw at that check once all
   * sub-sections are done.
   */
  private String status = "No";
  /**
   * Passed as the class argument to EdmApplication.logError when the refresh fails.
   */
  private String className = "KitchenMainActivity";
  private ViewLayouter pulseAnimator;
  /**
   * The done flags are only ever set to true, so a sub-section seen finished stays counted on
   * later updateProgress calls of the same controller.
   */
  private boolean insulationDone = false;
  private boolean roofDone = false;
  private boolean ductDone = false;
  private boolean solarDone = false;
  private boolean allDone = false;

  public AtticSectionController(AtticActivity activity, ImageView roofIcon,
      ImageView insulationIcon, ImageView ductIcon, ImageView speakerIcon,
      ImageView solarIcon, String status) {
    this.activity = activity;
    this.roofIcon = roofIcon;
    this.insulationIcon = insulationIcon;
    this.ductIcon = ductIcon;
    this.solarIcon = solarIcon;
    this.speakerIcon = speakerIcon;
    this.status = status;
    // One animator builds a fresh blink animation for each unfinished icon.
    pulseAnimator = new ViewLayouter(this.activity);
  }

  @SuppressLint("InflateParams")
  public void updateProgress() {

    // The ids checked here, 1, 3, 2 and 31, are the same ids onClick passes to the questionnaire
    // as SubSectionId.
    SubSectionDao ssDao = new SubSectionDao(activity);
    if (ssDao.isSubSectionActive(1)) {
      roofIcon.setBackgroundResource(R.drawable.check_done);
      roofDone = true;
    } else {
      roofIcon.setBackgroundResource(R.drawable.pulsingbutton);
      roofIcon.setAnimation(pulseAnimator.createBlinkAnimation());
    }
    if (ssDao.isSubSectionActive(3)) {
      insulationIcon.setBackgroundResource(R.drawable.check_done);
      insulationDone = true;
    } else {
      insulationIcon.setBackgroundResource(R.drawable.pulsingbutton);
      insulationIcon.setAnimation(pulseAnimator.createBlinkAnimation());
    }
    if (ssDao.isSubSectionActive(2)) {
      ductIcon.setBackgroundResource(R.drawable.check_done);
      ductDone = true;
    } else {
      ductIcon.setBackgroundResource(R.drawable.pulsingbutton);
      ductIcon.setAnimation(pulseAnimator.createBlinkAnimation());
    }
    if (ssDao.isSubSectionActive(31)) {
      solarIcon.setBackgroundResource(R.drawable.check_done);
      solarDone = true;
    } else {
      solarIcon.setBackgroundResource(R.drawable.pulsingbutton);
      solarIcon.setAnimation(pulseAnimator.createBlinkAnimation());
    }
    // All four flags must be true. With three finished, the icons still update but nothing is
    // stored and no popup appears.
    if (roofDone && insulationDone && ductDone && solarDone) {
      try {
        // allDone is set before the store, so a storing failure that is only printed still lets
        // the popup show.
        allDone = true;
        SectionStore ss = new SectionStore(activity);
        Session s = new Session();
        s.setCount(1);
        s.setType(1);
        // The limit carries the home id read from preferences, alongside count 1 and type 1, which
        // match the SectionId onClick sends.
        s.setLimit(Preferences.getInt(activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_HOME_ID));
        ss.upsert(s);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // Both the refresh and the popup depend on allDone, so a screen with any unfinished
    // sub-section never reaches them.
    if ((allDone) && status.equalsIgnoreCase("No")) {
      // A connection type of 0 skips only the refresh; the popup below still shows.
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
      // Section completion popup
      Dialog dialog = new Dialog(activity);
      // The transparent window background leaves only the inflated completion_done layout visible.
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
      dialog.setContentView(activity.getLayoutInflater().inflate(R.layout.completion_done, null));

      ImageView completeDone = (ImageView) dialog.findViewById(R.id.complete_done);
      completeDone.setImageResource(R.drawable.attic_complete_done);
      completeDone.setVisibility(View.VISIBLE);

      dialog.show();
      Timer timer = new Timer();
      // The timer is handed to the task so the task can cancel it after dismissing the dialog and
      // leaving the screen.
      timer.schedule(new AtticCompletionTask(this, dialog, timer), 2000);

    }

  }

  @Override
  public void onClick(View view) {
    // Every sub-section tap sends SectionId 1 plus its own SubSectionId. The header and default
    // cases return early, so this intent is started only after a break.
    Intent in = new Intent(activity, SectionQuestionnaireController.class);
    in.putExtra("SectionId", 1);
    switch (view.getId()) {
      case R.id.roof: {
        // Each sub-section case closes the attic screen before the questionnaire is started below
        // the switch.
        activity.finish();
        in.putExtra("SubSectionId", 1);
        break;
      }
      case R.id.duct_insulation: {
        activity.finish();
        in.putExtra("SubSectionId", 2);
        break;
      }
      case R.id.attic_insulation: {
        activity.finish();
        in.putExtra("SubSectionId", 3);
        break;
      }
      case R.id.solar: {
        activity.finish();
        in.putExtra("SubSectionId", 31);
        break;
      }

      // Back stops audio and resets the speaker icon before the tab screen opens; the
      // questionnaire intent is dropped.
      case R.id.header_left_icon: {
        AudioHelper.stop();
        speakerIcon.setImageResource(R.drawable.navbar_icon_speaker);
        activity.finish();
        Intent intent = new Intent(activity, BottomTabbar.class);
        activity.startActivity(intent);
        return;
      }

      case R.id.header_right_icon: {
        // The icon follows the result of toggleMute: true shows volume_off, false the speaker.
        if (AudioHelper.toggleMute(activity)) {
          speakerIcon.setImageResource(R.drawable.volume_off);
        } else {
          speakerIcon.setImageResource(R.drawable.navbar_icon_speaker);
        }
        return;
      }

      // Taps on any other view are ignored.
      default:
        return;
    }
    activity.startActivity(in);

  }
}
