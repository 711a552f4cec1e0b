/*
 * Version 14 step that creates contact_detail, the first step ContactDetailTable registers; the
 * statement changes nothing when the table already exists.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class ContactDetailTableMigration implements Migration {
    final ContactDetailTable owner;

    ContactDetailTableMigration(ContactDetailTable owner) {
        this.owner = owner;
    }

    @Override
    public int getVersion() {
        return 14;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // The AUTOINCREMENT _id never hands a deleted row's id out again; int columns get INTEGER
        // affinity, text gets TEXT, and boolean and DATETIME get NUMERIC under SQLite's rules;
        // UNIQUE(contactId) rejects a second row with the same non-NULL contactId but allows many
        // NULLs.
        db.execSQL("create table if not exists contact_detail(" +
                		"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                		"agent_id int , " +
                		"contactId int , " +
                		"city text , " +
                		"address text , "+
                		"email text , "+
                		"name text , "+
                		"phone text , "+
                		"state text , "+
                		"zip text , "+
                		"excluded boolean , "+
                		"imported_from text , "+
                		"lastSyncedOn DATETIME , "+
                		"lastModifiedOn DATETIME , "+
                		"UNIQUE( contactId)"+
                		");");
    }
}
