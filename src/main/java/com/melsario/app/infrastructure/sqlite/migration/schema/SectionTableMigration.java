/*
 * Version 1 step that creates the section table, the only step SectionTable registers; it is
 * skipped if the table exists.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class SectionTableMigration implements Migration {
    final SectionTable owner;

    SectionTableMigration(SectionTable owner) {
        this.owner = owner;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // saving_per_year has INTEGER affinity, so a written 120.0 is stored as the integer 120
        // while 120.5 stays a real; audio_path and section_name are text.
        db.execSQL("create table if not exists section(" +
        		"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
        		"section_id int , " +
        		"section_name text , " +
        		"audio_path text , " +
        		"status int , " +
                "saving_per_year int , " +
        		"home_id int , "+
        		"lastSyncedOn DATETIME , "+
        		"lastModifiedOn DATETIME"+
        		");");
    }
}
