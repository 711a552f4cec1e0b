/*
 * Version-3 step that creates the agent table with its full column set.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class CreateAgentMigration implements Migration {
    final AgentTable migrator;

    CreateAgentMigration(AgentTable migrator) {
        this.migrator = migrator;
    }


    @Override
    public int getVersion() {
        return 3;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // "if not exists" makes a rerun a no-op, and AUTOINCREMENT keeps _id values from being
        // reused. The statement already includes agent_type and share_url, which the version-11
        // and version-16 steps add by ALTER.
        db.execSQL("create table if not exists agent(_id INTEGER PRIMARY KEY AUTOINCREMENT, agent_id int , city text , address text , email text , first_name text , last_name text , phone text , state text , zip text , company_id int , company_name text , company_website text , speciality_id int , license_no text , primary_trade text , secondary_trade text , auth_token text , is_admin int , agent_type int , share_url text , featured_video_id text , video_thumb_url text , video_thumb_src text , lastSyncedOn DATETIME , lastModifiedOn DATETIME);");
    }
}
