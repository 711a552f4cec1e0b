/*
 * Version 1 step that creates saving_rebate, the only step SavingRebateTable registers; nothing
 * changes if the table already exists.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class SavingRebateTableMigration implements Migration {
    final SavingRebateTable owner;

    SavingRebateTableMigration(SavingRebateTable owner) {
        this.owner = owner;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // saving_amount and rebate_amount are text, so amounts are stored as strings and sort by
        // character, which puts "100" before "90"; drawable_icon, user_id and home_id are int, and
        // the AUTOINCREMENT _id never reuses a deleted row's id.
        db.execSQL("create table if not exists saving_rebate(" +
        		"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
        		"measure_id int , " +
        		"measure_name text , " +
        		"measure_desc text , " +
        		"saving_amount text , " +
        		"rebate_amount text , " +
        		"drawable_icon int , " +
        		"user_id int , "+
        		"home_id int , "+
        		"lastSyncedOn DATETIME , "+
        		"lastModifiedOn DATETIME"+
        		");");
    }

}
