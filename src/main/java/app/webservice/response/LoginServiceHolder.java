/*
 * Wraps one RemoveItemService in a final field set once by the constructor.
 */
package app.webservice.response;

/**
 * Holds a RemoveItemService.
 */
class LoginServiceHolder {
    final RemoveItemService loginService;
    LoginServiceHolder(RemoveItemService mLoginService) {
        this.loginService = mLoginService;
    }
}
