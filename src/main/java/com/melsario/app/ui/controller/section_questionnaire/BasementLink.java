/*
 * Stores its BasementInfoCollection in a final field and has no behavior.
 */
package com.melsario.app.ui.controller.section_questionnaire;

class BasementLink {
    final BasementInfoCollection outer;

    BasementLink(BasementInfoCollection basementInfoCollection) {
        outer = basementInfoCollection;
    }
}
