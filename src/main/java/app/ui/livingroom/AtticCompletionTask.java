/*
 * Closes the attic completion popup and leaves the attic screen once
 * AtticSectionController.updateProgress has scheduled it 2000 ms ahead. It runs on the Timer's own
 * thread, not the UI thread. It receives that call's Timer so it can cancel it.
 */
package app.ui.livingroom;

import android.app.Dialog;
import android.content.Intent;

import app.ui.helper.AppFlavor;

import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.ui.view.BottomTabbar;

import java.util.Timer;
import java.util.TimerTask;

class AtticCompletionTask extends TimerTask {
  final AtticSectionController sectionController;
  final Dialog dialog;
  final Timer timer;

  AtticCompletionTask(AtticSectionController sectionController,
      Dialog dialog, Timer timer) {
    this.sectionController = sectionController;
    this.dialog = dialog;
    this.timer = timer;
  }

  @Override
  public void run() {
    try {
      dialog.dismiss();
    } catch (Exception e) {
      // the dialog may already be gone
    }
    Intent in = new Intent(sectionController.activity, BottomTabbar.class);
    // Flags are added only when both flavor checks fail and the stored visit count is 0 or less.
    // For example, a count of 0 clears the task so the tab screen becomes its root, while a count
    // of 3 opens it on top.
    if (!AppFlavor.isPro() && !AppFlavor.isRe()
        && Preferences.getInt(sectionController.activity, PrefKeys.PREFS_NAME, PrefKeys.KEY_VISIT_COUNT) <= 0) {
      in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
          | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    sectionController.activity.startActivity(in);
    sectionController.activity.finish();
    // Cancelling from inside run makes this the timer's last task, so its thread ends.
    timer.cancel();
  }

}
