package app.webservice.response;

/**
 * Keeps a reference to a ResetPasswordService.
 */
class ResetPasswordTrace {

    final ResetPasswordService service;

    ResetPasswordTrace(ResetPasswordService service){
        this.service=service;
    }

}
