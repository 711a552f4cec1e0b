/*
 * Builds the melsario_lite table for MelsarioLiteTable, which registers it ahead of the home_size
 * step; on a database that already has the table the create statement changes nothing.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

/**
 * Version 13 step creating melsario_lite.
 */
class MelsarioLiteTableMigration implements Migration {
    final MelsarioLiteTable owner;

    MelsarioLiteTableMigration(MelsarioLiteTable owner) {
        this.owner = owner;
    }

    @Override
    public int getVersion() {
        return 13;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // yearly_cost, expected_cost, savings and rebates take REAL affinity, so an amount such as
        // 1234.5 keeps its fraction; year_built stays text, and home_size, user_id and agent_id
        // get INTEGER affinity. createddate and lastModifiedDate are text, while lastSyncedOn and
        // lastModifiedOn are DATETIME; the final lastModifiedDate piece has no comma, so the
        // column list closes cleanly.
        db.execSQL("create table if not exists melsario_lite(" +
                		"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                		"melsario_lite_id int , " +
                		"address text , " +
                		"full_address text , "+
                		"city text , "+
                		"state text , "+
                		"zip text , "+
                		"year_built text , "+
                		"yearly_cost REAL , "+
                		"expected_cost REAL , "+
                		"savings REAL , "+
                		"rebates REAL , "+
                		"home_size int , "+
                		"user_id int , "+
                		"agent_id int , "+
                		"createddate text , "+
                		"lastSyncedOn DATETIME , "+
                		"lastModifiedOn DATETIME ,"+
                		"lastModifiedDate text"+
                		");");
        

    }
}
