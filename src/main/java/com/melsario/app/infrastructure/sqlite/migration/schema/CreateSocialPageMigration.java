/*
 * Version-20 step that creates the social_page table.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class CreateSocialPageMigration implements Migration {
    final SocialPageMigrator migrator;

    CreateSocialPageMigration(SocialPageMigrator migrator) {
        this.migrator = migrator;
    }


    @Override
    public int getVersion() {
        return 20;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // As the lowest of the two versions SocialPageMigrator registers, this is the step
        // onCreate runs. Its columns already include user_id and user_access_token, which the
        // version-29 step adds.
        db.execSQL("create table if not exists social_page(_id INTEGER PRIMARY KEY AUTOINCREMENT, page_id int , page_url text , page_name text , access_token text , page_category text , page_icon text , int text , user_id text , user_access_token text , lastSyncedOn DATETIME , lastModifiedOn DATETIME);");
    }
}
