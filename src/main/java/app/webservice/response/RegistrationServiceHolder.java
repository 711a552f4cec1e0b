package app.webservice.response;

/**
 * Holds a RegistrationService; one is created and discarded inside that service's error handler.
 */
class RegistrationServiceHolder {
    final RegistrationService registrationService;
    RegistrationServiceHolder(RegistrationService RegistrationService) {
        this.registrationService = RegistrationService;
    }
}
