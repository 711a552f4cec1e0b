/*
 * Stores the SectionQuestionnaireController passed to its constructor in a final field; no
 * methods.
 */
package com.melsario.app.ui.controller.section_questionnaire;

class ControllerCreateMarker {
    final SectionQuestionnaireController outer;

    ControllerCreateMarker(SectionQuestionnaireController sectionQuestionnaireController) {
        outer = sectionQuestionnaireController;
    }
}
