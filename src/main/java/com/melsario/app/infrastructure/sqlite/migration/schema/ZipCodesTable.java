/*
 * Exposes the zip_codes content URI and registers its single step, ZipCodesTableMigration at
 * version 31.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.net.Uri;

import com.melsario.app.infrastructure.sqlite.ProviderUris;
import com.melsario.app.infrastructure.sqlite.migration.Migrator;

public class ZipCodesTable extends Migrator {

	/**
	 * The shared base URI plus the zip_codes segment.
	 */
	public static final Uri contentUri = ProviderUris.baseUri.buildUpon().appendPath("zip_codes")
			.build();

	public ZipCodesTable() {
		addStep(new ZipCodesTableMigration(this));
	}

}
