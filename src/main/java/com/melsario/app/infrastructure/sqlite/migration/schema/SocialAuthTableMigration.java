/*
 * Version 18 step that creates social_auth for its owner, a SocialAuthMigrator, and leaves an
 * existing table untouched.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class SocialAuthTableMigration implements Migration {
    final SocialAuthMigrator owner;

    SocialAuthTableMigration(SocialAuthMigrator owner) {
        this.owner = owner;
    }

    @Override
    public int getVersion() {
        return 18;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // The disabled_on piece ends without a comma and the next piece supplies it, so any edit
        // to these pieces must keep exactly one comma between columns. is_enabled, post_blog,
        // post_count, autoleadgen and asmsetupstatus are int, postNews is boolean with NUMERIC
        // affinity, enabled_on and disabled_on are DATETIME, and user_id and page_id are text, so
        // those ids are kept as strings.
        db.execSQL("create table if not exists social_auth(" +
                		"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                		"agent_id int , " +
                		"social_type int , " +
                		"is_enabled int , " +
                		"user_auth_token text , " +
                        "page_id text , " +
                        "user_id text , " +
                        "user_name text , " +
                        "token_secret text , " +
                        "postNews boolean , " +
                        "enabled_on DATETIME , " +
                        "disabled_on DATETIME"+
                        " , " +
                        "post_blog int , " +
                        "post_count int , " +
                        "autoleadgen int , " +
                        "asmsetupstatus int " +
                		");");
    }
}
