/*
 * Reads optionCount, selectedOption, currentStep, totalSteps and lastOptionIndex from its
 * BasementInfoCollection only when run, so the indicator reflects their values at that time, not
 * at construction.
 */
package com.melsario.app.ui.controller.section_questionnaire;

// redraws the step indicator of the questionnaire
class RefreshRunnable implements Runnable {
    final BasementInfoCollection outer;

    RefreshRunnable(BasementInfoCollection basementInfoCollection) {
        outer = basementInfoCollection;
    }

    @Override
    public void run() {
        outer.displayStepsIndicator(outer.optionCount, 0);
        outer.markCurrentStep(outer.selectedOption, outer.currentStep, outer.totalSteps, outer.lastOptionIndex);
    }
}
