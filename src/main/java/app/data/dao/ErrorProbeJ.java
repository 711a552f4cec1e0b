/*
 * Holds the MappingSubsecQueOptDAO given at construction and has no other members.
 */
package app.data.dao;

class ErrorProbeJ {
    final MappingSubsecQueOptDAO owner;

    ErrorProbeJ(MappingSubsecQueOptDAO owner) {
        this.owner = owner;
    }
}
