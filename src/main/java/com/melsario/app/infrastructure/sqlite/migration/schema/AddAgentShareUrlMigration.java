/*
 * Version-16 step that adds a text share_url column to the agent table.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class AddAgentShareUrlMigration implements Migration {
    final AgentTable migrator;

    AddAgentShareUrlMigration(AgentTable migrator) {
        this.migrator = migrator;
    }


    @Override
    public int getVersion() {
        return 16;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // ALTER TABLE ADD COLUMN throws if share_url already exists, as it does in the table the
        // version-3 create statement builds.
        db.execSQL("ALTER TABLE agent ADD COLUMN share_url text;");
    }
}
