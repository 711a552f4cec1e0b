/*
 * Keeps the SolarGuidLoader passed to its constructor in a final field.
 */
package app.ui.helper;

class SolarErrorProbe {
    final SolarGuidLoader owner;

    SolarErrorProbe(SolarGuidLoader owner) {
        this.owner = owner;
    }
}
