package app.webservice.response;

/**
 * Created when ProfileUpdateRequest.saveUserInfo fails, with that request as owner.
 */
class ProfileUpdateErrorReporter {
  final ProfileUpdateRequest owner;
  
  ProfileUpdateErrorReporter(ProfileUpdateRequest owner) {
    this.owner = owner;
  }
}
