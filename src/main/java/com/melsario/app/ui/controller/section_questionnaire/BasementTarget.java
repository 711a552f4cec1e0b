/*
 * Keeps its owning BasementInfoCollection in a final field, nothing more.
 */
package com.melsario.app.ui.controller.section_questionnaire;

class BasementTarget {
    final BasementInfoCollection outer;

    BasementTarget(BasementInfoCollection basementInfoCollection) {
        outer = basementInfoCollection;
    }
}
