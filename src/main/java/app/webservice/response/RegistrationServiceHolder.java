package app.webservice.response;

/**
 * Holds a RegistrationService. Nothing creates it any more: that service's error handler names
 * the method itself.
 */
class RegistrationServiceHolder {
    final RegistrationService registrationService;
    RegistrationServiceHolder(RegistrationService RegistrationService) {
        this.registrationService = RegistrationService;
    }
}
