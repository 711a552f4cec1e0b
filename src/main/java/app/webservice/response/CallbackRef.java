package app.webservice.response;

// Used only to look up the name of the enclosing method when logging errors
class CallbackRef {
    final GetZipCodesService handler;

    /**
     * Only stores the given service in handler; nothing else happens.
     */
    CallbackRef(GetZipCodesService service) {
        handler=service;
    }
}
