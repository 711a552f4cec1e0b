/*
 * Version 4 step, third in UserTable's list, that adds agent_id int and lastModifiedDate text to
 * the user table.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class UserAgentIdMigration implements Migration {

    final UserTable owner;

    UserAgentIdMigration(UserTable owner) {
        this.owner = owner;
    }

    @Override
    public int getVersion() {
        return 4;
    }

    /**
     * Both columns start as NULL on existing rows; adding a column the table already has makes
     * execSQL throw.
     */
    @Override
    public void apply(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE user ADD COLUMN agent_id int;");
        db.execSQL("ALTER TABLE user ADD COLUMN lastModifiedDate text;");
    }
}
