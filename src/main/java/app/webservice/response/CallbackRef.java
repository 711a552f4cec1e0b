package app.webservice.response;

// Not used any more: the error logs name the failing method themselves
class CallbackRef {
    final GetZipCodesService handler;

    /**
     * Only stores the given service in handler; nothing else happens.
     */
    CallbackRef(GetZipCodesService service) {
        handler=service;
    }
}
