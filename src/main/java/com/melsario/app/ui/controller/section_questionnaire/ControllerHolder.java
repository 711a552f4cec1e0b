/*
 * Holds a final, package-visible reference to the given SectionQuestionnaireController.
 */
package com.melsario.app.ui.controller.section_questionnaire;

class ControllerHolder {
    final SectionQuestionnaireController controller;

    ControllerHolder(SectionQuestionnaireController controller) {
        this.controller = controller;
    }
}
