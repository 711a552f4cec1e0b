/*
 * Stores contacts in a content-provider table and converts between Contact models and its rows.
 * Single-row work goes through toContentValues, cursorToItem, findByEmail and deleteByEmail. The
 * build...Operations methods only assemble ContentProviderOperation lists, and nothing is written
 * until a caller applies them as a batch. Email is the usual row key: getAllEmails takes a
 * snapshot of the stored addresses, which buildDeleteOperations and buildSaveOperations compare
 * against to choose delete, update or insert.
 */
package com.melsario.app.infrastructure.sqlite.dao;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.migration.schema.ContactDetailTable;
import app.util.PrefKeys;
import app.util.Preferences;
import app.homeprofile.model.Contact;

import java.util.ArrayList;

public class ContactDao extends ProviderRepository<Contact> {

    /**
     * Kept for buildSaveOperations, which passes it to UserRepository and Preferences; the direct
     * resolver calls use the inherited contextRef instead.
     */
    private Context context;

    public ContactDao(Context context) {
        super(context, ContactDetailTable.contentUri);
        this.context = context;

    }

    /**
     * Puts only columns that carry a value. Numbers must be above zero, and name, address, city
     * and email must be non-empty. Phone, state and zip only need to be non-null, so an empty
     * string is still stored for them. excluded is always put, and columns left out are not
     * written.
     */
    @Override
    public ContentValues toContentValues(Contact item) throws Exception {
        ContentValues values = new ContentValues();

        if (item.getScore() > 0) {
            // agent_id comes from getScore and is read back with setScore. Likewise city pairs
            // with the middle name, phone with the nickname, state with the company and zip with
            // the phone, so both directions must change together.
            values.put("agent_id", item.getScore());
        }

        if (item.getContactId() > 0) {
            values.put("contactId", item.getContactId());
        }
        if (!TextUtils.isEmpty(item.getFullName()))
            values.put("name",
                    item.getFullName());
        if (!TextUtils.isEmpty(item.getAddress()))
            values.put("address",
                    item.getAddress());

        if (!TextUtils.isEmpty(item.getMiddleName()))
            values.put("city",
                    item.getMiddleName());

        if (!TextUtils.isEmpty(item.getEmailAddress()))
            values.put("email",
                    item.getEmailAddress());

        if (item.getNickname() != null) {
            values.put("phone", item.getNickname());
        }

        if (item.getCompany() != null) {
            values.put("state", item.getCompany());
        }

        if (item.getPhone() != null) {
            values.put("zip", item.getPhone());
        }
        if (item.getStatus2() > 0) {
            values.put("imported_from", item.getStatus2());
        }

        if (item.getCreatedTime() > 0) {
            values.put("lastSyncedOn", item.getCreatedTime());
        }

        if (item.getModifiedTime() > 0) {
            values.put("lastModifiedOn", item.getModifiedTime());
        }

        values.put("excluded", item.getExcludedFlag());

        return values;
    }

    /**
     * Returns every stored email value in provider order, keeping duplicates and nulls as stored.
     * Any exception is logged and the list gathered so far is returned, so an empty result can
     * also mean the query failed.
     */
    public ArrayList<String> getAllEmails() {
        ArrayList<String> values = new ArrayList<>(0);
        Cursor dataCursor = null;
        try {
            ContentResolver cr = contextRef.get().getContentResolver();
            dataCursor = cr.query(contentUri,
                    new String[]{"email"},
                    null, null,
                    null);

            if (dataCursor.moveToFirst()) {
                do {
                    if (dataCursor.getColumnIndex("email") != -1) {
                        String value = dataCursor.getString(
                                dataCursor.getColumnIndexOrThrow("email"));
                        values.add(value);

                    }

                } while (dataCursor.moveToNext());
            }

        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "getDataRows()", e);
        } finally {
            if (dataCursor != null) {
                dataCursor.close();
            }
        }

