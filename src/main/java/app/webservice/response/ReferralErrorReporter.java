/*
 * Holds a reference to its GetHomeDataService, set once at construction.
 */
package app.webservice.response;

class ReferralErrorReporter {
  final GetHomeDataService owner;
  
  ReferralErrorReporter(GetHomeDataService owner) {
    this.owner = owner;
  }
}
