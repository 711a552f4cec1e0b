/*
 * Package-private holder for one final UpdateSolarHandler reference, set when constructed.
 */
package app.webservice.solar;

/**
 * Holds an UpdateSolarHandler.
 */
class SolarUpdateHandlerRef {
    final UpdateSolarHandler handler;
    SolarUpdateHandlerRef(UpdateSolarHandler handler) {
        this.handler = handler;
    }
}