        return values;
    }

    /**
     * Converts every row with cursorToItem, then closes the cursor in finally, even when a
     * conversion throws.
     */
    @Override
    public ArrayList<Contact> cursorToList(Cursor cursor) throws Exception {
        ArrayList<Contact> entities = new ArrayList<>(0);
        try {
            if (cursor.moveToFirst()) {
                do {

                    Contact entity;
                    entity = cursorToItem(cursor);
                    entities.add(entity);

                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    /**
     * Builds one update per value that sets excluded to 0. With isEmail set, the value is matched
     * against email; otherwise it is matched against contactId, so the list must then hold ids. A
     * value with no matching row gives an operation that changes nothing when applied.
     */
    public ArrayList<ContentProviderOperation> buildUnexcludeOperations(ArrayList<String> emails, boolean isEmail) throws Exception {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(0);
        for (String email : emails) {

            ContentProviderOperation.Builder builder = android.content.ContentProviderOperation.newUpdate(super.contentUri);
            if (isEmail) {
                builder.withSelection("email = ? ", new String[]{email});

            } else {
                builder.withSelection("contactId = ? ", new String[]{email});
            }
            builder.withValue("excluded", 0);

            operations.add(builder.build());
        }
        return operations;
    }

    /**
     * lastSyncedOn and lastModifiedOn are read as longs into the created and modified times; the
     * other columns are read as ints or strings only when present in the projection.
     */
    @Override
    public Contact cursorToItem(Cursor cursor) throws Exception {
        Contact model = new Contact();

        if (cursor.getColumnIndex("agent_id") != -1) {
            model.setScore(cursor.getInt(
                    cursor.getColumnIndexOrThrow("agent_id")));
        }
        if (cursor.getColumnIndex("contactId") != -1) {
            model.setContactId(cursor.getInt(
                    cursor.getColumnIndexOrThrow("contactId")));
        }
        if (cursor.getColumnIndex("name") != -1) {

            model.setFullName(cursor.getString(
                    cursor.getColumnIndexOrThrow("name")));
        }
        if (cursor.getColumnIndex("address") != -1) {
            model.setAddress(cursor.getString(
                    cursor.getColumnIndexOrThrow("address")));
        }

        if (cursor.getColumnIndex("city") != -1) {
            model.setMiddleName(cursor.getString(
                    cursor.getColumnIndexOrThrow("city")));
        }
        if (cursor.getColumnIndex("email") != -1) {
            model.setEmailAddress(cursor.getString(
                    cursor.getColumnIndexOrThrow("email")));
        }

        if (cursor.getColumnIndex("phone") != -1) {
            model.setNickname(cursor.getString(
                    cursor.getColumnIndexOrThrow("phone")));
        }
        if (cursor.getColumnIndex("state") != -1) {
            model.setCompany(cursor.getString(
                    cursor.getColumnIndexOrThrow("state")));
        }
        if (cursor.getColumnIndex("zip") != -1) {
            model.setPhone(cursor.getString(
                    cursor.getColumnIndexOrThrow("zip")));
        }
        if (cursor.getColumnIndex("imported_from") != -1) {
            model.setStatus2(cursor.getInt(
                    cursor.getColumnIndexOrThrow("imported_from")));
        }
        if (cursor.getColumnIndex("lastSyncedOn") != -1) {

            model.setCreatedTime(cursor.getLong(cursor.getColumnIndexOrThrow("lastSyncedOn")));
        }
        if (cursor.getColumnIndex("lastModifiedOn") != -1) {

            model.setModifiedTime(cursor.getLong(cursor.getColumnIndexOrThrow("lastModifiedOn")));
        }
        if (cursor.getColumnIndex("excluded") != -1) {
            model.setExcludedFlag(cursor.getInt(
                    cursor.getColumnIndexOrThrow("excluded")));
        }

        return model;
    }

    /**
     * Exceptions from the query propagate to the caller rather than being caught here.
     */
    public Contact findByEmail(String email) throws Exception {
        String where = "email=?";
        String[] whereArgs = new String[]{email};
        return queryOne(null, where, whereArgs, null);

    }


    /**
     * Loops over the stored emails, not over the argument, so only addresses present at build time
     * get a delete, and an address stored twice gets two. For example, stored [a, b, c] and
     * argument [b, d] give one delete, for b.
     */
    public ArrayList<ContentProviderOperation> buildDeleteOperations(ArrayList<String> emails) throws Exception {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(0);
        for (String email : getAllEmails()) {
            if (emails.contains(email)) {
                ContentProviderOperation.Builder builder = android.content.ContentProviderOperation.newDelete(super.contentUri);
                builder.withSelection("email = ? ", new String[]{email});
                operations.add(builder.build());
            }
        }
        return operations;
    }

    /**
     * Same as buildUnexcludeOperations, but sets excluded to 1, with the same choice between email
     * and contactId.
     */
    public ArrayList<ContentProviderOperation> buildExcludeOperations(ArrayList<String> emails, boolean isEmail) throws Exception {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(0);
        for (String email : emails) {

            ContentProviderOperation.Builder builder = android.content.ContentProviderOperation.newUpdate(super.contentUri);
            if (isEmail) {
                builder.withSelection("email = ? ", new String[]{email});

            } else {
                builder.withSelection("contactId = ? ", new String[]{email});
            }
            builder.withValue("excluded", 1);

            operations.add(builder.build());
        }
        return operations;
    }

    /**
     * Returns the resolver's cursor unconverted; the caller owns it and must close it.
     */
    public Cursor queryContacts(String[] projection, String selection, String[] selectionArguments, String sortOrder) throws Exception {


        return contextRef.get().getContentResolver().query(contentUri, projection, selection, selectionArguments, sortOrder);
    }

    public int deleteByEmail(String email) throws Exception {
        String where = "email = ? ";
        String[] whereArgs = new String[]{email};
        return delete2(where, whereArgs);

    }

    /**
     * Both email lists are loaded once before the loop, so the decisions use a snapshot. Two new
     * items sharing one address in the same batch therefore both become inserts.
     */
    public ArrayList<ContentProviderOperation> buildSaveOperations(ArrayList<Contact> items) throws Exception {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(0);
        ArrayList<String> allEmails = getAllEmails();
        ArrayList<String> curEmails = new UserRepository(context).getEmails();
        // The stored agent id is parsed with Integer.parseInt, so a non-numeric value throws
        // NumberFormatException before any operation is built.
        int agentId = Integer.parseInt(Preferences.getString(context, PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID));
        long currentDate = EdmApplication.getCurrentTime();
        for (Contact item : items) {
            // Items whose email appears in the UserRepository list are skipped, getting neither an
            // update nor an insert.
            if (curEmails.contains(item.getEmailAddress())) {
                continue;
            }
            // The passed-in items are changed in place: each one's score becomes the agent id, and
            // its created and modified times become the current time.
            item.setScore(agentId);
            item.setModifiedTime(currentDate);
            item.setCreatedTime(currentDate);
            ContentProviderOperation.Builder builder;
            // An email already stored gives an update matched on that email; any other email gives
            // an insert.
            if (allEmails.contains(item.getEmailAddress())) {
                builder = android.content.ContentProviderOperation.newUpdate(super.contentUri).withSelection("email = ? ", new String[]{String.valueOf(item.getEmailAddress())});
            } else {
                builder = android.content.ContentProviderOperation.newInsert(super.contentUri);

            }
            // Unlike toContentValues, every column is written, nulls and zeros included, so an
            // update clears stored fields that the item leaves empty.
            builder
                    .withValue("agent_id", item.getScore())
                    .withValue("name", item.getFullName())
                    .withValue("address", item.getAddress())
                    .withValue("city", item.getMiddleName())
                    .withValue("email", item.getEmailAddress())
                    .withValue("phone", item.getNickname())
                    .withValue("state", item.getCompany())
                    .withValue("zip", item.getPhone())
                    .withValue("imported_from", item.getStatus2())
                    .withValue("lastSyncedOn", item.getCreatedTime())
                    .withValue("lastModifiedOn", item.getModifiedTime())
                    .withValue("excluded", item.getExcludedFlag());
            // contactId is left out when it is zero, so an update keeps the stored id and an
            // insert does not set the column.
            if (item.getContactId() != 0) {
                builder.withValue("contactId", item.getContactId());
            }
            operations.add(builder.build());

        }
        return operations;
    }
}
