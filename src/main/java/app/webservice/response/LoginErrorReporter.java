package app.webservice.response;

/**
 * Holds an ErrorLogRequest as owner.
 */
class LoginErrorReporter {
  final ErrorLogRequest owner;
  
  LoginErrorReporter(ErrorLogRequest owner) {
    this.owner = owner;
  }
}
