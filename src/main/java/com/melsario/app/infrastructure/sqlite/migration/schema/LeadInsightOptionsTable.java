/*
 * Exposes the leadInsightOptions content URI and registers one step, the version 30 create step,
 * with itself as owner.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.net.Uri;

import com.melsario.app.infrastructure.sqlite.ProviderUris;
import com.melsario.app.infrastructure.sqlite.migration.Migrator;

public class LeadInsightOptionsTable extends Migrator {

	/**
	 * The path segment keeps the camel-case name leadInsightOptions, exactly as the step creates
	 * the table.
	 */
	public static final Uri contentUri = ProviderUris.baseUri.buildUpon()
			.appendPath("leadInsightOptions").build();

	public LeadInsightOptionsTable() {
		addStep(new LeadInsightOptionsTableMigration(this));

	}

}
