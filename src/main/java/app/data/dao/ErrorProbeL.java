/*
 * Stores the MappingSubsecQueOptDAO passed in and performs no work.
 */
package app.data.dao;

class ErrorProbeL {
    final MappingSubsecQueOptDAO owner;

    ErrorProbeL(MappingSubsecQueOptDAO owner) {
        this.owner = owner;
    }
}
