/*
 * Exposes the user_selection_option content URI and registers one step,
 * CreateUserSelectionOptionMigration, with itself as owner.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.net.Uri;

import com.melsario.app.infrastructure.sqlite.ProviderUris;
import com.melsario.app.infrastructure.sqlite.migration.Migrator;

public class UserSelectionOptionTable extends Migrator {

	/**
	 * The shared base URI plus the user_selection_option segment.
	 */
	public static final Uri contentUri = ProviderUris.baseUri.buildUpon()
			.appendPath("user_selection_option").build();

	public UserSelectionOptionTable() {
		addStep(new CreateUserSelectionOptionMigration(this));
	}

}
