/*
 * Version-28 step that adds howlong and changes as text and wantbuy as boolean to user_property.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class AddUserPropertyHowLongMigration implements Migration {
    final UserPropertyMigrator migrator;

    AddUserPropertyHowLongMigration(UserPropertyMigrator migrator) {
        this.migrator = migrator;
    }


    @Override
    public int getVersion() {
        return 28;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE user_property ADD COLUMN howlong text;");
        // SQLite stores a column declared boolean with numeric affinity, since it has no boolean
        // type.
        db.execSQL("ALTER TABLE user_property ADD COLUMN wantbuy boolean;");
        db.execSQL("ALTER TABLE user_property ADD COLUMN changes text;");
    }
}
