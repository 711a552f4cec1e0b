/*
 * Keeps a final reference to a BasementInfoCollection and nothing else.
 */
package com.melsario.app.ui.controller.section_questionnaire;

class BasementAnchor {
    final BasementInfoCollection outer;

    BasementAnchor(BasementInfoCollection basementInfoCollection) {
        outer = basementInfoCollection;
    }
}
