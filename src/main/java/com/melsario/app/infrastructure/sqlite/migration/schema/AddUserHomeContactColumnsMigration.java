/*
 * Version-9 step that adds email, first_name and last_name text columns to user_home.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class AddUserHomeContactColumnsMigration implements Migration {
    final UserHomeMigrator migrator;

    AddUserHomeContactColumnsMigration(UserHomeMigrator migrator) {
        this.migrator = migrator;
    }


    @Override
    public int getVersion() {
        return 9;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // Within onUpgrade's single transaction for this step, a failure on a later column also
        // undoes the earlier ones.
        db.execSQL("ALTER TABLE user_home ADD COLUMN email text;");
        db.execSQL("ALTER TABLE user_home ADD COLUMN first_name text;");
        db.execSQL("ALTER TABLE user_home ADD COLUMN last_name text;");
    }
}
