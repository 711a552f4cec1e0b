package app.webservice.response;

/**
 * Keeps a reference to the ResetPasswordService whose error path created it.
 */
class ResetPasswordTrace {

    final ResetPasswordService service;

    ResetPasswordTrace(ResetPasswordService service){
        this.service=service;
    }

}
