/*
 * Holds a reference to its RegistrationService, set once at construction.
 */
package app.webservice.response;

class NotificationErrorReporter {
  final RegistrationService owner;
  
  NotificationErrorReporter(RegistrationService owner) {
    this.owner = owner;
  }
}
