/*
 * Version-29 step that adds user_id and user_access_token text columns to social_page, running the
 * two SQL strings held as fields.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class AddSocialPageUserColumnsMigration implements Migration {
    final SocialPageMigrator migrator;

    AddSocialPageUserColumnsMigration(SocialPageMigrator migrator) {
        this.migrator = migrator;
    }


    @Override
    public int getVersion() {
        return 29;
    }

    public final String addUserIdSql = "ALTER TABLE social_page ADD COLUMN user_id text;";
    public final String addUserAccessTokenSql = "ALTER TABLE social_page ADD COLUMN user_access_token text;";
   @Override
    public void apply(SQLiteDatabase db) {

        // The version-20 create statement already has both columns, so on a table it built this
        // ALTER throws and onUpgrade rolls the step back.
        db.execSQL(addUserIdSql);
        db.execSQL(addUserAccessTokenSql);
    }
}
