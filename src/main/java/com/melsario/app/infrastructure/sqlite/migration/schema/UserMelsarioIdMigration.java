/*
 * Runs second in UserTable's list, right after the version 1 create step, and widens user by two
 * int columns that are NULL on existing rows.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

/**
 * Version 2 step adding melsario_id and solar_needed to user.
 */
class UserMelsarioIdMigration implements Migration {

    final UserTable owner;

    UserMelsarioIdMigration(UserTable owner) {
        this.owner = owner;
    }

    @Override
    public int getVersion() {
        return 2;
    }

    /**
     * Adding either column to a table that already has it makes execSQL throw, so a failure on
     * melsario_id stops solar_needed from being added.
     */
    @Override
    public void apply(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE user ADD COLUMN melsario_id int;");
        db.execSQL("ALTER TABLE user ADD COLUMN solar_needed int;");
    }
}
