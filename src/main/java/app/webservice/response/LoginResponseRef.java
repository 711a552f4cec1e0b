package app.webservice.response;

// Not used any more: the error logs name the failing method themselves
class LoginResponseRef {
    final AuthenticatedCustomerResponse handler;

    /**
     * Only stores the given response in handler; nothing else happens.
     */
    LoginResponseRef(AuthenticatedCustomerResponse response) {
        handler=response;
    }
}
