/*
 * Version-11 step that adds an int agent_type column to the agent table.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class AddAgentTypeMigration implements Migration {
    final AgentTable migrator;

    AddAgentTypeMigration(AgentTable migrator) {
        this.migrator = migrator;
    }


    @Override
    public int getVersion() {
        return 11;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // The version-3 agent create statement already lists agent_type, so on a table it built
        // this ALTER throws.
        db.execSQL("ALTER TABLE agent ADD COLUMN agent_type int;");
    }
}
