/*
 * Holds the contact_detail table's steps and content URI; the constructor registers the create
 * step (version 14), the imported_from column (19) and the unique contactId index (26), in that
 * order.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.net.Uri;

import com.melsario.app.infrastructure.sqlite.ProviderUris;
import com.melsario.app.infrastructure.sqlite.migration.Migrator;

public class ContactDetailTable extends Migrator {

	/**
	 * The shared base URI plus the contact_detail segment.
	 */
	public static final Uri contentUri = ProviderUris.baseUri.buildUpon().appendPath("contact_detail")
			.build();

	public ContactDetailTable() {
		addStep(new ContactDetailTableMigration(this));
		addStep(new ContactDetailImportedFromMigration(this));
		addStep(new ContactDetailUniqueIndexMigration(this));
	}

}
