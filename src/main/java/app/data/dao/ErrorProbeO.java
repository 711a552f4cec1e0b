/*
 * Stores a final reference to the MappingSubsecQueOptDAO it was built with.
 */
package app.data.dao;

class ErrorProbeO {
    final MappingSubsecQueOptDAO owner;

    ErrorProbeO(MappingSubsecQueOptDAO owner) {
        this.owner = owner;
    }
}
