/*
 * Version-12 step that adds an int is_melsario_started column to user_home.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class AddUserHomeStartedMigration implements Migration {
    final UserHomeMigrator migrator;

    AddUserHomeStartedMigration(UserHomeMigrator migrator) {
        this.migrator = migrator;
    }


    @Override
    public int getVersion() {
        return 12;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // The version-1 create statement already has this column, so on a table it built this
        // ALTER throws and is rolled back.
        db.execSQL("ALTER TABLE user_home ADD COLUMN is_melsario_started int;");
    }
}
