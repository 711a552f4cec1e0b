/*
 * Moves the basement questionnaire back on click: currentStep becomes the parent id of
 * questionData, a warning-level log line is written, and reloadView redraws the screen for that
 * step.
 */
package com.melsario.app.ui.controller.section_questionnaire;

import android.util.Log;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BasementInfoCollection outer;

    BackClickListener(BasementInfoCollection basementInfoCollection) {
        outer = basementInfoCollection;
    }

    @Override
    public void onClick(View v) {
        outer.currentStep = outer.questionData.getParentId();
        Log.w("Tracker", "Back click");
        outer.reloadView();
    }
}
