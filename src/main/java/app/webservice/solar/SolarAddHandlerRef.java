package app.webservice.solar;

/**
 * Holds an AddSolarHandler. Nothing creates it any more: the handler names the failing method
 * itself when logging errors.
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
