/*
 * Version-7 step that adds an int agent_id column to user_home.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class AddUserHomeAgentIdMigration implements Migration {
    final UserHomeMigrator migrator;

    AddUserHomeAgentIdMigration(UserHomeMigrator migrator) {
        this.migrator = migrator;
    }


    @Override
    public int getVersion() {
        return 7;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // The version-1 user_home create statement already has agent_id, so this ALTER throws on a
        // table built by it.
        db.execSQL("ALTER TABLE user_home ADD COLUMN agent_id int;");
    }
}
