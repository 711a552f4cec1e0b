/*
 * Keeps a final reference to the BaseDao passed to its constructor.
 */
package app.data.dao;

class DaoErrorProbeB {
    final BaseDao owner;

    DaoErrorProbeB(BaseDao owner) {
        this.owner = owner;
    }
}
