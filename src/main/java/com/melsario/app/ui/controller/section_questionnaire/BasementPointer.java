/*
 * Holds a final reference to a BasementInfoCollection; it declares no methods.
 */
package com.melsario.app.ui.controller.section_questionnaire;

class BasementPointer {
    final BasementInfoCollection outer;

    BasementPointer(BasementInfoCollection basementInfoCollection) {
        outer = basementInfoCollection;
    }
}
