/*
 * Holds the BasementInfoCollection passed in; the class defines no methods.
 */
package com.melsario.app.ui.controller.section_questionnaire;

class BasementHolder {
    final BasementInfoCollection outer;

    BasementHolder(BasementInfoCollection basementInfoCollection) {
        outer = basementInfoCollection;
    }
}
