package app.webservice.response;

/**
 * Holds a ForceUpgradeRequest as owner. Nothing creates it any more: the request's JSON-error
 * path names the method itself.
 */
class ForceUpgradeErrorReporter {
  final ForceUpgradeRequest owner;
  
  ForceUpgradeErrorReporter(ForceUpgradeRequest owner) {
    this.owner = owner;
  }
}
