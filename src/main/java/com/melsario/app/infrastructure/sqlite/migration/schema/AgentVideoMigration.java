/*
 * Version 25 step, registered last by AgentTable, that adds three text columns to agent:
 * featured_video_id, video_thumb_url and video_thumb_src.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class AgentVideoMigration implements Migration {
    final AgentTable owner;

    AgentVideoMigration(AgentTable owner) {
        this.owner = owner;
    }

    @Override
    public int getVersion() {
        return 25;
    }

    /**
     * Each ALTER runs as its own statement; existing agent rows get NULL in all three columns, and
     * a column that already exists makes its statement throw.
     */
    @Override
    public void apply(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE agent ADD COLUMN featured_video_id text;");
        db.execSQL("ALTER TABLE agent ADD COLUMN video_thumb_url text;");
        db.execSQL("ALTER TABLE agent ADD COLUMN video_thumb_src text;");
    }
}
