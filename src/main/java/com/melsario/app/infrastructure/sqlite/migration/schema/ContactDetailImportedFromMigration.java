/*
 * Version 19 step, registered second by ContactDetailTable, that adds an imported_from text column
 * to contact_detail.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class ContactDetailImportedFromMigration implements Migration {
    final ContactDetailTable owner;

    ContactDetailImportedFromMigration(ContactDetailTable owner) {
        this.owner = owner;
    }

    @Override
    public int getVersion() {
        return 19;
    }

    /**
     * Rows already present keep NULL in imported_from, and SQLite raises an error if the column
     * exists, so the table must lack it when this runs.
     */
    @Override
    public void apply(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE contact_detail ADD COLUMN imported_from text;");
    }
}
