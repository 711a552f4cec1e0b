/*
 * Stores the BaseDao passed in when it is built and has no behavior.
 */
package app.data.dao;

class DaoErrorProbeC {
    final BaseDao owner;

    DaoErrorProbeC(BaseDao owner) {
        this.owner = owner;
    }
}
