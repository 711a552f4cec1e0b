/*
 * Version 29 step that creates dashboard_stats, the only step DashboardStatsTable registers; it
 * adds nothing when the table already exists.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class DashboardStatsTableMigration implements Migration {
    final DashboardStatsTable owner;

    DashboardStatsTableMigration(DashboardStatsTable owner) {
        this.owner = owner;
    }

    @Override
    public int getVersion() {
        return 29;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // Columns fall into three blocks, auto_social, auto_lead and manage_lead, each with a
        // status int and a tutorial text plus per-channel status and count ints, all nullable with
        // no defaults. The blank lines inside the concatenation are only Java whitespace, so the
        // string pieces still join; each piece ends with a comma and space so names don't run
        // together, and the last column has no comma before the closing parenthesis.
        db.execSQL("create table if not exists dashboard_stats"+
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "agent_id int , "+
                "auto_social_status int , auto_social_tutorial text , "+
                "auto_social_facebook_status int , auto_social_facebook_count int , "+
                "auto_social_twitter_status int , auto_social_twitter_count int , "+
                "auto_social_email_status int , auto_social_email_count int , "+

                "auto_lead_status int , auto_lead_tutorial text , "+
                "auto_lead_invite_status int , auto_lead_invite_count int , "+
                "auto_lead_email_status int , auto_lead_email_count int, "+

                "manage_lead_status int , manage_lead_tutorial text , "+
                "manage_lead_leads_status int , manage_lead_leads_count int , "+
                "manage_lead_leads_new_count int , manage_lead_contacts_count int, "+
                "manage_lead_contacts_status int , manage_lead_contacts_new_count int "+
                ");");
    }
}
