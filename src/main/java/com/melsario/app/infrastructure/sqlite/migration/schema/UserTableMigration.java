/*
 * Version 1 step that creates the user table, the first of the nine steps UserTable registers;
 * because of if not exists, a database that already has user keeps its table and columns
 * unchanged.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class UserTableMigration implements Migration {
    final UserTable owner;

    UserTableMigration(UserTable owner) {
        this.owner = owner;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // _id is the local AUTOINCREMENT key, while user_id int and global_user_id text carry
        // separate identifiers. Bill amounts, home_size, bedrooms and occupants are text, so they
        // compare as strings and "900" sorts after "1200". Flags such as excluded, wantbuy,
        // is_new_lead and billvalue are boolean with NUMERIC affinity, and isRegistrationComplete
        // and isMelsarioComplete are text. Double spaces such as is_new_lead  boolean don't affect
        // parsing, and the last piece ends without a comma.
        db.execSQL("create table if not exists user(" +
                		"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                		"user_id int , " +
                		"global_user_id text , " +
                		"auth_token text , " +
                		"avg_ele_bill text , " +
                		"address text , "+
                		"avg_gas_bill text , "+
                		"avg_water_bill text , "+
                		"bedrooms text , "+
                		"city text , "+
                		"email text , "+
                		"first_name text , "+
                		"home_size text , "+
                		"home_type text , "+
                		"last_name text , "+
                		"lpc text , "+
                		"occupants text , "+
                		"phone text , "+
                		"state text , "+
                		"zip text , "+
                		"isRegistrationComplete text , "+
                		"ratting text , "+
                		"remark text , "+
                		"isMelsarioComplete text , "+
                		"lastSyncedOn DATETIME , "+
                		"lastModifiedOn DATETIME, "+
                		"melsario_id int , "+
                		"address_id int , "+
                		"solar_needed text, "+
                		"agent_id int , "+
                		"excluded boolean, "+
                		"warranty_type int, "+
                		"howlong text , "+
                		"wantbuy boolean , "+
                		"changes text , "+
                		"lastModifiedDate text , "+
                		"is_new_lead  boolean , "+
                		"lead_source text , "+
                		"lead_type int , "+
                		"leaddate text , "+
                		"otherinfocomplete  boolean , "+
                		"billvalue  boolean , "+
                		"currentvalue  boolean "+
                		");");
    }
}
