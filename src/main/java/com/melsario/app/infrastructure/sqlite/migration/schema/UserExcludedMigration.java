/*
 * Version 26 step that adds a nullable excluded boolean column to user; it shares version 26 with
 * ContactDetailUniqueIndexMigration, which adds a column of the same name to contact_detail.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class UserExcludedMigration implements Migration {

	final UserTable owner;

	UserExcludedMigration(UserTable owner) {
		this.owner = owner;
	}

	@Override
	public int getVersion() {
		return 26;
	}

	@Override
	public void apply(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE user ADD COLUMN excluded boolean;");
	}

}
