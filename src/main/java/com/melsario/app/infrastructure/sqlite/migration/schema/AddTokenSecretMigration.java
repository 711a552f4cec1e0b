/*
 * Version-21 step that adds a token_secret text column to social_auth.
 */
package com.melsario.app.infrastructure.sqlite.migration.schema;

import android.database.sqlite.SQLiteDatabase;

import com.melsario.app.infrastructure.sqlite.migration.Migration;

class AddTokenSecretMigration implements Migration {
    final SocialAuthMigrator migrator;

    AddTokenSecretMigration(SocialAuthMigrator migrator) {
        this.migrator = migrator;
    }


    @Override
    public int getVersion() {
        return 21;
    }

    @Override
    public void apply(SQLiteDatabase db) {
        // This runs during an upgrade only when oldVersion < 21 ≤ newVersion, for example from 20
        // to 29.
        db.execSQL("ALTER TABLE social_auth ADD COLUMN token_secret text;");
    }
}
