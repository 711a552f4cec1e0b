/*
 * Version 7 step that creates the images table, the only step ImagesTable registers, and does
 * nothing if the table already exists.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class ImagesTableMigration implements Migration {

    final ImagesTable owner;

    ImagesTableMigration(ImagesTable owner) {
        this.owner = owner;
    }

    @Override
    public int getVersion() {
        return 7;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // The AUTOINCREMENT _id never reuses a deleted row's id; created_date is stored as text,
        // while lastSyncedOn and lastModifiedOn are DATETIME, which SQLite gives NUMERIC affinity,
        // so a date string that does not look like a number stays text.
        db.execSQL("create table if not exists images(" +
        		"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
        		"image_id int , " +
        		"image_name text , " +
        		"image_type int , " +
        		"status int , " +
        		"image_url text , " +
        		"created_date text , "+
        		"user_id int , "+
        		"agent_id int , "+
        		"lastSyncedOn DATETIME , "+
        		"lastModifiedOn DATETIME"+
        		");");
    }

}
