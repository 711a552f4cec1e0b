package app.webservice.response;

/**
 * Holds a ResetPasswordService. Nothing creates it any more: that service's error handler names
 * the method itself.
 */
class ResetPasswordServiceHolder {
    final ResetPasswordService service;
    ResetPasswordServiceHolder(ResetPasswordService service) {
        this.service = service;
    }
}
