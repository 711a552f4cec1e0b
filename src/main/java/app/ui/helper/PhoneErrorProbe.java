/*
 * Holds the PhoneFormatter given at construction and has no behavior.
 */
package app.ui.helper;

class PhoneErrorProbe {
    final PhoneFormatter owner;

    PhoneErrorProbe(PhoneFormatter owner) {
        this.owner = owner;
    }
}
