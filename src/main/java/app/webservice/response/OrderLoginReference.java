/*
 * Holds a fixed reference to a LoginViaOrderIdService.
 */
package app.webservice.response;

class OrderLoginReference {
    final LoginViaOrderIdService service;
    OrderLoginReference(LoginViaOrderIdService service) {
        this.service = service;
    }
}
