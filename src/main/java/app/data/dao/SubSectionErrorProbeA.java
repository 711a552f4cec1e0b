/*
 * Holds the SubSectionDao passed to its constructor in a final field.
 */
package app.data.dao;

class SubSectionErrorProbeA {
    final SubSectionDao owner;

    SubSectionErrorProbeA(SubSectionDao owner) {
        this.owner = owner;
    }
}
