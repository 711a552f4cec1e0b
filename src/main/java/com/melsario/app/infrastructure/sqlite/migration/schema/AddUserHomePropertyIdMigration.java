/*
 * Version-2 step that adds an int property_id column to user_home.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class AddUserHomePropertyIdMigration implements Migration {
    final UserHomeMigrator migrator;

    AddUserHomePropertyIdMigration(UserHomeMigrator migrator) {
        this.migrator = migrator;
    }


    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // Version 2 is the next key after 1 in UserHomeMigrator, so an upgrade from version 1
        // applies this step first.
        db.execSQL("ALTER TABLE user_home ADD COLUMN property_id int;");
    }
}
