/*
 * Maps Review objects to rows of the table at SmartHomeTable's content URI and back, through the
 * ContentResolver of the context kept by the ProviderRepository base class. There are two write
 * paths. save looks for a row with the same aid and then updates it or inserts one, using the
 * partial values from toContentValues. buildBatchOperations turns a whole list into full-row
 * insert or update operations for the caller to apply, and fills each Review's note and extra
 * fields along the way. Reads go through cursorToList, which calls cursorToItem once per row and
 * then closes the cursor.
 */
package com.melsario.app.infrastructure.sqlite.dao2;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.text.TextUtils;

import app.homeprofile.model.Review;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.ProviderRepository;
import com.melsario.app.infrastructure.sqlite.tables.appliance.SmartHomeTable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PropertyDao extends ProviderRepository<Review> {

    /**
     * Binds the base repository to SmartHomeTable.contentUri, which the deletes, inserts, updates
     * and batch operations below all target.
     */
    public PropertyDao(Context ctx) {
        super(ctx, SmartHomeTable.contentUri);
    }

    /**
     * Deletes all rows from the table.
     *
     */
    public int deleteAll() throws SQLException {
        // Null selection and null arguments match every row under contentUri; the return value is
        // the number of rows the resolver reports as deleted.
        return contextRef.get().getContentResolver().delete(contentUri,null,null);
    }

    @Override
    public ContentValues toContentValues(Review property) throws Exception {
        // Ids are put only when above zero and strings only when non-empty, so an update leaves
        // omitted columns at their stored values; rating and stars are always written, so a zero
        // star count overwrites the stored one.
        ContentValues cv = new ContentValues();

        // The address is dereferenced without a check when its street is read, so a Review passed
        // here needs a non-null address.
        Review.ReviewAddress a = property.getAddress();

        if(property.getAddressId()>0) {
            cv.put("aid", property.getAddressId());
        }
        if(property.getMelsaRioId()>0) {
            cv.put("melsarioId", property.getMelsaRioId());
        }
        if(property.getLiteId()>0){
            cv.put("liteId", property.getLiteId());
        }

        if(property.getAgentId()>0) {
            cv.put("agent_id", property.getAgentId());
        }

        if (!TextUtils.isEmpty(a.getStreet())) {
            cv.put("address", a.getStreet());
        }
        if (!TextUtils.isEmpty(property.getNote())) {
            cv.put("full_address", property.getNote());
        }
        if (!TextUtils.isEmpty(a.getState())) {
            cv.put("state", a.getState());
        }
        if (!TextUtils.isEmpty(a.getCity())) {
            cv.put("city", a.getCity());
        }
        if (!TextUtils.isEmpty(a.getZip())){
            cv.put("zip", a.getZip());
        }

        // Unrated items default to a rating of 3
        cv.put("rating",
                property.getRating() > 0? property.getRating() : 3);
        cv.put("stars",
                property.getStars());
        if(!TextUtils.isEmpty(property.getRemarks())) {
            cv.put("remarks",
                    property.getRemarks());
        }

        if(property.getModifiedTime()>0) {
            // The modified time goes to lastModifiedOn and the created time to lastSyncedOn;
            // cursorToItem maps them back the same way, so both sides must change together.
            cv.put("lastModifiedOn",
                    property.getModifiedTime());
        }

        if(property.getCreatedTime()>0) {
            cv.put("lastSyncedOn",
                    property.getCreatedTime());
        }
        if(!TextUtils.isEmpty(property.getExtra())) {
            cv.put("lastModifiedDate",
                    property.getExtra());
        }
        return cv;
    }

    /**
     * Returns a list of items for each row of the cursor.
     *
     * @param cursor
     */
    @Override
    public ArrayList<Review> cursorToList(Cursor cursor) throws  Exception{
        // Starts empty, so a cursor with no rows (moveToFirst returns false) yields an empty list
        // rather than null.
        ArrayList<Review> resultList = new ArrayList<Review>(0);
        Review item;

        try {
            if (cursor.moveToFirst()) {
                do {
                    item = cursorToItem(cursor);
                    resultList.add(item);

                } while (cursor.moveToNext());
            }
        } finally {
            // Runs even when cursorToItem throws, so the caller gives up the cursor on this call
            // and must not read it afterwards.
            if (cursor != null) {
                cursor.close();
            }
        }

        return resultList;
    }


    /**
     * Persists the given review, updating the row with the same address id if one exists
     *
     * @param address Review
     * @return long
     */
    public long save(Review address) throws Exception {
        // Stays -1 when the insert returns a null URI; on the update branch it holds the row count
        // returned by ContentResolver.update, not a row id.
        long lastId = -1;
        Uri uri = null;

        // Checks if the address is already created
        ArrayList<Review> addressList = queryList(null,
                "aid=?",
                new String[]{String.valueOf(address.getAddressId())}, null);

        ContentValues cv = toContentValues(address);

        if (addressList.size() > 0) {
            lastId = contextRef.get().getContentResolver().update(contentUri,
                    cv,
                    "aid=?",
                    new String[]{String.valueOf(address.getAddressId())});
        } else {
            uri = contextRef.get().getContentResolver().insert(contentUri, cv);
            if (uri == null) {
                lastId = -1;
            } else {
                lastId = ContentUris.parseId(uri);
            }
        }

        return lastId;
    }

    /**
     * @param cursor
     * @return Review object
     */
    @Override
    public Review cursorToItem(Cursor cursor) throws Exception {
        // Each column is read only when getColumnIndex finds it, so a narrow projection leaves the
        // other fields at a new Review's defaults instead of throwing.
        Review item = new Review();
        Review.ReviewAddress a = (item).new ReviewAddress();

        if (cursor.getColumnIndex("_id") != -1) {
            item.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        }

        if (cursor.getColumnIndex("aid") != -1) {
            item.setAddressId(cursor.getInt(cursor.getColumnIndexOrThrow("aid")));
        }
        if (cursor.getColumnIndex("agent_id") != -1) {
            item.setAgentId(cursor.getInt(cursor.getColumnIndexOrThrow("agent_id")));
        }
        if (cursor.getColumnIndex("melsarioId") != -1) {
            item.setMelsaRioId(cursor.getInt(cursor.getColumnIndexOrThrow("melsarioId")));
        }
        if (cursor.getColumnIndex("liteId") != -1) {
            item.setLiteId(cursor.getInt(cursor.getColumnIndexOrThrow("liteId")));
        }
        if (cursor.getColumnIndex("address") != -1) {
            a.setStreet(cursor.getString(cursor.getColumnIndexOrThrow("address")));
        }
        if (cursor.getColumnIndex("city") != -1) {
            a.setCity(cursor.getString(cursor.getColumnIndexOrThrow("city")));
        }
        if (cursor.getColumnIndex("state") != -1) {
            a.setState(cursor.getString(cursor.getColumnIndexOrThrow("state")));
        }
        if (cursor.getColumnIndex("zip") != -1) {
            a.setZip(cursor.getString(cursor.getColumnIndexOrThrow("zip")));
        }

        if (cursor.getColumnIndex("full_address") != -1) {
            // full_address fills the note, the reverse of the mapping in toContentValues.
            item.setNote(cursor.getString(cursor.getColumnIndexOrThrow("full_address")));
        }

        if (cursor.getColumnIndex("rating") != -1) {
            item.setRating(cursor.getInt(cursor.getColumnIndexOrThrow("rating")));
        }
        if (cursor.getColumnIndex("stars") != -1) {
            item.setStars(cursor.getInt(cursor.getColumnIndexOrThrow("stars")));
        }
        if (cursor.getColumnIndex("remarks") != -1) {
            item.setRemarks(cursor.getString(cursor.getColumnIndexOrThrow("remarks")));
        }

        /************** Sync Fields ********************/
        if (cursor.getColumnIndex("lastModifiedOn") != -1) {
            item.setModifiedTime(cursor.getLong(cursor.getColumnIndexOrThrow("lastModifiedOn")));
        }

        if (cursor.getColumnIndex("lastSyncedOn") != -1) {
            item.setCreatedTime(cursor.getLong(cursor.getColumnIndexOrThrow("lastSyncedOn")));
        }
        if (cursor.getColumnIndex("lastModifiedDate") != -1) {
            item.setExtra(cursor.getString(cursor.getColumnIndexOrThrow("lastModifiedDate")));
        }

        // Attached even when no address columns were present, so the result always has a non-null
        // address for toContentValues and buildBatchOperations.
        item.setAddress(a);

        return item;
    }

    /**
     * Returns an ArrayList<ContentProviderOperation> containing the operations
     * needed to update or insert a list of Reviews
     *
     * @param addressList List
     * @return ArrayList<ContentProviderOperation>
     */
    public ArrayList<ContentProviderOperation> buildBatchOperations(ArrayList<Review> addressList) throws Exception {

        ArrayList<ContentProviderOperation> batchOperations = new ArrayList<ContentProviderOperation>(0);
        // Every stored aid is fetched once before the loop; a Review whose aid is in that list
        // becomes an update selected on that aid, and any other Review becomes an insert.
        ArrayList<Integer> addressIds = getIds(new String[]{"aid"});
        ContentProviderOperation.Builder builder;

        // Taken once, so every row in the batch gets the same lastModifiedDate string.
        long date = EdmApplication.getCurrentTime();

        for (Review property:addressList) {
            Review.ReviewAddress a = property.getAddress();
            if (addressIds.contains(property.getAddressId())) {
                builder = ContentProviderOperation.newUpdate(contentUri)
                        .withSelection("aid=?", new String[]{String.valueOf(property.getAddressId())});
            } else {
                builder = ContentProviderOperation.newInsert(contentUri);
            }

            // Only a null note is rebuilt, and an empty one is kept. Non-empty parts are joined in
            // order: 1 Main St, Springfield, IL and 62701 give "1 Main St, Springfield, IL-62701",
            // and with no zip the result ends in "IL-".
            if (property.getNote() == null) {
                String note = "";
                note += (a.getStreet() != null && !a.getStreet().contentEquals("")) ? (a.getStreet() + ", ") : "";
                note += (a.getCity() != null && !a.getCity().contentEquals("")) ? (a.getCity() + ", ")
                        : "";
                note += (a.getState() != null && !a.getState().contentEquals("")) ? (a.getState() + "-")
                        : "";
                note += (a.getZip() != null && !a.getZip().contentEquals("")) ? (a.getZip()) : "";

                property.setNote(note);

            }
            // Two-digit month and day and a four-digit year separated by slashes, formatted in the
            // device's default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());

            property.setExtra(sdf.format(new Date(date)));

            // Unlike toContentValues, every column is written here, including zero ids and null
            // strings, so an update replaces all of the row's values and not only the set ones.
            builder.withValue("aid", property.getAddressId())
                    .withValue("melsarioId", property.getMelsaRioId())
                    .withValue("liteId", property.getLiteId())

                    .withValue("agent_id", property.getAgentId())

                    .withValue("full_address", property.getNote())
                    .withValue("address", a.getStreet())
                    .withValue("state", a.getState())
                    .withValue("city", a.getCity())
                    .withValue("zip", a.getZip())

                    .withValue("stars", property.getStars())
                    .withValue("remarks", property.getRemarks())
                    .withValue("lastModifiedOn",
                            property.getModifiedTime())

                    .withValue("lastSyncedOn",
                            property.getCreatedTime())
                    .withValue("lastModifiedDate",
                            property.getExtra())
                    .withValue("aid",
                            property.getAddressId());

            // Same fallback as toContentValues: a rating of 0 or below is stored as 3, so 0
            // becomes 3 while 4 stays 4.
            builder.withValue("rating",
                    property.getRating() > 0 ? property.getRating() : 3);

            batchOperations.add(builder.build());
        }

        return batchOperations;
    }

}
