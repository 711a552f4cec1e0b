/*
 * Holds the MappingSubsecQueOptDAO given to its constructor in a final field.
 */
package app.data.dao;

class ErrorProbeM {
    final MappingSubsecQueOptDAO owner;

    ErrorProbeM(MappingSubsecQueOptDAO owner) {
        this.owner = owner;
    }
}
