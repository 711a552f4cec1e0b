/*
 * Holds a final reference to the MappingSubsecQueOptDAO it was built with.
 */
package app.data.dao;

class ErrorProbeE {
    final MappingSubsecQueOptDAO owner;

    ErrorProbeE(MappingSubsecQueOptDAO owner) {
        this.owner = owner;
    }
}
