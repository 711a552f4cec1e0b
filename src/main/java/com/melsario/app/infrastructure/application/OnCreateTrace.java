package com.melsario.app.infrastructure.application;

/**
 * Holds only the application reference; created on onCreate's error path.
 */
class OnCreateTrace {
    final EdmApplication application;

    OnCreateTrace(EdmApplication application) {
        this.application = application;
    }
}
