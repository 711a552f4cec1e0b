/*
 * Holds a reference to its GetHomeDataService, set once at construction.
 */
package app.webservice.response;

class InviteErrorReporter {
  final GetHomeDataService owner;
  
  InviteErrorReporter(GetHomeDataService owner) {
    this.owner = owner;
  }
}
