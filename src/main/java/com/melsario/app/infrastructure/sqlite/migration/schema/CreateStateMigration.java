/*
 * Version-2 step that creates the state table.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class CreateStateMigration implements Migration {
    final StateMigrator migrator;

    CreateStateMigration(StateMigrator migrator) {
        this.migrator = migrator;
    }


    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // This is the only step StateMigrator registers, so onCreate runs it and onUpgrade runs it
        // only when crossing version 2.
        db.execSQL("create table if not exists state(_id INTEGER PRIMARY KEY AUTOINCREMENT, state_id int , state_abbr text , state_name text , status_id int , lastSyncedOn DATETIME , lastModifiedOn DATETIME);");
    }
}
