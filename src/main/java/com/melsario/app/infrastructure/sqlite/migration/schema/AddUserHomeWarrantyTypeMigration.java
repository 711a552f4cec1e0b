/*
 * Version-27 step that adds an int warranty_type column to user_home.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class AddUserHomeWarrantyTypeMigration implements Migration {
    final UserHomeMigrator migrator;

    AddUserHomeWarrantyTypeMigration(UserHomeMigrator migrator) {
        this.migrator = migrator;
    }


    @Override
    public int getVersion() {
        return 27;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // An upgrade from 26 to 28 applies this step and then the version-28 step, each in its own
        // transaction.
        db.execSQL("ALTER TABLE user_home ADD COLUMN warranty_type int;");
    }
}
