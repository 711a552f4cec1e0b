package app.webservice.response;

// Used only to look up the name of the enclosing method when logging errors
class LoginResponseRef {
    final AuthenticatedCustomerResponse handler;

    /**
     * Only stores the given response in handler; nothing else happens.
     */
    LoginResponseRef(AuthenticatedCustomerResponse response) {
        handler=response;
    }
}
