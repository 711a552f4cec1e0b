/*
 * Exposes the images content URI and registers its single step, ImagesTableMigration at version 7.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.net.Uri;

import com.melsario.app.infrastructure.sqlite.ProviderUris;
import com.melsario.app.infrastructure.sqlite.migration.Migrator;

public class ImagesTable extends Migrator {

	/**
	 * The shared base URI plus the images segment.
	 */
	public static final Uri contentUri = ProviderUris.baseUri.buildUpon().appendPath("images").build();

	public ImagesTable() {
		addStep(new ImagesTableMigration(this));
	}

}
