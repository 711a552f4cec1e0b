package com.melsario.app.infrastructure.sqlite;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.melsario.app.infrastructure.sqlite.migration.schema.StateMigrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppContentProviderTest {

    @Test
    public void providerCreatesTablesAndStoresRows() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("state_id", 905);
        values.put("state_name", "Ohio");
        values.put("state_abbr", "OH");
        resolver.insert(StateMigrator.contentUri, values);
        try (Cursor cursor = resolver.query(StateMigrator.contentUri, null, "state_id=?", new String[]{"905"}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("OH", cursor.getString(cursor.getColumnIndex("state_abbr")));
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void rowUrisAreRejected() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        resolver.query(Uri.withAppendedPath(StateMigrator.contentUri, "5"), null, null, null, null);
    }
}
