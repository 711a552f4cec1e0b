/*
 * Creates the all_appliances SQLite table as a Migration step that reports version 22. Because the
 * statement uses "create table if not exists", applying it to a database that already has the
 * table leaves the old columns and rows as they are.
 */
package com.melsario.app.infrastructure.sqlite.tables.appliance;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class AllAppliancesCreator implements Migration {

    final AllAppliancesTable table;

    AllAppliancesCreator(AllAppliancesTable table) {
        this.table = table;
    }

    @Override
    public int getVersion() {
        return 22;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // The UNIQUE (cid) constraint uses SQLite's default abort, so a second row with the same
        // cid fails. Rows whose cid is null never clash, because SQLite treats nulls as distinct.
        db.execSQL("create table if not exists all_appliances("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "cid int , "
                + "name text , "
                + "selectedDrawable text , "
                + "unselectedDrawable text , "
                + "lastSyncedOn DATETIME , "
                + "lastModifiedOn DATETIME , " + "UNIQUE (cid)" +");");
    }
}
