package app.webservice.response;

/**
 * Created in ForceUpgradeRequest's JSON-error path, with that request as owner.
 */
class ForceUpgradeErrorReporter {
  final ForceUpgradeRequest owner;
  
  ForceUpgradeErrorReporter(ForceUpgradeRequest owner) {
    this.owner = owner;
  }
}
