/*
 * Stores its MappingSubsecQueOptDAO owner in a final field and has no behavior.
 */
package app.data.dao;

class ErrorProbeG {
    final MappingSubsecQueOptDAO owner;

    ErrorProbeG(MappingSubsecQueOptDAO owner) {
        this.owner = owner;
    }
}
