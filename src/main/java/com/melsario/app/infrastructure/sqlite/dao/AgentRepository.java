/*
 * Stores agent records, held as LeadDetails objects, in the agent table through the content
 * provider, converting between objects and ContentValues or cursor rows. Writes include only the
 * fields that carry a value, so an update leaves other columns untouched. Reads fill only the
 * fields whose columns appear in the cursor, so partial projections work. insert2 is an upsert
 * keyed on agent_id: it loads every stored agent id with getIds, then updates the matching row or
 * inserts a new one. Querying, and cursor closing in queryOne, come from ProviderRepository.
 */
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

public class AgentRepository extends ProviderRepository<LeadDetails> {

    public AgentRepository(Context context) {
        // Binds the repository to the agent table URI, so every inherited query and write goes to
        // that table.
        super(context, AgentTable.contentUri);
    }

    @Override
    public ContentValues toContentValues(LeadDetails agent) throws Exception {
        ContentValues contentValues = new ContentValues();
        if (agent.getAgentId() > 0) {
            contentValues.put("agent_id", agent.getAgentId());
        }
        // TextUtils.isEmpty treats null and the empty string alike, so neither one overwrites a
        // stored address on update.
        if (!TextUtils.isEmpty(agent.getAddress())) {
            contentValues.put("address", agent.getAddress());
        }
        if (!TextUtils.isEmpty(agent.getCity())) {
            contentValues.put("city", agent.getCity());
        }
        if (!TextUtils.isEmpty(agent.getEmail())) {
            contentValues.put("email", agent.getEmail());
        }
        if (!TextUtils.isEmpty(agent.getFirstName())) {
            contentValues.put("first_name", agent.getFirstName());
        }
        if (agent.getLastName() != null) {
            contentValues.put("last_name", agent.getLastName());
        }
        if (agent.getPhone() != null) {
            contentValues.put("phone", agent.getPhone());
        }
        if (agent.getState() != null) {
            contentValues.put("state", agent.getState());
        }
        if (agent.getZip() != null) {
            contentValues.put("zip", agent.getZip());
        }
        if (agent.getCompanyId() > 0) {
            contentValues.put("company_id", agent.getCompanyId());
        }
        if (agent.getCompanyName() != null) {
            contentValues.put("company_name", agent.getCompanyName());
        }
        if (agent.getWebsiteUrl() != null) {
            contentValues.put("company_website", agent.getWebsiteUrl());
        }
        if (agent.getSpecialityId() > 0) {
            contentValues.put("speciality_id", agent.getSpecialityId());
        }
        if (agent.getLicenseNo() != null) {
            contentValues.put("license_no", agent.getLicenseNo());
        }
        // The auth token is included only when non-empty, so an update that carries no token keeps
        // the stored one.
        if (!TextUtils.isEmpty(agent.getToken())) {
            contentValues.put("auth_token", agent.getToken());
        }
        if (!TextUtils.isEmpty(agent.getPrimaryTrade())) {
            contentValues.put("primary_trade", agent.getPrimaryTrade());
        }
        if (!TextUtils.isEmpty(agent.getSecondaryTrade())) {
            contentValues.put("secondary_trade", agent.getSecondaryTrade());
        }
        if (agent.getAdminFlag() >= 0) {
            contentValues.put("is_admin", agent.getAdminFlag());
        }
        if (agent.getAgentType() >= 0) {
            contentValues.put("agent_type", agent.getAgentType());
        }
        if (!TextUtils.isEmpty(agent.getShareUrl())) {
            contentValues.put("share_url", agent.getShareUrl());
        }
        if (!TextUtils.isEmpty(agent.getFeaturedVideoId())) {
            contentValues.put("featured_video_id", agent.getFeaturedVideoId());
        }
        if (!TextUtils.isEmpty(agent.getVideoThumbUrl())) {
            contentValues.put("video_thumb_url", agent.getVideoThumbUrl());
        }
        if (!TextUtils.isEmpty(agent.getVideoThumbSrc())) {
            contentValues.put("video_thumb_src", agent.getVideoThumbSrc());
        }
        // The created time goes into the lastSyncedOn column and the modified time into
        // lastModifiedOn. cursorToItem maps them back the same way.
        if (agent.getCreatedTime() > 0) {
            contentValues.put("lastSyncedOn", agent.getCreatedTime());
        }
        if (agent.getModifiedTime() > 0) {
            contentValues.put("lastModifiedOn", agent.getModifiedTime());
        }
        return contentValues;
    }

