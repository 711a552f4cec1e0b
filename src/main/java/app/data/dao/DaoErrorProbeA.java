/*
 * Holds the BaseDao it was given at construction and does nothing else.
 */
package app.data.dao;

class DaoErrorProbeA {
    final BaseDao owner;

    DaoErrorProbeA(BaseDao owner) {
        this.owner = owner;
    }
}
