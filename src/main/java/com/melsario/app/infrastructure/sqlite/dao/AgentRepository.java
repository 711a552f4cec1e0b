package com.melsario.app.infrastructure.sqlite.dao;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.homeprofile.model.LeadDetails;
import com.melsario.app.infrastructure.sqlite.migration.schema.AgentTable;

import java.util.ArrayList;

/**
 * Maps LeadDetails onto the agent table. agent_id is the key used for lookups and upserts.
 */
public class AgentRepository extends ProviderRepository<LeadDetails> {

    public AgentRepository(Context context) {
        super(context, AgentTable.contentUri);
    }

    @Override
    public ContentValues toContentValues(LeadDetails agent) throws Exception {
        // Values that are zero, negative or empty are left out. An update then keeps the stored
        // column, and an insert takes the column default. If you change which getter feeds a
        // column, make the matching change in cursorToItem, which reads the same column names.
        ContentValues contentValues = new ContentValues();
        if (agent.getAge() > 0) {
            contentValues.put("agent_id", agent.getAge());
        }
        if (!TextUtils.isEmpty(agent.getPhone())) {
            contentValues.put("address", agent.getPhone());
        }
        if (!TextUtils.isEmpty(agent.getAddress())) {
            contentValues.put("city", agent.getAddress());
        }
        if (!TextUtils.isEmpty(agent.getCompany())) {
            contentValues.put("email", agent.getCompany());
        }
        if (!TextUtils.isEmpty(agent.getName())) {
            contentValues.put("first_name", agent.getName());
        }
        // Only null is skipped here, so an empty string is still written.
        if (agent.getEmail() != null) {
            contentValues.put("last_name", agent.getEmail());
        }
        if (agent.getCountry() != null) {
            contentValues.put("phone", agent.getCountry());
        }
        if (agent.getZip() != null) {
            contentValues.put("state", agent.getZip());
        }
        if (agent.getState() != null) {
            contentValues.put("zip", agent.getState());
        }
        if (agent.getPriority() > 0) {
            contentValues.put("company_id", agent.getPriority());
        }
        if (agent.getNotes() != null) {
            contentValues.put("company_name", agent.getNotes());
        }
        if (agent.getStatusText() != null) {
            contentValues.put("company_website", agent.getStatusText());
        }
        if (agent.getScore() > 0) {
            contentValues.put("speciality_id", agent.getScore());
        }
        if (agent.getSource() != null) {
            contentValues.put("license_no", agent.getSource());
        }
        if (!TextUtils.isEmpty(agent.getTag())) {
            contentValues.put("auth_token", agent.getTag());
        }
        if (!TextUtils.isEmpty(agent.getUrl())) {
            contentValues.put("primary_trade", agent.getUrl());
        }
        if (!TextUtils.isEmpty(agent.getReference())) {
            contentValues.put("secondary_trade", agent.getReference());
        }
        // This check is >= 0, so 0 is written for is_admin and agent_type, unlike the id columns
        // above.
        if (agent.getCount() >= 0) {
            contentValues.put("is_admin", agent.getCount());
        }
        if (agent.getRanking() >= 0) {
            contentValues.put("agent_type", agent.getRanking());
        }
        if (!TextUtils.isEmpty(agent.getLabel())) {
            contentValues.put("share_url", agent.getLabel());
        }
        if (!TextUtils.isEmpty(agent.getExtra())) {
            contentValues.put("featured_video_id", agent.getExtra());
        }
        if (!TextUtils.isEmpty(agent.getExtraB())) {
            contentValues.put("video_thumb_url", agent.getExtraB());
        }
        if (!TextUtils.isEmpty(agent.getExtraC())) {
            contentValues.put("video_thumb_src", agent.getExtraC());
        }
        if (agent.getCreatedTime() > 0) {
            contentValues.put("lastSyncedOn", agent.getCreatedTime());
        }
        if (agent.getModifiedTime() > 0) {
            contentValues.put("lastModifiedOn", agent.getModifiedTime());
        }
        return contentValues;
    }

    /**
     * Returns the first row with this agent_id, or null if there is none. A null argument is bound
     * as the text "null".
     */
    public LeadDetails findByAgentId(String agentId) throws Exception {

        LeadDetails record = queryOne(
                null,
                "agent_id=?",
                new String[]{String.valueOf(agentId)},
                null);

        return record;
    }

    @Override
    public ArrayList<LeadDetails> cursorToList(Cursor cursor) throws Exception {
        ArrayList<LeadDetails> outputList = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    LeadDetails item = cursorToItem(cursor);
                    outputList.add(item);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return outputList;
    }

    @Override
    public long insert2(LeadDetails agent) throws Exception {
        // If the read fails, this list is empty, which sends the record to the insert branch.
        ArrayList<Integer> leadInsightOptions = getIds(new String[]{"agent_id"});
        long output = -1;
        if (leadInsightOptions.contains(agent.getAge())) {
            // Update
            int noAffected = contextRef.get().getContentResolver().update(contentUri,
                    toContentValues(agent),
                    "agent_id=?",
                    new String[]{String.valueOf(agent.getAge())}
            );
            output = noAffected;
        } else {
            // Insert
            Uri newUri = contextRef.get().getContentResolver().insert(contentUri, toContentValues(agent));
            output = newUri == null ? -1 : ContentUris.parseId(newUri);
        }
        return output;
    }