    /**
     * Returns the first agent row whose agent_id equals the given value, with every column since
     * the projection is null. Returns null when no row matches.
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
        ArrayList<Integer> leadInsightOptions = getIds(new String[]{"agent_id"});
        long output = -1;
        if (leadInsightOptions.contains(agent.getAgentId())) {
            // Update
            int noAffected = contextRef.get().getContentResolver().update(contentUri,
                    toContentValues(agent),
                    "agent_id=?",
                    new String[]{String.valueOf(agent.getAgentId())}
            );
            // On this path the return value is a count of changed rows, not a row id.
            output = noAffected;
        } else {
            // Insert
            Uri newUri = contextRef.get().getContentResolver().insert(contentUri, toContentValues(agent));
            // A null URI from the resolver becomes -1.
            output = newUri == null ? -1 : ContentUris.parseId(newUri);
        }
        return output;
    }

    @Override
    public LeadDetails cursorToItem(Cursor cursor) throws Exception {
        LeadDetails data = new LeadDetails();
        if (cursor.getColumnIndex("agent_id") != -1) {
            int agentIdIndex = cursor.getColumnIndexOrThrow("agent_id");
            data.setAgentId(cursor.getInt(agentIdIndex));
        }
        if (cursor.getColumnIndex("address") != -1) {
            int addressIndex = cursor.getColumnIndexOrThrow("address");
            data.setAddress(cursor.getString(addressIndex));
        }
        if (cursor.getColumnIndex("city") != -1) {
            int cityIndex = cursor.getColumnIndexOrThrow("city");
            data.setCity(cursor.getString(cityIndex));
        }
        if (cursor.getColumnIndex("email") != -1) {
            int emailIndex = cursor.getColumnIndexOrThrow("email");
            data.setEmail(cursor.getString(emailIndex));
        }
        if (cursor.getColumnIndex("first_name") != -1) {
            int firstNameIndex = cursor.getColumnIndexOrThrow("first_name");
            data.setFirstName(cursor.getString(firstNameIndex));
        }
        if (cursor.getColumnIndex("last_name") != -1) {
            int lastNameIndex = cursor.getColumnIndexOrThrow("last_name");
            data.setLastName(cursor.getString(lastNameIndex));
        }
        if (cursor.getColumnIndex("phone") != -1) {
            int phoneIndex = cursor.getColumnIndexOrThrow("phone");
            data.setPhone(cursor.getString(phoneIndex));
        }
        if (cursor.getColumnIndex("state") != -1) {
            int stateIndex = cursor.getColumnIndexOrThrow("state");
            data.setState(cursor.getString(stateIndex));
        }
        if (cursor.getColumnIndex("zip") != -1) {
            int zipIndex = cursor.getColumnIndexOrThrow("zip");
            data.setZip(cursor.getString(zipIndex));
        }
        if (cursor.getColumnIndex("company_id") != -1) {
            int companyIdIndex = cursor.getColumnIndexOrThrow("company_id");
            data.setCompanyId(cursor.getInt(companyIdIndex));
        }
        if (cursor.getColumnIndex("company_name") != -1) {
            int companyNameIndex = cursor.getColumnIndexOrThrow("company_name");
            data.setCompanyName(cursor.getString(companyNameIndex));
        }
        if (cursor.getColumnIndex("company_website") != -1) {
            int companyWebsiteIndex = cursor.getColumnIndexOrThrow("company_website");
            data.setWebsiteUrl(cursor.getString(companyWebsiteIndex));
        }
        if (cursor.getColumnIndex("speciality_id") != -1) {
            int specialityIdIndex = cursor.getColumnIndexOrThrow("speciality_id");
            data.setSpecialityId(cursor.getInt(specialityIdIndex));
        }
        if (cursor.getColumnIndex("license_no") != -1) {
            int licenseNoIndex = cursor.getColumnIndexOrThrow("license_no");
            data.setLicenseNo(cursor.getString(licenseNoIndex));
        }
        if (cursor.getColumnIndex("auth_token") != -1) {
            int authTokenIndex = cursor.getColumnIndexOrThrow("auth_token");
            data.setToken(cursor.getString(authTokenIndex));
        }
        if (cursor.getColumnIndex("primary_trade") != -1) {
            int primaryTradeIndex = cursor.getColumnIndexOrThrow("primary_trade");
            data.setPrimaryTrade(cursor.getString(primaryTradeIndex));
        }
        if (cursor.getColumnIndex("secondary_trade") != -1) {
            int secondaryTradeIndex = cursor.getColumnIndexOrThrow("secondary_trade");
            data.setSecondaryTrade(cursor.getString(secondaryTradeIndex));
        }
        if (cursor.getColumnIndex("is_admin") != -1) {
            int isAdminIndex = cursor.getColumnIndexOrThrow("is_admin");
            // is_admin and agent_type are read back as ints, matching the int values that
            // toContentValues writes.
            data.setAdminFlag(cursor.getInt(isAdminIndex));
        }
        if (cursor.getColumnIndex("agent_type") != -1) {
            int agentTypeIndex = cursor.getColumnIndexOrThrow("agent_type");
            data.setAgentType(cursor.getInt(agentTypeIndex));
        }
        if (cursor.getColumnIndex("share_url") != -1) {
            int shareUrlIndex = cursor.getColumnIndexOrThrow("share_url");
            data.setShareUrl(cursor.getString(shareUrlIndex));
        }
        if (cursor.getColumnIndex("featured_video_id") != -1) {
            int featuredVideoIdIndex = cursor.getColumnIndexOrThrow("featured_video_id");
            data.setFeaturedVideoId(cursor.getString(featuredVideoIdIndex));
        }
        if (cursor.getColumnIndex("video_thumb_url") != -1) {
            int videoThumbUrlIndex = cursor.getColumnIndexOrThrow("video_thumb_url");
            data.setVideoThumbUrl(cursor.getString(videoThumbUrlIndex));
        }
        if (cursor.getColumnIndex("video_thumb_src") != -1) {
            int videoThumbSrcIndex = cursor.getColumnIndexOrThrow("video_thumb_src");
            data.setVideoThumbSrc(cursor.getString(videoThumbSrcIndex));
        }
        if (cursor.getColumnIndex("lastSyncedOn") != -1) {
            int lastSyncedOnIndex = cursor.getColumnIndexOrThrow("lastSyncedOn");
            // lastSyncedOn and lastModifiedOn are read as longs into the created and modified
            // times.
            data.setCreatedTime(cursor.getLong(lastSyncedOnIndex));
        }
        if (cursor.getColumnIndex("lastModifiedOn") != -1) {
            int lastModifiedOnIndex = cursor.getColumnIndexOrThrow("lastModifiedOn");
            data.setModifiedTime(cursor.getLong(lastModifiedOnIndex));
        }
        return data;
    }
}
