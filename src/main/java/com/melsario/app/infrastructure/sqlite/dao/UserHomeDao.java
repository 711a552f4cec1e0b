/*
 * Turns HomeProfile objects into user-home rows of a content provider and back, building on
 * ProviderRepository's query and delete helpers. toContentValues and cursorToItem are the
 * single-row mapping used by save and by reads such as findByHomeId. buildSaveOperations and
 * buildDeleteByUserIds apply nothing themselves; they return ContentProviderOperation lists for a
 * caller to run as a batch. Before building its operations, buildSaveOperations fills derived
 * fields on each profile (full address, home name, timestamps, display date) and writes them back
 * into the passed objects.
 */
package com.melsario.app.infrastructure.sqlite.dao;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.homeprofile.model.HomeProfile;

import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.migration.schema.UserHomeMigrator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Maps HomeProfile to user-home rows, keyed by (home_id, property_id). getMelsaRioId holds
 * home_id and getAddressId holds property_id.
 */
public class UserHomeDao extends ProviderRepository<HomeProfile> {
    public UserHomeDao(Context context) {
        super(context, UserHomeMigrator.contentUri);
    }

    /**
     * Most fields are added only when they are positive or non-empty, so an update leaves their
     * stored values alone. The exceptions are last_name, howlong, changes and lastModifiedDate,
     * which only need to be non-null and so may be set to an empty string. The remark,
     * warranty_type and wantbuy columns are always written.
     */
    @Override
    public ContentValues toContentValues(HomeProfile entity) throws Exception {
        ContentValues values = new ContentValues();
        if (entity.getMelsaRioId() > 0) {
            values.put("home_id", entity.getMelsaRioId());
        }
        if (!TextUtils.isEmpty(entity.getPrimaryNote())) {
            values.put("home_name", entity.getPrimaryNote());
        }
        if (entity.getUserId() > 0) {
            values.put("user_id", entity.getUserId());
        }
        if (entity.getAgentId() > 0) {
            values.put("agent_id", entity.getAgentId());
        }
        if (!TextUtils.isEmpty(entity.getFirstName())) {
            values.put("first_name", entity.getFirstName());
        }
        if (entity.getLastName() != null) {
            values.put("last_name", entity.getLastName());
        }
        if (!TextUtils.isEmpty(entity.getEmail())) {
            values.put("email", entity.getEmail());
        }
        if (entity.getCreatedTime() > 0) {
            values.put("lastSyncedOn", entity.getCreatedTime());
        }
        if (!TextUtils.isEmpty(entity.getStreetAddress())) {
            values.put("address", entity.getStreetAddress());
        }
        if (!TextUtils.isEmpty(entity.getSecondaryNote())) {
            values.put("full_address", entity.getSecondaryNote());
        }
        if (!TextUtils.isEmpty(entity.getCity())) {
            values.put("city", entity.getCity());
        }
        if (!TextUtils.isEmpty(entity.getState())) {
            values.put("state", entity.getState());
        }
        if (!TextUtils.isEmpty(entity.getZip())) {
            values.put("zip", entity.getZip());
        }
        if (!TextUtils.isEmpty(entity.getElectricBill())) {
            values.put("avg_ele_bill", entity.getElectricBill());
        }
        if (!TextUtils.isEmpty(entity.getGasBill())) {
            values.put("avg_gas_bill", entity.getGasBill());
        }
        if (!TextUtils.isEmpty(entity.getWaterBill())) {
            values.put("avg_water_bill", entity.getWaterBill());
        }
        if (!TextUtils.isEmpty(entity.getBeds())) {
            values.put("bedrooms", entity.getBeds());
        }
        if (!TextUtils.isEmpty(entity.getSquareFeet())) {
            values.put("home_size", entity.getSquareFeet());
        }
        if (!TextUtils.isEmpty(entity.getHomeType())) {
            values.put("home_type", entity.getHomeType());
        }
        if (!TextUtils.isEmpty(entity.getUtilityCompany())) {
            values.put("lpc", entity.getUtilityCompany());
        }
        if (!TextUtils.isEmpty(entity.getOccupants())) {
            values.put("occupants", entity.getOccupants());
        }
        if (!TextUtils.isEmpty(entity.getNeedSolar())) {
            values.put("solar_needed", entity.getNeedSolar());
        }
        if (!TextUtils.isEmpty(entity.getEefReportUrl())) {
            values.put("eef_report_url", entity.getEefReportUrl());
        }
        if (entity.getRating() > 0) {
            values.put("rating", entity.getRating());
        }
        // This column is written even when the remarks are null, so saving a profile without
        // remarks sets the stored remark to null.
        values.put("remark", entity.getRatingRemarks());
        if (entity.getRegistrationFlag() > 0) {
            values.put("is_registration_completed", entity.getRegistrationFlag());
        }
        if (entity.getQuestionnaireFlag() > 0) {
            values.put("is_melsario_completed", entity.getQuestionnaireFlag());
        }
        if (entity.getMelsaRioStarted() > 0) {
            values.put("is_melsario_started", entity.getMelsaRioStarted());
        }
        if (entity.getModifiedTime() > 0) {
            values.put("lastModifiedOn", entity.getModifiedTime());
        }
        if (entity.getAddressId() > 0) {
            values.put("property_id", entity.getAddressId());
        }
        if (entity.getTertiaryNote() != null) {
            values.put("lastModifiedDate", entity.getTertiaryNote());
        }
        if (entity.getHowLong() != null) {
            values.put("howlong", entity.getHowLong());
        }
        // wantBuy becomes 0 when it is null, empty, "false" in any case with surrounding spaces,
        // or exactly "0"; anything else becomes 1. For example, " FALSE " gives 0 and "yes" gives
        // 1. Note that " 0" gives 1, because only the "false" check trims the value.
        boolean buy = true;
        if (entity.getWantBuy() == null || entity.getWantBuy().length() == 0 || entity.getWantBuy().trim().toLowerCase().contentEquals("false") ||
                entity.getWantBuy().contentEquals("0"))
            buy = false;
        values.put("wantbuy", buy ? 1 : 0);
        if (entity.getChanges() != null) {
            values.put("changes", entity.getChanges());
        }
        // Always written, even as 0, because warranty_type has no positive-value guard.
        values.put("warranty_type", entity.getHomeWarranty());

        return values;
    }

