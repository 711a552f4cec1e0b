/*
 * Version-29 step that adds five columns to social_auth, with one ALTER TABLE per column.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class AddSocialAuthColumnsMigration implements Migration {
    final SocialAuthMigrator migrator;

    AddSocialAuthColumnsMigration(SocialAuthMigrator migrator) {
        this.migrator = migrator;
    }


    @Override
    public int getVersion() {
        return 29;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // The statements run in order. Under Migrator.onUpgrade they share one transaction, so a
        // throw on any of them also undoes the columns already added.
        db.execSQL("ALTER TABLE social_auth ADD COLUMN postNews boolean;");
        db.execSQL("ALTER TABLE social_auth ADD COLUMN post_blog int;");
        db.execSQL("ALTER TABLE social_auth ADD COLUMN post_count int;");
        db.execSQL("ALTER TABLE social_auth ADD COLUMN autoleadgen int;");
        db.execSQL("ALTER TABLE social_auth ADD COLUMN asmsetupstatus int;");

    }
}
