/*
 * Keeps the MappingSubsecQueOptDAO it receives in a final field and has no behavior.
 */
package app.data.dao;

class ErrorProbeR {
    final MappingSubsecQueOptDAO owner;

    ErrorProbeR(MappingSubsecQueOptDAO owner) {
        this.owner = owner;
    }
}
