/*
 * Version 32 step, registered last by UserTable, that adds a leaddate column to user; the column
 * is text, so dates stay as strings.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class UserLeadDateMigration implements Migration {

	final UserTable owner;

	UserLeadDateMigration(UserTable owner) {
		this.owner = owner;
	}

	@Override
	public int getVersion() {
		return 32;
	}

	@Override
	public void apply(SQLiteDatabase db) {

		db.execSQL("ALTER TABLE user ADD COLUMN leaddate text;");
	}
}
