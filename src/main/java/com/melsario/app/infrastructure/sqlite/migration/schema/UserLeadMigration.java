/*
 * Version 29 step that adds the lead columns is_new_lead, lead_source and lead_type to user;
 * UserTable registers it after the address step.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class UserLeadMigration implements Migration {

	final UserTable owner;

	UserLeadMigration(UserTable owner) {
		this.owner = owner;
	}

	@Override
	public int getVersion() {
		return 29;
	}

	/**
	 * Existing rows get NULL in all three; the statements run one by one, so if one fails because
	 * its column exists, the later ones don't run.
	 */
	@Override
	public void apply(SQLiteDatabase db) {

		db.execSQL("ALTER TABLE user ADD COLUMN is_new_lead boolean;");
		db.execSQL("ALTER TABLE user ADD COLUMN lead_source text;");
		db.execSQL("ALTER TABLE user ADD COLUMN lead_type int;");
	}
}
