/*
 * Stores the BasementInfoCollection given to its constructor; it has no methods.
 */
package com.melsario.app.ui.controller.section_questionnaire;

class BasementCarrier {
    final BasementInfoCollection outer;

    BasementCarrier(BasementInfoCollection basementInfoCollection) {
        outer = basementInfoCollection;
    }

}
