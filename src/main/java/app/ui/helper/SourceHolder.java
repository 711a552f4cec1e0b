package app.ui.helper;

/**
 * Holds a reference to a PhoneWatcher
 */
class SourceHolder {
    /**
     * Final, so the watcher is fixed for the holder's lifetime.
     */
    final PhoneWatcher source;

    SourceHolder(PhoneWatcher source) {
        this.source = source;
    }
}
