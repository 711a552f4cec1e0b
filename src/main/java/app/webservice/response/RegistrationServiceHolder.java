/*
 * Wraps one RegistrationService in a final field set once by the constructor.
 */
package app.webservice.response;

/**
 * Holds a RegistrationService.
 */
class RegistrationServiceHolder {
    final RegistrationService registrationService;
    RegistrationServiceHolder(RegistrationService RegistrationService) {
        this.registrationService = RegistrationService;
    }
}
