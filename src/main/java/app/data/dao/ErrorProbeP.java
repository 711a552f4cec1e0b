/*
 * Holds the MappingSubsecQueOptDAO passed in at construction and nothing more.
 */
package app.data.dao;

class ErrorProbeP {
    final MappingSubsecQueOptDAO owner;

    ErrorProbeP(MappingSubsecQueOptDAO owner) {
        this.owner = owner;
    }
}
