/*
 * Stores the SectionQuestionnaireController it is built with in a final field.
 */
package com.melsario.app.ui.controller.section_questionnaire;

class ControllerRef {
    final SectionQuestionnaireController controller;

    ControllerRef(SectionQuestionnaireController controller) {
        this.controller = controller;
    }
}
