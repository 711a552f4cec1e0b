/*
 * Holds a final reference to a GetZipCodesService given at construction.
 */
package app.webservice.response;

class CallbackRef {
    final GetZipCodesService handler;

    CallbackRef(GetZipCodesService service) {
        handler=service;
    }
}
