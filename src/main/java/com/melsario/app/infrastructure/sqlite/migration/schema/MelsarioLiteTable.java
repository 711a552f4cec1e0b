/*
 * Exposes the melsario_lite content URI and registers its two steps in version order: the version
 * 13 create step, then the version 15 home_size column.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.net.Uri;

import com.melsario.app.infrastructure.sqlite.ProviderUris;
import com.melsario.app.infrastructure.sqlite.migration.Migrator;

public class MelsarioLiteTable extends Migrator {

	/**
	 * The shared base URI plus the melsario_lite segment.
	 */
	public static final Uri contentUri = ProviderUris.baseUri.buildUpon().appendPath("melsario_lite")
			.build();

	public MelsarioLiteTable() {
		addStep(new MelsarioLiteTableMigration(this));
		addStep(new MelsarioLiteHomeSizeMigration(this));

	}

}
