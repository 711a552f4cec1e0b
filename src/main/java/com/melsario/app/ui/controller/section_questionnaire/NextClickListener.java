/*
 * Advances the basement questionnaire when Next is pressed. pendingSteps works as a lock: a click
 * runs only when it is 0, it is set to 1 at once, and it goes back to 0 only on the paths where
 * recording fails, so a successful step leaves it at 1. On the last question a recorded answer
 * starts a DataInsertionTask for the subsection and disables Next; on any other question a
 * recorded answer resets the Next style and reloads the view. A failed recording shows an error
 * dialog.
 */
package com.melsario.app.ui.controller.section_questionnaire;

import android.view.View;

import app.ui.helper.DialogFactory;
import app.asynctask.DataInsertionTask;
import app.util.PrefKeys;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.re.R;

class NextClickListener implements View.OnClickListener {
    final BasementInfoCollection outer;

    NextClickListener(BasementInfoCollection basementInfoCollection) {
        outer = basementInfoCollection;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive while pendingSteps is not 0 are ignored entirely.
        if (outer.pendingSteps == 0) {
            // The step moves to the selected index of questionData before anything is recorded, so
            // a failed record still leaves currentStep changed.
            outer.currentStep = outer.questionData.getSelectedIndex();
            //claim the lock
            outer.pendingSteps = 1;
            //now record the data if any
            boolean inputValid = true;

            if (outer.isLastQuestion) {
                // For question 56, a non-empty hoursInput must be numeric and above 0. It then
                // becomes answerText, and inputValueA and inputValueB replace the option id and
                // code.
                if (outer.currentQuesId == 56 && !outer.hoursInput.equals("")) {
                    if (Integer.parseInt(outer.hoursInput) <= 0) {
                        inputValid = false;
                        DialogFactory.showOkDialog(outer.context, PrefKeys.TITLE_ERROR, PrefKeys.MSG_HOURS_INVALID);
                    } else {
                        outer.answerText = outer.hoursInput;
                        outer.selectedOptionId = outer.inputValueA;
                        outer.selectedOptionCode = outer.inputValueB;
                        if (outer.answerText.equalsIgnoreCase(""))
                            outer.selectedOptionId = 173;
                    }
                }

                if (inputValid && outer.recordAnswer(outer.selectedOptionId, outer.selectedOptionIndex, outer.answerText, outer.selectedOptionCode)) {
                    outer.nextButton.setEnabled(false);
                    EdmApplication.currentActivity = outer;
                    // The task gets the subsection id followed by a comma, so subsection 7 is sent
                    // as "7,".
                    new DataInsertionTask(outer.context, outer.sectionTitle, outer.sectionTitle, outer.questionText).execute("" + outer.subSectionId + ",");
                    // Returning here skips the lock release below, so pendingSteps stays 1 after
                    // the task starts.
                    return;
                } else if (outer.currentQuesId == 56) {
                    // an invalid input has already been reported above
                    if (inputValid)
                        DialogFactory.showOkDialog(outer.context, PrefKeys.TITLE_ERROR, PrefKeys.MSG_HOURS_INVALID);
                } else
                    DialogFactory.showOkDialog(outer.context, PrefKeys.TITLE_ERROR, PrefKeys.MSG_DEFAULT);
            } else {
                if (outer.recordAnswer(outer.selectedOptionId, outer.selectedOptionIndex, outer.answerText, outer.selectedOptionCode)) {
                    // Puts Next back in its inactive style before the next question loads.
                    outer.nextButton.setBackgroundResource(R.drawable.bg_next_back_button);
                    outer.nextButton.setTextColor(outer.getResources().getColor(R.color.start_header));
                    outer.reloadView();
                    return;
                } else {
                    DialogFactory.showOkDialog(outer.context, PrefKeys.TITLE_ERROR, PrefKeys.MSG_DEFAULT);
                }
            }
            //release the lock
            outer.pendingSteps = 0;
        }
    }
}
