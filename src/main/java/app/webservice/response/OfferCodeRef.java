package app.webservice.response;

// Not used any more: the error logs name the failing method themselves
class OfferCodeRef {
    final OfferCodeResponse handler;

    /**
     * Only stores the given response in handler; nothing else happens.
     */
    OfferCodeRef(OfferCodeResponse response) {
        handler=response;
    }
}
