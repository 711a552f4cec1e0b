/*
 * Keeps a final reference to the SubSectionDao it was built with.
 */
package app.data.dao;

class SubSectionErrorProbeB {
    final SubSectionDao owner;

    SubSectionErrorProbeB(SubSectionDao owner) {
        this.owner = owner;
    }
}
