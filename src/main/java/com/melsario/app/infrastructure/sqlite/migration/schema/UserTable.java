/*
 * Exposes the user content URI and registers nine steps for the user table; the constructor adds
 * them in ascending version order, 1, 2, 4, 26, 27, 28, 29, 30 and 32, each with this table as
 * owner.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.net.Uri;

import com.melsario.app.infrastructure.sqlite.ProviderUris;
import com.melsario.app.infrastructure.sqlite.migration.Migrator;

public class UserTable extends Migrator {

	/**
	 * The shared base URI plus the user segment, matching the table every step here creates or
	 * alters.
	 */
	public static final Uri contentUri = ProviderUris.baseUri.buildUpon().appendPath("user").build();

	public UserTable() {
		addStep(new UserTableMigration(this));
		addStep(new UserMelsarioIdMigration(this));
		addStep(new UserAgentIdMigration(this));
		addStep(new UserExcludedMigration(this));
		addStep(new UserWarrantyTypeMigration(this));
        addStep(new UserAddressMigration(this));

        addStep(new UserLeadMigration(this));
        addStep(new UserOtherInfoMigration(this));

        addStep(new UserLeadDateMigration(this));
	}

}
