/*
 * Version 28 step that adds howlong, wantbuy, changes and address_id to user; UserTable registers
 * it right after the version 27 warranty_type step.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class UserAddressMigration implements Migration {

    final UserTable owner;

    UserAddressMigration(UserTable owner) {
        this.owner = owner;
    }

    @Override
    public int getVersion() {
        return 28;
    }

    /**
     * The four statements run separately; each new column is NULL on existing rows, and a column
     * that already exists makes its ALTER throw, so the remaining statements don't run.
     */
    @Override
    public void apply(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE user ADD COLUMN howlong text;");
        db.execSQL("ALTER TABLE user ADD COLUMN wantbuy boolean;");
        db.execSQL("ALTER TABLE user ADD COLUMN changes text;");
        db.execSQL("ALTER TABLE user ADD COLUMN address_id int;");
    }
}
