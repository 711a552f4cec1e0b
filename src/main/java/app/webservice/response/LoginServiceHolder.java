package app.webservice.response;

/**
 * Holds a RemoveItemService. Nothing creates it any more: that service's error handler names the
 * method itself.
 */
class LoginServiceHolder {
    final RemoveItemService loginService;
    LoginServiceHolder(RemoveItemService mLoginService) {
        this.loginService = mLoginService;
    }
}
