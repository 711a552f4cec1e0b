/*
 * Creates the smart_home SQLite table as a Migration step that reports version 22. A repeated
 * apply keeps an existing table untouched.
 */
package com.melsario.app.infrastructure.sqlite.tables.appliance;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class SmartHomeCreator implements Migration {

    final SmartHomeTable table;

    SmartHomeCreator(SmartHomeTable table) {
        this.table = table;
    }

    @Override
    public int getVersion() {
        return 22;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // aid carries a column-level UNIQUE, so a second non-null aid fails under the default
        // abort. The table keeps two modification stamps: lastModifiedDate as text, and
        // lastModifiedOn as DATETIME. DATETIME gets NUMERIC affinity, so a date string that isn't
        // a number stays stored as text.
        db.execSQL("create table if not exists smart_home("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "aid int UNIQUE , "
                + "melsarioId int , "
                + "liteId int , "
                + "agent_id int , "
                + "full_address text , "
                + "address text , "
                + "city text , "
                + "state text , "
                + "zip text , "
                + "rating text , "
                + "stars text , "
                + "remarks text , "
                + "lastModifiedDate text , "
                + "lastModifiedOn DATETIME ," +"lastSyncedOn DATETIME" +");");
    }
}
