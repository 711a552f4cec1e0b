/*
 * Keeps the SectionQuestionnaireController given to its constructor in a final field and defines
 * no methods.
 */
package com.melsario.app.ui.controller.section_questionnaire;

class ControllerTemperatureMarker {
    final SectionQuestionnaireController outer;

    ControllerTemperatureMarker(SectionQuestionnaireController sectionQuestionnaireController) {
        outer = sectionQuestionnaireController;
    }
}
