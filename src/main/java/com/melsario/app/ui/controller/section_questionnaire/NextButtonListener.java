/*
 * Works entirely through the controller's package-visible fields. It reads hoursText, hoursStart,
 * hoursEnd and currentQuestionId, and writes the answer fields passed to getSelectedAns. The
 * boolean from getSelectedAns decides between moving on and showing selectedAnswer as the error
 * text.
 */
package com.melsario.app.ui.controller.section_questionnaire;

import android.text.format.DateFormat;
import android.view.View;

import app.asynctask.DataInsertionTask;
import app.ui.helper.DialogFactory;
import app.util.PrefKeys;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.re.R;

import java.util.Date;

/**
 * Listens for clicks on the Next button. Stores the entered answer and moves on to the next
 * question, or starts inserting the section's data on the last step.
 */
class NextButtonListener implements View.OnClickListener {
    final SectionQuestionnaireController controller;

    NextButtonListener(SectionQuestionnaireController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View arg0) {
        // Set before any check, so the step moves to the selected index even when the answer is
        // rejected and the dialog is shown.
        controller.currentStep = controller.queryResult.getSelectedIndex();
        controller.previousHours = "";

        if (controller.isLastQuestion) {
            if (controller.getSelectedAns(controller.selectedOptionId, controller.selectedSubId, controller.idList, controller.optionIndex)) {
                // Disabled so further clicks cannot start another insertion task.
                controller.nextButton.setEnabled(false);
                EdmApplication.currentActivity = controller;
                new DataInsertionTask(controller.context, controller.sectionTitle, controller.sectionTitle, controller.labelText).execute(controller.subSectionId + ",");
            } else {
                DialogFactory.showOkDialog(controller.context, PrefKeys.ERROR_TITLE, controller.selectedAnswer);
                return;
            }

        } else {
            // hoursText must be non-empty and parse as an integer. Question 90 also needs a year
            // from 1990 to the current year, so "1985" leaves the answer fields unchanged.
            if (!controller.hoursText.contentEquals("") && (controller.currentQuestionId != 90 || !(Integer.parseInt(controller.hoursText) < 1990 || Integer.parseInt(controller.hoursText) > Integer.parseInt((String) DateFormat.format("yyyy", new Date()))))) {
                // Questions 91 and 92 also need a value from 1 to 100; for example "150" on
                // question 91 is skipped, while "150" on another question passes.
                if (!controller.hoursText.contentEquals("") && ((Integer.parseInt(controller.hoursText) > 0 && Integer.parseInt(controller.hoursText) <= 100) || (controller.currentQuestionId != 91 && controller.currentQuestionId != 92))) {
                    // Only positive values replace idList, selectedOptionId and optionIndex with
                    // the hours text and the hoursStart and hoursEnd values.
                    if (Integer.parseInt(controller.hoursText) > 0) {
                        controller.idList = controller.hoursText;
                        controller.selectedOptionId = controller.hoursStart;
                        controller.optionIndex = controller.hoursEnd;
                        if (controller.idList.equalsIgnoreCase("")) {
                            controller.selectedOptionId = 173;
                        }
                    }
                }
            }


            if (controller.getSelectedAns(controller.selectedOptionId, controller.selectedSubId, controller.idList, controller.optionIndex)) {
                controller.nextButton.setBackgroundResource(R.drawable.bg_next_back_button);
                controller.nextButton.setTextColor(controller.getResources().getColor(R.color.start_header));
                controller.reloadView();
            } else {
                DialogFactory.showOkDialog(controller.context, PrefKeys.ERROR_TITLE, controller.selectedAnswer);
            }
        }
    }
}
