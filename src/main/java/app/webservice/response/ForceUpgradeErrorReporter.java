package app.webservice.response;

/**
 * Holds a ForceUpgradeRequest as owner.
 */
class ForceUpgradeErrorReporter {
  final ForceUpgradeRequest owner;
  
  ForceUpgradeErrorReporter(ForceUpgradeRequest owner) {
    this.owner = owner;
  }
}
