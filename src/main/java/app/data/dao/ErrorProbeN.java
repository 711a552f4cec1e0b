/*
 * Keeps its MappingSubsecQueOptDAO owner and has no methods of its own.
 */
package app.data.dao;

class ErrorProbeN {
    final MappingSubsecQueOptDAO owner;

    ErrorProbeN(MappingSubsecQueOptDAO owner) {
        this.owner = owner;
    }
}
