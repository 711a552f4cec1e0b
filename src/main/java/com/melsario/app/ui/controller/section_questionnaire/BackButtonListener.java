/*
 * Handles Back by moving the controller's current step to the parent id of its query result and
 * reloading the view, logging the click first.
 */
package com.melsario.app.ui.controller.section_questionnaire;

import android.util.Log;
import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final SectionQuestionnaireController controller;

    BackButtonListener(SectionQuestionnaireController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.currentStep = controller.queryResult.getParentId();

        Log.w("Tracker", "Back click");
        controller.reloadView();
    }
}
