/*
 * Version 31 step that creates zip_codes, keyed by the zip code text itself rather than a numeric
 * _id, unless the table already exists.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class ZipCodesTableMigration implements Migration {
	final ZipCodesTable owner;

	ZipCodesTableMigration(ZipCodesTable owner) {
		this.owner = owner;
	}

	@Override
	public int getVersion() {
		return 31;
	}

	@Override
	public void apply(SQLiteDatabase db) {
		// zip_code is a text primary key, so inserting a code already stored fails the uniqueness
		// check, and "02134" and "2134" are separate keys because text keeps leading zeros;
		// agent_id is text here.
		db.execSQL("create table if not exists zip_codes(" +
				"zip_code text PRIMARY KEY, " +
				"agent_id text , " +
				"is_deleted boolean , " +
				"lastSyncedOn DATETIME , " +
				"lastModifiedOn DATETIME"+
				");");
	}
}
