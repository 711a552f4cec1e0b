/*
 * Wraps one SectionQuestionnaireController, fixed at construction in a final field.
 */
package com.melsario.app.ui.controller.section_questionnaire;

class ControllerLink {
    final SectionQuestionnaireController controller;

    ControllerLink(SectionQuestionnaireController controller) {
        this.controller = controller;
    }
}
