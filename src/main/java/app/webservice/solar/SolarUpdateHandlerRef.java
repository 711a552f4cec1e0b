package app.webservice.solar;

/**
 * Holds the UpdateSolarHandler that created it; its class is used to name the
 * failing method when logging errors.
 */
class SolarUpdateHandlerRef {
    /**
     * Set once in the constructor; nothing in this class reads it.
     */
    final UpdateSolarHandler handler;
    SolarUpdateHandlerRef(UpdateSolarHandler handler) {
        this.handler = handler;
    }
}
