package app.webservice.solar;

/**
 * Holds an UpdateSolarHandler. Nothing creates it any more: the handler names the failing method
 * itself when logging errors.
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
