/*
 * Maps SolarQuote objects, with their nested address and savings parts, to rows of the table at
 * SolarTable's content URI and back. toContentValues builds partial values from one quote.
 * buildBatchOperations turns a list into full-row insert or update operations keyed by the sid
 * column. cursorToList and findById read rows through cursorToItem. Both write paths call
 * parseCoordinates on a quote before reading its fields, and buildBatchOperations also fills the
 * status and source of the quotes it is given.
 */
package com.melsario.app.infrastructure.sqlite.solar;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.homeprofile.model.SolarQuote;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.dao.ProviderRepository;
import com.melsario.app.infrastructure.sqlite.tables.solar.SolarTable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SolarDao extends ProviderRepository<SolarQuote> {

    public SolarDao(Context context) {
        // Every operation built in this class targets SolarTable.contentUri through the base
        // repository.
        super(context, SolarTable.contentUri);
    }

    /**
     * Deletes all rows from the table.
     *
     */
    public int deleteAll() throws Exception {
        // Null selection and null arguments are passed to the inherited delete2, and its result is
        // returned unchanged.
        return delete2(null, null);

    }
    /**
     * @param quote SolarQuote
     * @return ContentValues
     */
    @Override
    public ContentValues toContentValues(SolarQuote quote) throws Exception {
        // Runs before any field is read, as it also does in buildBatchOperations, so both write
        // paths read the quote as it stands after this call.
        quote.parseCoordinates();

        // Ids and counts go in only when above zero and strings only when non-empty, so an update
        // keeps the stored values of the columns left out.
        ContentValues cv = new ContentValues();
        if(quote.getSolarId() > 0){
            cv.put("sid", quote.getSolarId());
        }
        if(quote.getMelsaRioId() > 0){
            cv.put("melsario_id", quote.getMelsaRioId());
        }
        if(quote.getLiteId() > 0){
            cv.put("lite_id", quote.getLiteId());
        }

        if (quote.getAddressId()>0) {
            cv.put("aid", quote.getAddressId());
        }

        if (!TextUtils.isEmpty(quote.getStatus2())) {
            // getStatus2 is written to full_address, and cursorToItem reads that column back
            // through setStatus.
            cv.put("full_address", quote.getStatus2());
        }

        if (!TextUtils.isEmpty(quote.getNotes())) {
            // Notes, version and flags are stored in year_built, home_size and user_id;
            // cursorToItem mirrors each mapping, so changing one side requires changing the other.
            cv.put("year_built", quote.getNotes());
        }

        if (quote.getVersion()>0) {
            cv.put("home_size", quote.getVersion());
        }

        if (quote.getFlags()>0) {
            cv.put("user_id", quote.getFlags());
        }

        if (quote.getAgentId() > 0) {
            cv.put("agent_id", quote.getAgentId());
        }

        if (!TextUtils.isEmpty(quote.getCreatedDate())) {
            cv.put("createddate", quote.getCreatedDate());
        }

        if (quote.getCreatedTime()>0) {
            cv.put("lastSyncedOn", quote.getCreatedTime());
        }

        if (quote.getModifiedTime()>0) {
            cv.put("lastModifiedOn", quote.getModifiedTime());
        }

        if (!TextUtils.isEmpty(quote.getSource())) {
            // source maps to lastModifiedDate; buildBatchOperations overwrites it with the
            // formatted current date before writing.
            cv.put("lastModifiedDate", quote.getSource());
        }




        // Written every time, so an update always replaces the coordinates, zero values included.
        cv.put("latitude", quote.getLatitude());
        cv.put("longitude", quote.getLongitude());

        // Address and savings are dereferenced without a check, so a quote passed here needs both
        // set; cursorToItem always attaches them.
        SolarQuote.SolarAddress a = quote.getAddress();

        if (!TextUtils.isEmpty(a.getStreet())){
            cv.put("address", a.getStreet());
        }
        if (!TextUtils.isEmpty(a.getCity())) {
            cv.put("city", a.getCity());
        }
        if (!TextUtils.isEmpty(a.getState())) {
            cv.put("state", a.getState());
        }
        if (!TextUtils.isEmpty(a.getZip())) {
            cv.put("zip", a.getZip());
        }

        SolarQuote.SolarSavings sv = quote.getSavings();

        if (sv.getYearlyHours()>0) {
            cv.put("usable_hours", sv.getYearlyHours());
        }

        if (sv.getSystemSize()>0) {
            // The column name sloar_installation is matched exactly in cursorToItem and
            // buildBatchOperations.
            cv.put("sloar_installation", sv.getSystemSize());
        }

        if (sv.getSavings()>0) {
            cv.put("expected_cost", sv.getSavings());
        }

        if (sv.getElectricBill()>0) {
            cv.put("average_bill", sv.getElectricBill());
        }

        // Like the coordinates, electric cost and daily radiation are put unconditionally.
        cv.put("elec_cost", sv.getElectricCost());
        cv.put("daily_radiation", sv.getDailyRadiation());

        return cv;
    }

    /**
     * Returns the SolarQuote whose solar id matches the given id.
     *
     * @param addressId solar id
     * @return SolarQuote
     */
    public SolarQuote findById(Integer addressId) throws Exception {
        // Selects on the sid column; String.valueOf(Object) turns a null Integer into the argument
        // "null".
        return queryOne(null, "sid = ?", new String[]{String.valueOf(addressId)}, null);
    }


    /**
     *
     * @param cursor
     * @return List<SolarQuote>
     */
    @Override
    public ArrayList<SolarQuote> cursorToList(Cursor cursor) throws  Exception{
        // An empty cursor leaves the list empty; the finally block closes the cursor even if
        // cursorToItem throws, so it cannot be read after this call.
        ArrayList<SolarQuote> resultList = new ArrayList<SolarQuote>(0);
        SolarQuote item;

        try {
            if (cursor.moveToFirst()) {
                do{
                    item = cursorToItem(cursor);
                    resultList.add(item);
                }while(cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return resultList;
    }

    /**
     * Returns a SolarQuote object related to the current cursor's row
     *
     * @param cursor
     * @return SolarQuote
     */
    @Override
    public SolarQuote cursorToItem(Cursor cursor) throws  Exception{
        // Every column is optional: each is read only when the projection contains it, so missing
        // ones keep SolarQuote's defaults instead of throwing.
        SolarQuote item = new SolarQuote();

        if(cursor.getColumnIndex("sid")!=-1) {
            item.setSolarId(cursor.getInt(cursor.getColumnIndexOrThrow("sid")));
        }
        if(cursor.getColumnIndex("melsario_id")!=-1) {
            item.setMelsaRioId(cursor.getInt(cursor.getColumnIndexOrThrow("melsario_id")));
        }
        if(cursor.getColumnIndex("lite_id")!=-1) {
            item.setLiteId(cursor.getInt(cursor.getColumnIndexOrThrow("lite_id")));
        }
        if(cursor.getColumnIndex("aid")!=-1) {
            item.setAddressId(cursor.getInt(cursor.getColumnIndexOrThrow("aid")));
        }
        if(cursor.getColumnIndex("full_address")!=-1) {
            item.setStatus(cursor.getString(cursor.getColumnIndexOrThrow("full_address")));
        }
        if(cursor.getColumnIndex("year_built")!=-1) {
            item.setNotes(cursor.getString(cursor.getColumnIndexOrThrow("year_built")));
        }
        if(cursor.getColumnIndex("home_size")!=-1) {
            item.setVersion(cursor.getInt(cursor.getColumnIndexOrThrow("home_size")));
        }
        if(cursor.getColumnIndex("latitude")!=-1) {
            item.setLatitude(cursor.getDouble(cursor.getColumnIndexOrThrow("latitude")));
        }
        if(cursor.getColumnIndex("longitude")!=-1) {
            item.setLongitude(cursor.getDouble(cursor.getColumnIndexOrThrow("longitude")));
        }

        if(cursor.getColumnIndex("createddate")!=-1) {
            item.setCreatedDate(cursor.getString(cursor.getColumnIndexOrThrow("createddate")));
        }

        if(cursor.getColumnIndex("user_id")!=-1) {
            item.setFlags(cursor.getInt(cursor.getColumnIndexOrThrow("user_id")));
        }
        if(cursor.getColumnIndex("agent_id")!=-1) {
            item.setAgentId(cursor.getInt(cursor.getColumnIndexOrThrow("agent_id")));
        }

        if (cursor.getColumnIndex("lastSyncedOn") != -1){
            item.setCreatedTime(cursor.getLong(
                    cursor.getColumnIndexOrThrow("lastSyncedOn")));
        }
        if (cursor.getColumnIndex("lastModifiedOn") != -1){
            item.setModifiedTime(cursor.getLong(
                    cursor.getColumnIndexOrThrow("lastModifiedOn")));
        }
        if (cursor.getColumnIndex("lastModifiedDate") != -1){
            item.setSource(cursor.getString(
                    cursor.getColumnIndexOrThrow("lastModifiedDate")));
        }

        // The inner address is created from this item and attached even when no address columns
        // exist, so the result never has a null address.
        SolarQuote.SolarAddress a = (item).new SolarAddress();
        if(cursor.getColumnIndex("address")!=-1) {
            a.setStreet(cursor.getString(cursor.getColumnIndexOrThrow("address")));
        }
        if(cursor.getColumnIndex("city")!=-1) {
            a.setCity(cursor.getString(cursor.getColumnIndexOrThrow("city")));
        }
        if(cursor.getColumnIndex("state")!=-1) {
            a.setState(cursor.getString(cursor.getColumnIndexOrThrow("state")));
        }
        if(cursor.getColumnIndex("zip")!=-1) {
            a.setZip(cursor.getString(cursor.getColumnIndexOrThrow("zip")));
        }
        item.setAddress(a);

        // Savings follow the same rule; yearly hours, savings and bill are read as ints, while
        // electric cost, radiation and system size are read as doubles.
        SolarQuote.SolarSavings sv = (item).new SolarSavings();

        if(cursor.getColumnIndex("usable_hours")!=-1) {
            sv.setYearlyHours(cursor.getInt(cursor.getColumnIndexOrThrow("usable_hours")));
        }

        if(cursor.getColumnIndex("elec_cost")!=-1) {
            sv.setElectricCost(cursor.getDouble(cursor.getColumnIndexOrThrow("elec_cost")));
        }

        if(cursor.getColumnIndex("daily_radiation")!=-1) {
            sv.setDailyRadiation(cursor.getDouble(cursor.getColumnIndexOrThrow("daily_radiation")));
        }

        if(cursor.getColumnIndex("sloar_installation")!=-1) {
            sv.setSystemSize(cursor.getDouble(cursor.getColumnIndexOrThrow("sloar_installation")));
        }

        if(cursor.getColumnIndex("expected_cost")!=-1) {
            sv.setSavings(cursor.getInt(cursor.getColumnIndexOrThrow("expected_cost")));
        }

        if(cursor.getColumnIndex("average_bill")!=-1) {
            sv.setElectricBill(cursor.getInt(cursor.getColumnIndexOrThrow("average_bill")));
        }
        item.setSavings(sv);

        return item;
    }

    /**
     * Returns an ArrayList<ContentProviderOperation> containing the operations
     * needed to update or insert a list of SolarQuote objects
     *
     * @param quoteList List
     * @return ArrayList<ContentProviderOperation>
     */
    public ArrayList<ContentProviderOperation> buildBatchOperations(ArrayList<SolarQuote> quoteList) throws Exception{

        ArrayList<ContentProviderOperation> batchOperations = new ArrayList<ContentProviderOperation>(0);
        // All stored sids are fetched once; a quote whose sid is found becomes an update selected
        // on that sid, otherwise an insert.
        ArrayList<Integer> solarIds = getIds(new String[]{"sid"});
        ContentProviderOperation.Builder builder;

        // Taken once, so every quote in the batch gets the same date string in source.
        long date = EdmApplication.getCurrentTime();

        for (SolarQuote quote : quoteList) {
            // parseCoordinates runs on each quote before any of its fields are read, as in
            // toContentValues.
            quote.parseCoordinates();
            SolarQuote.SolarAddress a = quote.getAddress();
            SolarQuote.SolarSavings sv = quote.getSavings();

            if(solarIds.contains(quote.getSolarId())) {
                builder = ContentProviderOperation.newUpdate(contentUri)
                        .withSelection("sid=?", new String[]{String.valueOf(quote.getSolarId())});
            } else {
                builder = ContentProviderOperation.newInsert(contentUri);
            }

            // Only a null status2 starts the rebuild, and the joined address goes through
            // setStatus; street 1 Main St, city Springfield, state IL and zip 62701 give "1 Main
            // St, Springfield, IL-62701", and a missing zip leaves a trailing dash.
            if (quote.getStatus2() == null) {
                String note = "";
                note += (a.getStreet() != null && !a.getStreet().contentEquals("")) ? (a.getStreet() + ", ") : "";
                note += (a.getCity() != null && !a.getCity().contentEquals("")) ? (a.getCity() + ", ") : "";
                note += (a.getState() != null && !a.getState().contentEquals("")) ? (a.getState() + "-") : "";
                note += (a.getZip() != null && !a.getZip().contentEquals("")) ? (a.getZip()) : "";

                quote.setStatus(note);

            }
            // Two-digit month and day and a four-digit year separated by slashes, formatted in the
            // default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());

            quote.setSource(sdf.format(new Date(date)));

            // Every column is written here, zeros and nulls included, so an update replaces all
            // stored values, unlike the partial values from toContentValues.
            builder.withValue("sid", quote.getSolarId())
                .withValue("melsario_id", quote.getMelsaRioId())
                .withValue("lite_id", quote.getLiteId())
                .withValue("aid", quote.getAddressId())
                .withValue("full_address", quote.getStatus2())
                .withValue("year_built", quote.getNotes())
                .withValue("home_size", quote.getVersion())
                .withValue("user_id", quote.getFlags())
                .withValue("agent_id", quote.getAgentId())
                .withValue("createddate", quote.getCreatedDate())
                .withValue("lastSyncedOn", quote.getCreatedTime())
                .withValue("lastModifiedOn", quote.getModifiedTime())
                .withValue("lastModifiedDate", quote.getSource())

                .withValue("latitude", quote.getLatitude())
                .withValue("longitude", quote.getLongitude())

                .withValue("address", a.getStreet())
                .withValue("city", a.getCity())
                .withValue("state", a.getState())
                .withValue("zip", a.getZip())

                .withValue("usable_hours", sv.getYearlyHours())
                .withValue("sloar_installation", sv.getSystemSize())
                .withValue("expected_cost", sv.getSavings())
                .withValue("average_bill", sv.getElectricBill())
                .withValue("elec_cost", sv.getElectricCost())
                .withValue("daily_radiation", sv.getDailyRadiation());




            // Operations are only collected here; applying them is left to the caller.
            batchOperations.add(builder.build());
        }

        return batchOperations;
    }

}
