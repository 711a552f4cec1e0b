/*
 * Version 33 step that creates the notification table, the only step NotificationTable registers,
 * unless the table already exists.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class NotificationTableMigration implements Migration {
    final NotificationTable owner;

    NotificationTableMigration(NotificationTable owner) {
        this.owner = owner;
    }

    @Override
    public int getVersion() {
        return 33;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the rowid and accepts
        // ids supplied by the caller; an insert that omits _id gets one more than the current
        // largest. is_read gets NUMERIC affinity.
        db.execSQL("create table if not exists notification(" +
                		"_id INTEGER PRIMARY KEY , " +
                		"title text , " +
                		"meassage text , " +
                		"notification_type text , " +
                		"date text , " +
                		"image_url text , " +
                        "is_read boolean" +
                		");");
    }
}
