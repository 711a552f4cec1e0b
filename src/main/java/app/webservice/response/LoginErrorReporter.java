package app.webservice.response;

/**
 * Holds an ErrorLogRequest as owner. Nothing creates it any more: the request's JSON-error path
 * names the method itself.
 */
class LoginErrorReporter {
  final ErrorLogRequest owner;
  
  LoginErrorReporter(ErrorLogRequest owner) {
    this.owner = owner;
  }
}
