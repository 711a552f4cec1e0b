/*
 * Keeps the given BasementInfoCollection in a final field; nothing else.
 */
package com.melsario.app.ui.controller.section_questionnaire;

class BasementOwner {
    final BasementInfoCollection outer;

    BasementOwner(BasementInfoCollection basementInfoCollection) {
        outer = basementInfoCollection;
    }
}
