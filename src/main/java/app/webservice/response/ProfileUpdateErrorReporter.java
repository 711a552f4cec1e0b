package app.webservice.response;

/**
 * Holds a ProfileUpdateRequest as owner.
 */
class ProfileUpdateErrorReporter {
  final ProfileUpdateRequest owner;
  
  ProfileUpdateErrorReporter(ProfileUpdateRequest owner) {
    this.owner = owner;
  }
}
