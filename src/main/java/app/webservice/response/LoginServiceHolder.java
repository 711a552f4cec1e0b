package app.webservice.response;

/**
 * Holds a RemoveItemService; one is created and discarded inside that service's error handler.
 */
class LoginServiceHolder {
    final RemoveItemService loginService;
    LoginServiceHolder(RemoveItemService mLoginService) {
        this.loginService = mLoginService;
    }
}
