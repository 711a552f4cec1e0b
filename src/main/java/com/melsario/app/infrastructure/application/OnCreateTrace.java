package com.melsario.app.infrastructure.application;

/**
 * Holds only the application reference. Nothing creates it any more: onCreate names itself when
 * it logs an error.
 */
class OnCreateTrace {
    final EdmApplication application;

    OnCreateTrace(EdmApplication application) {
        this.application = application;
    }
}
