/*
 * Version-10 step that adds an int is_registration_completed column to user_home.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class AddUserHomeRegistrationMigration implements Migration {
    final UserHomeMigrator migrator;

    AddUserHomeRegistrationMigration(UserHomeMigrator migrator) {
        this.migrator = migrator;
    }


    @Override
    public int getVersion() {
        return 10;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // This runs only when an upgrade crosses version 10. It throws if the column already
        // exists, as it does after the version-1 create.
        db.execSQL("ALTER TABLE user_home ADD COLUMN is_registration_completed int;");
    }
}
