/*
 * Keeps a final reference to the SectionQuestionnaireController given at construction.
 */
package com.melsario.app.ui.controller.section_questionnaire;

class ControllerBinding {
    final SectionQuestionnaireController controller;

    ControllerBinding(SectionQuestionnaireController controller) {
        this.controller = controller;
    }
}
