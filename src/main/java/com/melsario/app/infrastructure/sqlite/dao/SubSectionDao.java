/*
 * Persists Summary objects as sub-section rows through a content provider and reads them back,
 * with the helpers inherited from ProviderRepository. toContentValues and cursorToItem map the
 * same nine columns in opposite directions. save looks for an existing row under the same
 * (home_id, sub_section_id) pair and then either updates it or inserts a new one.
 * isSubSectionActive runs the same pair lookup, taking the home id from stored preferences, and
 * turns the row's status column into a boolean.
 */
package com.melsario.app.infrastructure.sqlite.dao;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.text.TextUtils;

import app.homeprofile.model.Summary;

import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.sqlite.migration.schema.SubSectionMigrator;

import java.util.ArrayList;

/**
 * In Summary, getCount carries home_id, getTotal carries sub_section_id, getOffset carries
 * section_id and getFlags carries status; both the lookups and the column mapping rely on this.
 */
public class SubSectionDao extends ProviderRepository<Summary> {
    public SubSectionDao(Context context) {
        super(context, SubSectionMigrator.contentUri);
    }

    /**
     * Returns the value the resolver reports. On update this is the number of rows changed, so 1
     * for a single match. On insert it is the id parsed from the returned Uri, and it stays -1 if
     * the insert gives back null.
     */
    public long save(Summary summary) throws Exception {
        long id = -1;
        // The existence check must use the same selection and arguments as the update below, so
        // that an update always targets the rows just found.
        ArrayList<Summary> items = queryList(null, "home_id=? AND sub_section_id=?",
                new String[]{String.valueOf(summary.getCount()), String.valueOf(summary.getTotal())},
                null);
        if (items.size() > 0) {
            id = this.contextRef.get().getContentResolver()
                    .update(this.contentUri, toContentValues(summary),
                            "home_id=? AND sub_section_id=?",
                            new String[]{String.valueOf(summary.getCount()), String.valueOf(summary.getTotal())});
        } else {
            Uri result = this.contextRef.get().getContentResolver()
                    .insert(this.contentUri, toContentValues(summary));
            // Without this null check, ContentUris.parseId would be called on a null Uri.
            if (result != null) {
                id = ContentUris.parseId(result);
            }
        }
        return id;
    }

    /**
     * Only positive numbers and non-empty strings are added. An update therefore leaves unset
     * fields as they are in the stored row, and an insert leaves them out entirely.
     */
    @Override
    public ContentValues toContentValues(Summary entity) throws Exception {
        ContentValues values = new ContentValues();
        if (entity.getTotal() > 0) {
            values.put("sub_section_id", entity.getTotal());
        }
        if (entity.getOffset() > 0) {
            values.put("section_id", entity.getOffset());
        }
        if (entity.getFlags() > 0) {
            values.put("status", entity.getFlags());
        }
        if (!TextUtils.isEmpty(entity.getLabel())) {
            values.put("section_name", entity.getLabel());
        }
        if (!TextUtils.isEmpty(entity.getHint())) {
            values.put("audio_path", entity.getHint());
        }
        if (entity.getIndex() > 0) {
            values.put("saving_per_year", entity.getIndex());
        }
        if (entity.getCount() > 0) {
            values.put("home_id", entity.getCount());
        }
        if (entity.getCreatedTime() > 0) {
            values.put("lastSyncedOn", entity.getCreatedTime());
        }
        if (entity.getModifiedTime() > 0) {
            values.put("lastModifiedOn", entity.getModifiedTime());
        }
        return values;
    }

    /**
     * Each column is read only if the cursor's projection contains it. A partial projection
     * therefore leaves the missing fields at whatever Summary's constructor gives them.
     */
    @Override
    public Summary cursorToItem(Cursor cursor) throws Exception {
        Summary entity = new Summary();
        if (cursor.getColumnIndex("sub_section_id") != -1) {
            entity.setTotal(cursor.getInt(cursor.getColumnIndexOrThrow("sub_section_id")));
        }
        if (cursor.getColumnIndex("section_id") != -1) {
            entity.setOffset(cursor.getInt(cursor.getColumnIndexOrThrow("section_id")));
        }
        if (cursor.getColumnIndex("status") != -1) {
            entity.setFlags(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
        }
        if (cursor.getColumnIndex("section_name") != -1) {
            entity.setLabel(cursor.getString(cursor.getColumnIndexOrThrow("section_name")));
        }
        if (cursor.getColumnIndex("audio_path") != -1) {
            entity.setHint(cursor.getString(cursor.getColumnIndexOrThrow("audio_path")));
        }
        if (cursor.getColumnIndex("saving_per_year") != -1) {
            entity.setIndex(cursor.getInt(cursor.getColumnIndexOrThrow("saving_per_year")));
        }
        if (cursor.getColumnIndex("home_id") != -1) {
            entity.setCount(cursor.getInt(cursor.getColumnIndexOrThrow("home_id")));
        }
        if (cursor.getColumnIndex("lastSyncedOn") != -1) {
            entity.setCreatedTime(cursor.getLong(cursor.getColumnIndexOrThrow("lastSyncedOn")));
        }
        if (cursor.getColumnIndex("lastModifiedOn") != -1) {
            entity.setModifiedTime(cursor.getLong(cursor.getColumnIndexOrThrow("lastModifiedOn")));
        }
        return entity;
    }

    /**
     * Walks the cursor from the first row to the last and always closes it in the finally block,
     * even if cursorToItem throws. The caller must not use the cursor afterwards. An empty cursor
     * gives an empty list.
     */
    @Override
    public ArrayList<Summary> cursorToList(Cursor cursor) throws Exception {
        ArrayList<Summary> list = new ArrayList<>(0);
        try {
            if (cursor.moveToFirst()) {
                do {
                    list.add(cursorToItem(cursor));
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns true only if a row exists for the stored home and the given sub-section and its
     * status is above zero. For example, status 1 gives true, while status 0 or no row at all
     * gives false.
     */
    public boolean isSubSectionActive(int subsectionId) throws SQLException {
        boolean isActive = true;
        ArrayList<Summary> list = new ArrayList<>();
        try {
            // The home id comes from preferences, not from the caller, so the answer depends on
            // whichever home is currently stored.
            int homeId = Preferences.getInt(this.contextRef.get(), PrefKeys.PREFS_NAME, PrefKeys.HOME_ID);
            String filter = "home_id=? AND sub_section_id=?";
            String[] params = new String[]{String.valueOf(String.valueOf(homeId)), String.valueOf(subsectionId)};
            list = queryList(null, filter, params, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list.size() > 0) {
            isActive = list.get(0).getFlags() > 0;
        } else {
            isActive = false;
        }
        return isActive;
    }
}
