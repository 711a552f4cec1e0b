/*
 * Schema step tagged version 24 that adds a company_website column to the agent table; AgentTable
 * registers it fourth of its five steps.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class AgentCompanyWebsiteMigration implements Migration {
    final AgentTable owner;

    AgentCompanyWebsiteMigration(AgentTable owner) {
        this.owner = owner;
    }

    @Override
    public int getVersion() {
        return 24;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // Existing agent rows read NULL here, and SQLite rejects adding a column that already
        // exists, so the table must lack it when this runs.
        db.execSQL("ALTER TABLE agent ADD COLUMN company_website text;");
    }
}
