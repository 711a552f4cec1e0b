package app.webservice.response;

/**
 * Holds a ResetPasswordService; one is created and discarded inside that service's error handler.
 */
class ResetPasswordServiceHolder {
    final ResetPasswordService service;
    ResetPasswordServiceHolder(ResetPasswordService service) {
        this.service = service;
    }
}
