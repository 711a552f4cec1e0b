/*
 * Exposes the dashboard_stats content URI and registers one step, DashboardStatsTableMigration at
 * version 29, with itself as owner.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.net.Uri;

import com.melsario.app.infrastructure.sqlite.ProviderUris;
import com.melsario.app.infrastructure.sqlite.migration.Migrator;

public class DashboardStatsTable extends Migrator {
	/**
	 * The shared base URI plus the dashboard_stats segment, the table name the step creates.
	 */
	public static final Uri contentUri = ProviderUris.baseUri.buildUpon().appendPath("dashboard_stats")
			.build();

	public DashboardStatsTable() {
		addStep(new DashboardStatsTableMigration(this));
	}

}
