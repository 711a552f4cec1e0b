/*
 * Creates the smart_appliance SQLite table as a Migration step that reports version 22. The
 * table's single key rule is that each pair of cid and aid appears at most once. If the table
 * already exists, the statement keeps the existing schema and data.
 */
package com.melsario.app.infrastructure.sqlite.tables.appliance;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class SmartApplianceCreator implements Migration {

    final SmartApplianceTable table;

    SmartApplianceCreator(SmartApplianceTable table) {
        this.table = table;
    }

    @Override
    public int getVersion() {
        return 22;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // UNIQUE (cid, aid) is checked on the pair, not on each column. For example, two rows with
        // cid 5 and aid 9 collide, while rows (5, 9) and (5, 10) can both exist. If either value
        // is null, the row never conflicts. Columns declared int get INTEGER affinity.
        db.execSQL("create table if not exists smart_appliance("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "said int , "
                + "homeselfeid int , "
                + "liteid int , "
                + "aid int , "
                + "agentid int , "
                + "cid int , "
                + "manufacturer_id int , "
                + "name text , "
                + "ip text , "
                + "mac text , "
                + "quantity int , "
                + "manufacturer text , "
                + "lastSyncedOn DATETIME , "
                + "lastModifiedOn DATETIME , " + "UNIQUE ( cid , aid)" +");");
    }
}
