/*
 * Keeps a final reference to the MappingSubsecQueOptDAO it receives.
 */
package app.data.dao;

class ErrorProbeK {
    final MappingSubsecQueOptDAO owner;

    ErrorProbeK(MappingSubsecQueOptDAO owner) {
        this.owner = owner;
    }
}
