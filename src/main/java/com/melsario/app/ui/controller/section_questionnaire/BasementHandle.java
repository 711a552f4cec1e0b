/*
 * Keeps a final reference to a BasementInfoCollection and does nothing more.
 */
package com.melsario.app.ui.controller.section_questionnaire;

class BasementHandle {
    final BasementInfoCollection outer;

    BasementHandle(BasementInfoCollection basementInfoCollection) {
        outer = basementInfoCollection;
    }
}
