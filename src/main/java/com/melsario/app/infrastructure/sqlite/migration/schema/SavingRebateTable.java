/*
 * Exposes the saving_rebate content URI and registers one step, SavingRebateTableMigration at
 * version 1, with itself as owner.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.net.Uri;

import com.melsario.app.infrastructure.sqlite.ProviderUris;
import com.melsario.app.infrastructure.sqlite.migration.Migrator;

public class SavingRebateTable extends Migrator {

	/**
	 * The shared base URI plus the saving_rebate segment.
	 */
	public static final Uri contentUri = ProviderUris.baseUri.buildUpon().appendPath("saving_rebate")
			.build();

	public SavingRebateTable() {
		addStep(new SavingRebateTableMigration(this));
	}

}
