/*
 * Version 30 step that creates leadInsightOptions, the only step LeadInsightOptionsTable
 * registers; it is skipped when the table exists.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class LeadInsightOptionsTableMigration implements Migration {
    final LeadInsightOptionsTable owner;

    LeadInsightOptionsTableMigration(LeadInsightOptionsTable owner) {
        this.owner = owner;
    }

    @Override
    public int getVersion() {
        return 30;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // Besides the local _id key, the table has a separate id int column with no uniqueness
        // rule, so duplicate id values are accepted; SQLite has no boolean type, so isactive,
        // selected, renter and homeowner get NUMERIC affinity and hold whatever numbers callers
        // write.
        db.execSQL("create table if not exists leadInsightOptions(" +
                		"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                		"id int , " +
                		"userId int , " +
                		"srno int , " +
                		"description text , " +
                		"leadtype text , " +
                        "isactive boolean , " +
                        "selected boolean , " +
                        "renter boolean , " +
                        "homeowner boolean " +
                		");");
    }
}
