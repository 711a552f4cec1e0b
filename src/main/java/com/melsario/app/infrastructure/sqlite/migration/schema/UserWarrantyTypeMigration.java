/*
 * Version 27 step, registered after the excluded step, that adds a warranty_type int column to
 * user, NULL for rows already present.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class UserWarrantyTypeMigration implements Migration {

	final UserTable owner;

	UserWarrantyTypeMigration(UserTable owner) {
		this.owner = owner;
	}

	@Override
	public int getVersion() {
		return 27;
	}

	@Override
	public void apply(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE user ADD COLUMN warranty_type int;");
	}

}
