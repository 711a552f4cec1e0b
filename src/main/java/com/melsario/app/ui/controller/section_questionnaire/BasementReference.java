/*
 * Stores the BasementInfoCollection passed in; no further fields or methods.
 */
package com.melsario.app.ui.controller.section_questionnaire;

class BasementReference {
    final BasementInfoCollection outer;

    BasementReference(BasementInfoCollection basementInfoCollection) {
        outer = basementInfoCollection;
    }
}
