package app.webservice.response;

/**
 * Holds a SpecialityListRequest as owner.
 */
class SpecialityErrorReporter {
  final SpecialityListRequest owner;
  
  SpecialityErrorReporter(SpecialityListRequest owner) {
    this.owner = owner;
  }
}
