/*
 * Version-27 step that adds an int warranty_type column to user_property.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class AddUserPropertyWarrantyTypeMigration implements Migration {
    final UserPropertyMigrator migrator;

    AddUserPropertyWarrantyTypeMigration(UserPropertyMigrator migrator) {
        this.migrator = migrator;
    }


    @Override
    public int getVersion() {
        return 27;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // The version-2 user_property create statement already has warranty_type, so this ALTER
        // throws on a table built by it.
        db.execSQL("ALTER TABLE user_property ADD COLUMN warranty_type int;");
    }
}
