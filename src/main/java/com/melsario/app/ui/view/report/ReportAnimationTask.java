/*
 * Draws one frame of the report animation on the UI thread. runAnimation posts one of these per
 * loop pass. It reads the fragment's step to pick the mood image and text, and reads elapsedTime
 * to pick a stage. In the stages the progress bars are swapped one by one for result icons. The
 * last stage shows the final outcome, sets step to its stop value, interrupts the animation thread
 * and records in preferences that the report is loaded.
 */
package com.melsario.app.ui.view.report;

import android.view.View;

import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.re.R;

class ReportAnimationTask implements Runnable {

    final ReportReadyFragment fragment;

    ReportAnimationTask(ReportReadyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        try {
            // A step equal to the array length wraps to 0 so the mood images cycle. step is the
            // field that runAnimation's loop counts with, so this write also affects that loop. A
            // step above the length means the animation has stopped, and the frame is skipped.
            if(fragment.step == fragment.reportImages.length) {
                fragment.step = 0;
            } else if(fragment.step > fragment.reportImages.length) {
                return;
            }

            System.out.println("Time : " + fragment.elapsedTime);
            fragment.setTopDrawable(fragment.moodIcon, fragment.reportImages[fragment.step], 67);
            fragment.moodIcon.setText(fragment.reportTexts[fragment.step]);

            // Below 4101 the energy bar is shown. Between 2054 and 4101 the next branch hides it
            // again in the same frame.
            if(fragment.elapsedTime < 4101) {
                fragment.calEnergyBar.setVisibility(View.VISIBLE);
            }

            // The bounds are exclusive, so values of exactly 4109, 6164 or 6500 match no stage.
            // Starting from 337 and adding 674 per pass, the values 2359, 4381, 6403 and 7077 fall
            // in the four stages in turn.
            if(fragment.elapsedTime > 2054 && fragment.elapsedTime < 4109) {
                fragment.calEnergyBar.setVisibility(View.INVISIBLE);
                fragment.calEnergyIcon.setVisibility(View.VISIBLE);
                fragment.calSavingsBar.setVisibility(View.VISIBLE);

            } else if(fragment.elapsedTime > 4109 && fragment.elapsedTime < 6164) {
                // Without an active registration, the savings result is shown as a cross instead
                // of the layout's icon.
                if(!EdmApplication.hasActiveRegistration()) {
                    fragment.calSavingsIcon.setImageResource(R.drawable.cross_icon);
                }
                fragment.calSavingsBar.setVisibility(View.INVISIBLE);
                fragment.calSavingsIcon.setVisibility(View.VISIBLE);
                fragment.calRebatesBar.setVisibility(View.VISIBLE);

            } else if(fragment.elapsedTime > 6164 && fragment.elapsedTime < 6500) {
                if (!EdmApplication.hasActiveRegistration()) {
                    fragment.calRebatesIcon.setImageResource(R.drawable.cross_icon);
                }
                fragment.calRebatesBar.setVisibility(View.INVISIBLE);
                fragment.calRebatesIcon.setVisibility(View.VISIBLE);

            } else if(fragment.elapsedTime > 6500) {

                // The final outcome depends only on the registration state: an exclamation mark
                // with the warning and the profile button, or a tick with the review button.
                if(!EdmApplication.hasActiveRegistration()) {

                    fragment.setTopDrawable(fragment.moodIcon, R.drawable.exclamation, 67);
                    fragment.moodIcon.setText("");
                    fragment.oopsText.setVisibility(View.VISIBLE);
                    fragment.completeProfileButton.setVisibility(View.VISIBLE);
                } else {
                    fragment.setTopDrawable(fragment.moodIcon, R.drawable.all_tick, 67);
                    fragment.moodIcon.setText("");
                    fragment.reviewReportButton.setVisibility(View.VISIBLE);
                }

                // The stop value plus the interrupt end runAnimation's loop. Its next increment
                // takes step past the length.
                fragment.step = fragment.reportImages.length;
                fragment.animationThread.interrupt();
                Preferences.setBoolean(fragment.getActivity(), PrefKeys.PREFS_NAME, "isReportLoaded", true);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure while drawing stops the animation in the same way as the final stage, so
            // the loop does not keep posting failing frames.
            fragment.step = fragment.reportImages.length;
            fragment.animationThread.interrupt();
        }
    }
}
