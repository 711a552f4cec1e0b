/*
 * Carries the SectionQuestionnaireController passed in; the field is final and package-visible.
 */
package com.melsario.app.ui.controller.section_questionnaire;

class ControllerCarrier {
    final SectionQuestionnaireController controller;

    ControllerCarrier(SectionQuestionnaireController controller) {
        this.controller = controller;
    }
}
