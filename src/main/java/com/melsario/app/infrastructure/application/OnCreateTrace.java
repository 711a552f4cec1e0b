package com.melsario.app.infrastructure.application;

/**
 * Holds only the application reference.
 */
class OnCreateTrace {
    final EdmApplication application;

    OnCreateTrace(EdmApplication application) {
        this.application = application;
    }
}
