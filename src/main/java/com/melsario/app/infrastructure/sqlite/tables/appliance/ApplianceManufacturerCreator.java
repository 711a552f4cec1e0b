/*
 * Creates the appliance_manufacturer SQLite table as a Migration step that reports version 22. If
 * the table already exists, the statement changes nothing.
 */
package com.melsario.app.infrastructure.sqlite.tables.appliance;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class ApplianceManufacturerCreator implements Migration {

    final ApplianceManufacturerTable table;

    ApplianceManufacturerCreator(ApplianceManufacturerTable table) {
        this.table = table;
    }

    @Override
    public int getVersion() {
        return 22;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // Only spid is unique, so many rows may share one cid. A repeated spid aborts the insert,
        // but rows with a null spid never conflict.
        db.execSQL("create table if not exists appliance_manufacturer("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "spid int , "
                + "cid int , "
                + "smartapp text , "
                + "lastSyncedOn DATETIME , "
                + "lastModifiedOn DATETIME , " + "UNIQUE ( spid)" +");");
    }
}
