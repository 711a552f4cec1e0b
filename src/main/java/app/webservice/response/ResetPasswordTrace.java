package app.webservice.response;

/**
 * Keeps a reference to a ResetPasswordService. Nothing creates it any more: the service's error
 * path names the method itself.
 */
class ResetPasswordTrace {

    final ResetPasswordService service;

    ResetPasswordTrace(ResetPasswordService service){
        this.service=service;
    }

}
