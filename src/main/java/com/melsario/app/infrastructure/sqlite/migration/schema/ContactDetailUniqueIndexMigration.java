/*
 * Version 26 step, the last one ContactDetailTable registers, that adds excluded and contactId
 * columns to contact_detail and then a unique index on contactId.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class ContactDetailUniqueIndexMigration implements Migration {

	final ContactDetailTable owner;

	ContactDetailUniqueIndexMigration(ContactDetailTable owner) {
		this.owner = owner;
	}

	@Override
	public int getVersion() {
		return 26;
	}

	@Override
	public void apply(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE contact_detail ADD COLUMN excluded boolean;");
		db.execSQL("ALTER TABLE contact_detail ADD COLUMN contactId int;");
		// The index must come after the ALTERs because it needs contactId to exist; NULLs never
		// collide in it, and with no IF NOT EXISTS an existing UNIQUEcontactId index makes this
		// statement throw.
		db.execSQL("CREATE UNIQUE INDEX UNIQUEcontactId ON contact_detail(contactId);");
	}

}
