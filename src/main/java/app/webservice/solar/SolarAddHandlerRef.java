package app.webservice.solar;

/**
 * Holds the AddSolarHandler that created it; its class is used to name the
 * failing method when logging errors.
 */
class SolarAddHandlerRef {
    /**
     * Set once in the constructor; nothing in this class reads it.
     */
    final AddSolarHandler handler;
    SolarAddHandlerRef(AddSolarHandler handler) {
        this.handler = handler;
    }
}
