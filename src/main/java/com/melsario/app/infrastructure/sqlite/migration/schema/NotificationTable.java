/*
 * Exposes the notification content URI and registers one step, the version 33 create step, with
 * itself as owner.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.net.Uri;

import com.melsario.app.infrastructure.sqlite.ProviderUris;
import com.melsario.app.infrastructure.sqlite.migration.Migrator;

public class NotificationTable extends Migrator {

	/**
	 * The shared base URI plus the notification segment.
	 */
	public static final Uri contentUri = ProviderUris.baseUri.buildUpon().appendPath("notification")
			.build();

	public NotificationTable() {
		addStep(new NotificationTableMigration(this));
	}

}
