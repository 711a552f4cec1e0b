package app.webservice.response;

// Used only to look up the name of the enclosing method when logging errors
class OfferCodeRef {
    final OfferCodeResponse handler;

    /**
     * Only stores the given response in handler; nothing else happens.
     */
    OfferCodeRef(OfferCodeResponse response) {
        handler=response;
    }
}
