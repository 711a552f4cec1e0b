/*
 * Version-1 step that creates the sub_section table.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class CreateSubSectionMigration implements Migration {
    final SubSectionMigrator migrator;

    CreateSubSectionMigration(SubSectionMigrator migrator) {
        this.migrator = migrator;
    }


    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // As the only step SubSectionMigrator registers, this runs on creation. "if not exists"
        // makes it a no-op when the table is already there.
        db.execSQL("create table if not exists sub_section(_id INTEGER PRIMARY KEY AUTOINCREMENT, sub_section_id int, section_name text , audio_path text , status int , saving_per_year int , section_id int, home_id int , lastSyncedOn DATETIME , lastModifiedOn DATETIME);");
    }
}
