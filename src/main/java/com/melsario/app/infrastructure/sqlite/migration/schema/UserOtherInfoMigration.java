/*
 * Version 30 step, registered after the lead step, that adds three boolean flag columns to user:
 * otherinfocomplete, billvalue and currentvalue.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class UserOtherInfoMigration implements Migration {

    final UserTable owner;

    UserOtherInfoMigration(UserTable owner) {
        this.owner = owner;
    }

    @Override
    public int getVersion() {
        return 30;
    }

    /**
     * SQLite gives boolean declarations NUMERIC affinity, so these hold numbers such as 0 or 1 as
     * written, and NULL for rows that existed before.
     */
    @Override
    public void apply(SQLiteDatabase db) {

        db.execSQL("ALTER TABLE user ADD COLUMN otherinfocomplete boolean;");
        db.execSQL("ALTER TABLE user ADD COLUMN billvalue boolean;");
        db.execSQL("ALTER TABLE user ADD COLUMN currentvalue boolean;");
    }
}