    /**
     * Fields are filled only for columns present in the cursor, so a narrow projection leaves the
     * other fields at HomeProfile's defaults.
     */
    @Override
    public HomeProfile cursorToItem(Cursor cursor) throws Exception {
        HomeProfile entity = new HomeProfile();
        if (cursor.getColumnIndex("home_id") != -1) {
            entity.setMelsaRioId(cursor.getInt(cursor.getColumnIndexOrThrow("home_id")));
        }
        if (cursor.getColumnIndex("home_name") != -1) {
            entity.setPrimaryNote(cursor.getString(cursor.getColumnIndexOrThrow("home_name")));
        }
        if (cursor.getColumnIndex("user_id") != -1) {
            entity.setUserId(cursor.getInt(cursor.getColumnIndexOrThrow("user_id")));
        }
        if (cursor.getColumnIndex("agent_id") != -1) {
            entity.setAgentId(cursor.getInt(cursor.getColumnIndexOrThrow("agent_id")));
        }
        if (cursor.getColumnIndex("first_name") != -1) {
            entity.setFirstName(cursor.getString(cursor.getColumnIndexOrThrow("first_name")));
        }
        if (cursor.getColumnIndex("last_name") != -1) {
            entity.setLastName(cursor.getString(cursor.getColumnIndexOrThrow("last_name")));
        }
        if (cursor.getColumnIndex("email") != -1) {
            entity.setEmail(cursor.getString(cursor.getColumnIndexOrThrow("email")));
        }
        if (cursor.getColumnIndex("address") != -1) {
            entity.setStreetAddress(cursor.getString(cursor.getColumnIndexOrThrow("address")));
        }
        if (cursor.getColumnIndex("full_address") != -1) {
            entity.setSecondaryNote(cursor.getString(cursor.getColumnIndexOrThrow("full_address")));
        }
        if (cursor.getColumnIndex("city") != -1) {
            entity.setCity(cursor.getString(cursor.getColumnIndexOrThrow("city")));
        }
        if (cursor.getColumnIndex("state") != -1) {
            entity.setState(cursor.getString(cursor.getColumnIndexOrThrow("state")));
        }
        if (cursor.getColumnIndex("zip") != -1) {
            entity.setZip(cursor.getString(cursor.getColumnIndexOrThrow("zip")));
        }
        if (cursor.getColumnIndex("avg_ele_bill") != -1) {
            entity.setElectricBill(cursor.getString(cursor.getColumnIndexOrThrow("avg_ele_bill")));
        }
        if (cursor.getColumnIndex("avg_gas_bill") != -1) {
            entity.setGasBill(cursor.getString(cursor.getColumnIndexOrThrow("avg_gas_bill")));
        }
        if (cursor.getColumnIndex("avg_water_bill") != -1) {
            entity.setWaterBill(cursor.getString(cursor.getColumnIndexOrThrow("avg_water_bill")));
        }
        if (cursor.getColumnIndex("bedrooms") != -1) {
            entity.setBeds(cursor.getString(cursor.getColumnIndexOrThrow("bedrooms")));
        }
        if (cursor.getColumnIndex("home_size") != -1) {
            entity.setSquareFeet(cursor.getString(cursor.getColumnIndexOrThrow("home_size")));
        }
        if (cursor.getColumnIndex("home_type") != -1) {
            entity.setHomeType(cursor.getString(cursor.getColumnIndexOrThrow("home_type")));
        }
        if (cursor.getColumnIndex("lpc") != -1) {
            entity.setUtilityCompany(cursor.getString(cursor.getColumnIndexOrThrow("lpc")));
        }
        if (cursor.getColumnIndex("occupants") != -1) {
            entity.setOccupants(cursor.getString(cursor.getColumnIndexOrThrow("occupants")));
        }
        if (cursor.getColumnIndex("solar_needed") != -1) {
            entity.setNeedSolar(cursor.getString(cursor.getColumnIndexOrThrow("solar_needed")));
        }
        if (cursor.getColumnIndex("eef_report_url") != -1) {
            entity.setEefReportUrl(cursor.getString(cursor.getColumnIndexOrThrow("eef_report_url")));
        }
        if (cursor.getColumnIndex("rating") != -1) {
            entity.setRating(cursor.getInt(cursor.getColumnIndexOrThrow("rating")));
        }
        if (cursor.getColumnIndex("remark") != -1) {
            entity.setRatingRemarks(cursor.getString(cursor.getColumnIndexOrThrow("remark")));
        }
        if (cursor.getColumnIndex("is_registration_completed") != -1) {
            entity.setRegistrationFlag(cursor.getInt(cursor.getColumnIndexOrThrow("is_registration_completed")));
        }
        if (cursor.getColumnIndex("is_melsario_completed") != -1) {
            entity.setQuestionnaireFlag(cursor.getInt(cursor.getColumnIndexOrThrow("is_melsario_completed")));
        }
        if (cursor.getColumnIndex("is_melsario_started") != -1) {
            entity.setMelsaRioStarted(cursor.getInt(cursor.getColumnIndexOrThrow("is_melsario_started")));
        }
        if (cursor.getColumnIndex("lastSyncedOn") != -1) {
            entity.setCreatedTime(cursor.getLong(cursor.getColumnIndexOrThrow("lastSyncedOn")));
        }
        if (cursor.getColumnIndex("lastModifiedOn") != -1) {
            entity.setModifiedTime(cursor.getLong(cursor.getColumnIndexOrThrow("lastModifiedOn")));
        }
        if (cursor.getColumnIndex("property_id") != -1) {
            entity.setAddressId(cursor.getInt(cursor.getColumnIndexOrThrow("property_id")));
        }
        if (cursor.getColumnIndex("lastModifiedDate") != -1) {
            entity.setTertiaryNote(cursor.getString(cursor.getColumnIndexOrThrow("lastModifiedDate")));
        }
        if (cursor.getColumnIndex("warranty_type") != -1) {
            entity.setHomeWarranty(cursor.getInt(cursor.getColumnIndexOrThrow("warranty_type")));
        }
        if (cursor.getColumnIndex("howlong") != -1) {
            entity.setHowLong(cursor.getString(cursor.getColumnIndexOrThrow("howlong")));
        }
        // wantbuy is stored as an integer, so it comes back as the string "1" or "0". When saved
        // again, toContentValues maps these to 1 and 0 unchanged.
        if (cursor.getColumnIndex("wantbuy") != -1) {
            entity.setWantBuy(String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("wantbuy"))));
        }
        if (cursor.getColumnIndex("changes") != -1) {
            entity.setChanges(cursor.getString(cursor.getColumnIndexOrThrow("changes")));
        }
        return entity;
    }

    /**
     * Always closes the cursor in the finally block, including when cursorToItem throws. An empty
     * cursor yields an empty list.
     */
    @Override
    public ArrayList<HomeProfile> cursorToList(Cursor cursor) throws Exception {
        ArrayList<HomeProfile> list = new ArrayList<>(0);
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
     * Matches on home_id alone, whereas save keys on home_id together with property_id, so several
     * rows can match here. Which one is returned is up to queryOne.
     */
    public HomeProfile findByHomeId(int homeId) throws Exception {
        return queryOne(null,
                "home_id=?",
                new String[]{String.valueOf(homeId)}, null);
    }

    /**
     * Passes null selection and arguments to delete2, so no column narrows which rows it targets.
     */
    public void deleteAll() throws Exception {
        delete2(null, null);
    }

    /**
     * Performs an upsert keyed by (home_id, property_id). It returns the updated-row count when a
     * match exists, otherwise the parsed id of the inserted row, or -1 when the insert returns no
     * Uri.
     */
    public long save(HomeProfile entity) throws Exception {
        long id = -1;
        String[] whereArgs = new String[]{String.valueOf(entity.getMelsaRioId()), String.valueOf(entity.getAddressId())};
        ArrayList<HomeProfile> items = queryList(null, "home_id=? AND property_id=?",
                whereArgs, null);
        if (items.size() > 0) {
            id = this.contextRef.get().getContentResolver()
                    .update(this.contentUri, toContentValues(entity), "home_id=? AND property_id=?",
                            new String[]{String.valueOf(entity.getMelsaRioId()), String.valueOf(entity.getAddressId())});
        } else {
            Uri result = this.contextRef.get().getContentResolver()
                    .insert(this.contentUri, toContentValues(entity));
            if (result != null) {
                id = ContentUris.parseId(result);
            }
        }
        return id;
    }

    /**
     * Builds one delete per user id and does not run them. An empty input list gives an empty
     * operation list.
     */
    public ArrayList<ContentProviderOperation> buildDeleteByUserIds(ArrayList<Integer> userIds) throws Exception {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(0);
        for (Integer userId : userIds) {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(this.contentUri)
                    .withSelection("user_id=? ", new String[]{String.valueOf(userId)});
            operations.add(builder.build());
        }
        return operations;
    }

    /**
     * For each profile, decides between update and insert by querying the provider now, not when
     * the batch runs. Two profiles with the same key in one list, both absent from the table,
     * therefore each become an insert. The passed profiles are also changed in place.
     */
    public ArrayList<ContentProviderOperation> buildSaveOperations(ArrayList<HomeProfile> list) throws Exception {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(0);
        // The clock is read once, so every operation in the batch gets the same lastSyncedOn,
        // lastModifiedOn and display date.
        long time = EdmApplication.getCurrentTime();
        // Integer.parseInt throws NumberFormatException if the stored agent id is missing or not
        // numeric, and that stops the whole build.
        int agentId = Integer.parseInt(Preferences.getString(this.contextRef.get(), PrefKeys.PREFS_NAME, PrefKeys.AGENT_ID));
        for (HomeProfile profileData : list) {
            String[] whereArgs = new String[]{String.valueOf(profileData.getMelsaRioId()), String.valueOf(profileData.getAddressId())};
            ContentProviderOperation.Builder builder;
            int size = queryList(null, "home_id=? AND property_id=?",
                    whereArgs, null).size();
            if (size > 0) {
                builder = ContentProviderOperation.newUpdate(this.contentUri)
                        .withSelection("home_id=? AND property_id=?",
                                new String[]{String.valueOf(profileData.getMelsaRioId()), String.valueOf(profileData.getAddressId())});
            } else {
                builder = ContentProviderOperation.newInsert(this.contentUri);
            }
            // The full address is built only when none was supplied; an empty string is kept as it
            // is. For example, street "12 Main St", city "Austin", state "TX" and zip "78701" give
            // "12 Main St, Austin, TX-78701". With the zip missing, the result ends in "TX-".
            if (profileData.getSecondaryNote() == null) {
                String fullAddress = "";
                fullAddress += (profileData.getStreetAddress() != null && !profileData.getStreetAddress().contentEquals("") ? profileData.getStreetAddress() + ", " : "");
                fullAddress += (profileData.getCity() != null && !profileData.getCity().contentEquals("") ? profileData.getCity() + ", " : "");
                fullAddress += (profileData.getState() != null && !profileData.getState().contentEquals("") ? profileData.getState() + "-" : "");
                fullAddress += (profileData.getZip() != null && !profileData.getZip().contentEquals("") ? profileData.getZip() : "");
                profileData.setSecondaryNote(fullAddress);
            }
            // Null or empty remarks are replaced by a fixed text before the value is written.
            if (profileData.getRatingRemarks() == null || profileData.getRatingRemarks().length() <= 0) {
                profileData.setRatingRemarks("Report Not Available");
            }
            profileData.setAgentId(agentId);
            // The home name is always rebuilt and overwrites any incoming one. For example, user
            // id 7 and address id 42 give "7Home42".
            String name = profileData.getUserId() + "Home" + profileData.getAddressId();
            profileData.setPrimaryNote(name);
            profileData.setModifiedTime(time);
            profileData.setCreatedTime(time);
            // Formats the shared timestamp as month/day/year in the device's default locale and
            // stores it in the lastModifiedDate column.
            SimpleDateFormat sd = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            String dateToshow = sd.format(new Date(time));
            profileData.setTertiaryNote(dateToshow);
            // syncFlags runs after the other fields are set and before any values are read into
            // the builder, so the flag columns written below reflect whatever it changes.
            profileData.syncFlags();
            // Unlike toContentValues, these columns are written whatever their value, nulls and
            // zeros included. An update built here can therefore overwrite stored values with null
            // or 0.
            builder.withValue("agent_id", profileData.getAgentId())
                    .withValue("first_name", profileData.getFirstName())
                    .withValue("last_name", profileData.getLastName())
                    .withValue("email", profileData.getEmail())
                    .withValue("home_id", profileData.getMelsaRioId())
                    .withValue("property_id", profileData.getAddressId())
                    .withValue("home_name", profileData.getPrimaryNote())
                    .withValue("address", profileData.getStreetAddress())
                    .withValue("full_address", profileData.getSecondaryNote())
                    .withValue("city", profileData.getCity())
                    .withValue("state", profileData.getState())
                    .withValue("zip", profileData.getZip())
                    .withValue("avg_ele_bill", profileData.getElectricBill())
                    .withValue("avg_gas_bill", profileData.getGasBill())
                    .withValue("avg_water_bill", profileData.getWaterBill())
                    .withValue("bedrooms", profileData.getBeds())
                    .withValue("home_size", profileData.getSquareFeet())
                    .withValue("home_type", profileData.getHomeType())
                    .withValue("lpc", profileData.getUtilityCompany())
                    .withValue("occupants", profileData.getOccupants())
                    .withValue("solar_needed", profileData.getNeedSolar())
                    .withValue("user_id", profileData.getUserId())
                    .withValue("remark", profileData.getRatingRemarks())
                    .withValue("eef_report_url", profileData.getEefReportUrl())
                    .withValue("rating", profileData.getRating())
                    .withValue("is_registration_completed", profileData.getRegistrationFlag())
                    .withValue("is_melsario_completed", profileData.getQuestionnaireFlag())
                    .withValue("is_melsario_started", profileData.getMelsaRioStarted())
                    .withValue("howlong", profileData.getHowLong());
            // Uses the same wantBuy-to-0/1 rule as toContentValues, so a batch save and a single
            // save store the same value.
            boolean buy = true;
            if (profileData.getWantBuy() == null || profileData.getWantBuy().length() == 0 || profileData.getWantBuy().trim().toLowerCase().contentEquals("false") ||
                    profileData.getWantBuy().contentEquals("0")) buy = false;
            builder.withValue("wantbuy", buy ? 1 : 0)
                    .withValue("changes", profileData.getChanges())
                    .withValue("lastSyncedOn", profileData.getCreatedTime())
                    .withValue("lastModifiedOn", profileData.getModifiedTime())
                    .withValue("lastModifiedDate", profileData.getTertiaryNote())
                    .withValue("warranty_type", profileData.getHomeWarranty());
            // One operation per profile, in list order. An empty list produces an empty operation
            // list, though the agent id is still parsed.
            operations.add(builder.build());
        }
        return operations;
    }
}
