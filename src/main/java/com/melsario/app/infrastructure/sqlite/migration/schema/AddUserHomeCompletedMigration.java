/*
 * Version-8 step that adds an int is_melsario_completed column to user_home.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class AddUserHomeCompletedMigration implements Migration {
    final UserHomeMigrator migrator;

    AddUserHomeCompletedMigration(UserHomeMigrator migrator) {
        this.migrator = migrator;
    }


    @Override
    public int getVersion() {
        // Runs only when an upgrade crosses version 8. Fails if is_melsario_completed already
        // exists.
        return 8;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // Under onUpgrade this runs in its own transaction, so a throw here is logged and later
        // versions still run.
        db.execSQL("ALTER TABLE user_home ADD COLUMN is_melsario_completed int;");
    }
}
