/*
 * Groups the agent table's schema steps and exposes its content URI; the constructor registers
 * five steps through addStep in the order shown, passing itself as each step's owner, with the
 * last two tagged versions 24 and 25.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.net.Uri;

import com.melsario.app.infrastructure.sqlite.ProviderUris;
import com.melsario.app.infrastructure.sqlite.migration.Migrator;

public class AgentTable extends Migrator {

	/**
	 * The shared base URI plus one path segment, agent, which matches the table the steps alter.
	 */
	public static final Uri contentUri = ProviderUris.baseUri.buildUpon().appendPath("agent").build();

	public AgentTable() {
		addStep(new CreateAgentMigration(this));
		addStep(new AddAgentTypeMigration(this));
		addStep(new AddAgentShareUrlMigration(this));
		addStep(new AgentCompanyWebsiteMigration(this));
		addStep(new AgentVideoMigration(this));
	}

}