    @Override
    public LeadDetails cursorToItem(Cursor cursor) throws Exception {
        LeadDetails data = new LeadDetails();
        // A column missing from the projection leaves the field at its LeadDetails default, so
        // partial projections work.
        if (cursor.getColumnIndex("agent_id") != -1) {
            int agentIdIndex = cursor.getColumnIndexOrThrow("agent_id");
            data.setAge(cursor.getInt(agentIdIndex));
        }
        if (cursor.getColumnIndex("address") != -1) {
            int addressIndex = cursor.getColumnIndexOrThrow("address");
            data.setPhone(cursor.getString(addressIndex));
        }
        if (cursor.getColumnIndex("city") != -1) {
            int cityIndex = cursor.getColumnIndexOrThrow("city");
            data.setAddress(cursor.getString(cityIndex));
        }
        if (cursor.getColumnIndex("email") != -1) {
            int emailIndex = cursor.getColumnIndexOrThrow("email");
            data.setCompany(cursor.getString(emailIndex));
        }
        if (cursor.getColumnIndex("first_name") != -1) {
            int firstNameIndex = cursor.getColumnIndexOrThrow("first_name");
            data.setName(cursor.getString(firstNameIndex));
        }
        if (cursor.getColumnIndex("last_name") != -1) {
            int lastNameIndex = cursor.getColumnIndexOrThrow("last_name");
            data.setEmail(cursor.getString(lastNameIndex));
        }
        if (cursor.getColumnIndex("phone") != -1) {
            int phoneIndex = cursor.getColumnIndexOrThrow("phone");
            data.setCountry(cursor.getString(phoneIndex));
        }
        if (cursor.getColumnIndex("state") != -1) {
            int stateIndex = cursor.getColumnIndexOrThrow("state");
            data.setZip(cursor.getString(stateIndex));
        }
        if (cursor.getColumnIndex("zip") != -1) {
            int zipIndex = cursor.getColumnIndexOrThrow("zip");
            data.setState(cursor.getString(zipIndex));
        }
        if (cursor.getColumnIndex("company_id") != -1) {
            int companyIdIndex = cursor.getColumnIndexOrThrow("company_id");
            data.setPriority(cursor.getInt(companyIdIndex));
        }
        if (cursor.getColumnIndex("company_name") != -1) {
            int companyNameIndex = cursor.getColumnIndexOrThrow("company_name");
            data.setNotes(cursor.getString(companyNameIndex));
        }
        if (cursor.getColumnIndex("company_website") != -1) {
            int companyWebsiteIndex = cursor.getColumnIndexOrThrow("company_website");
            data.setStatus(cursor.getString(companyWebsiteIndex));
        }
        if (cursor.getColumnIndex("speciality_id") != -1) {
            int specialityIdIndex = cursor.getColumnIndexOrThrow("speciality_id");
            data.setScore(cursor.getInt(specialityIdIndex));
        }
        if (cursor.getColumnIndex("license_no") != -1) {
            int licenseNoIndex = cursor.getColumnIndexOrThrow("license_no");
            data.setSource(cursor.getString(licenseNoIndex));
        }
        if (cursor.getColumnIndex("auth_token") != -1) {
            int authTokenIndex = cursor.getColumnIndexOrThrow("auth_token");
            data.setTag(cursor.getString(authTokenIndex));
        }
        if (cursor.getColumnIndex("primary_trade") != -1) {
            int primaryTradeIndex = cursor.getColumnIndexOrThrow("primary_trade");
            data.setUrl(cursor.getString(primaryTradeIndex));
        }
        if (cursor.getColumnIndex("secondary_trade") != -1) {
            int secondaryTradeIndex = cursor.getColumnIndexOrThrow("secondary_trade");
            data.setReference(cursor.getString(secondaryTradeIndex));
        }
        if (cursor.getColumnIndex("is_admin") != -1) {
            int isAdminIndex = cursor.getColumnIndexOrThrow("is_admin");
            data.setCount(cursor.getInt(isAdminIndex));
        }
        if (cursor.getColumnIndex("agent_type") != -1) {
            int agentTypeIndex = cursor.getColumnIndexOrThrow("agent_type");
            data.setRanking(cursor.getInt(agentTypeIndex));
        }
        if (cursor.getColumnIndex("share_url") != -1) {
            int shareUrlIndex = cursor.getColumnIndexOrThrow("share_url");
            data.setLabel(cursor.getString(shareUrlIndex));
        }
        if (cursor.getColumnIndex("featured_video_id") != -1) {
            int featuredVideoIdIndex = cursor.getColumnIndexOrThrow("featured_video_id");
            data.setExtra(cursor.getString(featuredVideoIdIndex));
        }
        if (cursor.getColumnIndex("video_thumb_url") != -1) {
            int videoThumbUrlIndex = cursor.getColumnIndexOrThrow("video_thumb_url");
            data.setExtraB(cursor.getString(videoThumbUrlIndex));
        }
        if (cursor.getColumnIndex("video_thumb_src") != -1) {
            int videoThumbSrcIndex = cursor.getColumnIndexOrThrow("video_thumb_src");
            data.setExtraC(cursor.getString(videoThumbSrcIndex));
        }
        if (cursor.getColumnIndex("lastSyncedOn") != -1) {
            int lastSyncedOnIndex = cursor.getColumnIndexOrThrow("lastSyncedOn");
            data.setCreatedTime(cursor.getLong(lastSyncedOnIndex));
        }
        if (cursor.getColumnIndex("lastModifiedOn") != -1) {
            int lastModifiedOnIndex = cursor.getColumnIndexOrThrow("lastModifiedOn");
            data.setModifiedTime(cursor.getLong(lastModifiedOnIndex));
        }
        return data;
    }
}
