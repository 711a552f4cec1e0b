package app.webservice.response;

/**
 * Holds a ResetPasswordService.
 */
class ResetPasswordServiceHolder {
    final ResetPasswordService service;
    ResetPasswordServiceHolder(ResetPasswordService service) {
        this.service = service;
    }
}
