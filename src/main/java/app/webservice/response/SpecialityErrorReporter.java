package app.webservice.response;

/**
 * Created in SpecialityListRequest's JSON-error path, with that request as owner.
 */
class SpecialityErrorReporter {
  final SpecialityListRequest owner;
  
  SpecialityErrorReporter(SpecialityListRequest owner) {
    this.owner = owner;
  }
}
