package app.webservice.response;

/**
 * Holds a SpecialityListRequest as owner. Nothing creates it any more: the request's JSON-error
 * path names the method itself.
 */
class SpecialityErrorReporter {
  final SpecialityListRequest owner;
  
  SpecialityErrorReporter(SpecialityListRequest owner) {
    this.owner = owner;
  }
}
