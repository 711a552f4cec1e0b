/*
 * Version-28 step that adds howlong and changes as text and wantbuy as boolean to user_home.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class AddUserHomeHowLongMigration implements Migration {
    final UserHomeMigrator migrator;

    AddUserHomeHowLongMigration(UserHomeMigrator migrator) {
        this.migrator = migrator;
    }


    @Override
    public int getVersion() {
        return 28;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE user_home ADD COLUMN howlong text;");
        // SQLite has no boolean storage class; a column declared boolean gets numeric affinity and
        // stores values such as 0 and 1.
        db.execSQL("ALTER TABLE user_home ADD COLUMN wantbuy boolean;");
        db.execSQL("ALTER TABLE user_home ADD COLUMN changes text;");
    }
}
