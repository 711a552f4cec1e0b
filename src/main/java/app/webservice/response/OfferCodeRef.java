/*
 * Holds a final reference to one OfferCodeResponse, set at construction.
 */
package app.webservice.response;

class OfferCodeRef {
    final OfferCodeResponse handler;

    OfferCodeRef(OfferCodeResponse response) {
        handler=response;
    }
}
