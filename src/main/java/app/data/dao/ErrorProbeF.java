/*
 * Keeps the MappingSubsecQueOptDAO passed to its constructor and does nothing else.
 */
package app.data.dao;

class ErrorProbeF {
    final MappingSubsecQueOptDAO owner;

    ErrorProbeF(MappingSubsecQueOptDAO owner) {
        this.owner = owner;
    }
}
