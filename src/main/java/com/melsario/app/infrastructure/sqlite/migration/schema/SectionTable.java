/*
 * Exposes the section content URI and registers its single step, SectionTableMigration at version
 * 1.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.net.Uri;

import com.melsario.app.infrastructure.sqlite.ProviderUris;
import com.melsario.app.infrastructure.sqlite.migration.Migrator;

public class SectionTable extends Migrator {

	/**
	 * The shared base URI plus the section segment.
	 */
	public static final Uri contentUri = ProviderUris.baseUri.buildUpon().appendPath("section").build();

	public SectionTable() {
		addStep(new SectionTableMigration(this));
	}

}
