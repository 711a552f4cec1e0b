package app.webservice.response;

/**
 * Created in ErrorLogRequest's JSON-error path, with that request as owner.
 */
class LoginErrorReporter {
  final ErrorLogRequest owner;
  
  LoginErrorReporter(ErrorLogRequest owner) {
    this.owner = owner;
  }
}
