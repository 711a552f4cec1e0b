/*
 * Holds a final reference to one AuthenticatedCustomerResponse, set at construction.
 */
package app.webservice.response;

class LoginResponseRef {
    final AuthenticatedCustomerResponse handler;

    LoginResponseRef(AuthenticatedCustomerResponse response) {
        handler=response;
    }
}
