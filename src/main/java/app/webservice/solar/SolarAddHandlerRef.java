/*
 * Package-private holder for one final AddSolarHandler reference.
 */
package app.webservice.solar;

/**
 * Holds an AddSolarHandler.
 */
class SolarAddHandlerRef {
    final AddSolarHandler handler;
    SolarAddHandlerRef(AddSolarHandler handler) {
        this.handler = handler;
    }
}
