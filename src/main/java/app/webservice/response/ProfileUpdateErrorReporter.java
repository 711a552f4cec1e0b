package app.webservice.response;

/**
 * Holds a ProfileUpdateRequest as owner. Nothing creates it any more: saveUserInfo names itself
 * when it logs a failure.
 */
class ProfileUpdateErrorReporter {
  final ProfileUpdateRequest owner;
  
  ProfileUpdateErrorReporter(ProfileUpdateRequest owner) {
    this.owner = owner;
  }
}
