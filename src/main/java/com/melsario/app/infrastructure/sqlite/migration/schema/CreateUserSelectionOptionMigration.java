/*
 * Version-1 step that creates the user_selection_option table.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class CreateUserSelectionOptionMigration implements Migration {
    final UserSelectionOptionTable migrator;

    CreateUserSelectionOptionMigration(UserSelectionOptionTable migrator) {
        this.migrator = migrator;
    }


    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // "if not exists" lets the statement run on a database where the table is already present
        // without error.
        db.execSQL("create table if not exists user_selection_option(_id INTEGER PRIMARY KEY AUTOINCREMENT, selected_map_id int, exclusive_value text , question_id int , rating int , user_id int, home_id int , lastSyncedOn DATETIME, lastModifiedOn DATETIME);");
    }
}
