/*
 * Holds its owning BasementInfoCollection in a final field; no other behavior.
 */
package com.melsario.app.ui.controller.section_questionnaire;

class BasementBinding {
    final BasementInfoCollection outer;

    BasementBinding(BasementInfoCollection basementInfoCollection) {
        outer = basementInfoCollection;
    }
}
