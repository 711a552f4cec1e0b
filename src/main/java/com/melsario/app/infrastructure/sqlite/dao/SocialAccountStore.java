/*
 * Persists Notification2 objects as social account rows through the provider at
 * SocialAuthMigrator.contentUri. An account is identified by its agent id together with its social
 * type: upsert checks that pair before choosing update or insert, and findByAgentAndType reads by
 * it. findByAgent and deleteByAgent act on all rows of one agent. The row's _id is read back into
 * the item's status, and cursors passed to cursorToList are consumed and closed.
 */
package com.melsario.app.infrastructure.sqlite.dao;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import app.homeprofile.model.Notification2;

import com.melsario.app.infrastructure.sqlite.migration.schema.SocialAuthMigrator;

import java.util.ArrayList;

/**
 * Stores Notification2 objects as social account rows: agentId is agent_id, socialType is
 * social_type, authToken is user_auth_token, userId is user_id, userName is user_name, pageId is
 * page_id and tokenSecret is token_secret.
 */
public class SocialAccountStore extends ProviderRepository<Notification2> {

    public SocialAccountStore(Context context) {
        super(context, SocialAuthMigrator.contentUri);
    }

    /**
     * Ids and times are written only when positive and strings only when non-empty, so an update
     * keeps stored values for anything left out. An enabled value such as 2 or -1 leaves
     * is_enabled out entirely. The last five columns are written unconditionally, so each update
     * resets them to the item's values, zeros and false included.
     */
    @Override
    public ContentValues toContentValues(Notification2 item) throws Exception {
        ContentValues values = new ContentValues();
        if (item.getAgentId() > 0) {
            values.put("agent_id", item.getAgentId());
        }
        // Only 0 or 1 are stored as the enabled flag.
        if (item.getEnabled() == 1 || item.getEnabled() == 0) {
            values.put("is_enabled", item.getEnabled());
        }
        if (item.getSocialType() > 0) {
            values.put("social_type", item.getSocialType());
        }
        if (!TextUtils.isEmpty(item.getAuthToken())) {
            values.put("user_auth_token", item.getAuthToken());
        }
        if (!TextUtils.isEmpty(item.getUserId())) {
            values.put("user_id", item.getUserId());
        }
        if (!TextUtils.isEmpty(item.getUserName())) {
            values.put("user_name", item.getUserName());
        }
        if (item.getPageId() > 0) {
            values.put("page_id", item.getPageId());
        }
        if (!TextUtils.isEmpty(item.getTokenSecret())) {
            values.put("token_secret", item.getTokenSecret());
        }
        if (item.getEnabledOn() > 0) {
            values.put("enabled_on", item.getEnabledOn());
        }
        if (item.getDisabledOn() > 0) {
            values.put("disabled_on", item.getDisabledOn());
        }
        values.put("post_count", item.getPostCount());
        values.put("post_blog", item.getPostBlog());
        values.put("autoleadgen", item.getAutoLeadGen());
        // cursorToItem turns this column back into true only when the stored integer is exactly 1.
        values.put("postNews", item.isPostNews());
        values.put("asmsetupstatus", item.getAsmSetupStatus());
        return values;
    }

    /**
     * Only columns present in the projection are copied. BaseColumns._ID, the provider's row id
     * column, goes into status. Example: a row whose postNews column holds 1 yields isPostNews
     * true, and any other value yields false.
     */
    @Override
    public Notification2 cursorToItem(Cursor cursor) throws Exception {
        Notification2 item = new Notification2();
        if (cursor.getColumnIndex(BaseColumns._ID) != -1) {
            item.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow(BaseColumns._ID)));
        }
        if (cursor.getColumnIndex("agent_id") != -1) {
            item.setAgentId(cursor.getInt(cursor.getColumnIndexOrThrow("agent_id")));
        }
        if (cursor.getColumnIndex("user_auth_token") != -1) {
            item.setAuthToken(cursor.getString(cursor.getColumnIndexOrThrow("user_auth_token")));
        }
        if (cursor.getColumnIndex("user_id") != -1) {
            item.setUserId(cursor.getString(cursor.getColumnIndexOrThrow("user_id")));
        }
        if (cursor.getColumnIndex("user_name") != -1) {
            item.setUserName(cursor.getString(cursor.getColumnIndexOrThrow("user_name")));
        }
        if (cursor.getColumnIndex("token_secret") != -1) {
            item.setTokenSecret(cursor.getString(cursor.getColumnIndexOrThrow("token_secret")));
        }
        if (cursor.getColumnIndex("page_id") != -1) {
            item.setPageId(cursor.getInt(cursor.getColumnIndexOrThrow("page_id")));
        }
        if (cursor.getColumnIndex("is_enabled") != -1) {
            item.setEnabled(cursor.getInt(cursor.getColumnIndexOrThrow("is_enabled")));
        }
        if (cursor.getColumnIndex("social_type") != -1) {
            item.setSocialType(cursor.getInt(cursor.getColumnIndexOrThrow("social_type")));
        }
        if (cursor.getColumnIndex("enabled_on") != -1) {
            item.setEnabledOn(cursor.getLong(cursor.getColumnIndexOrThrow("enabled_on")));
        }
        if (cursor.getColumnIndex("disabled_on") != -1) {
            item.setDisabledOn(cursor.getLong(cursor.getColumnIndexOrThrow("disabled_on")));
        }
        if (cursor.getColumnIndex("postNews") != -1) {
            item.setPostNews(cursor.getInt(cursor.getColumnIndexOrThrow("postNews")) == 1);
        }
        if (cursor.getColumnIndex("post_blog") != -1) {
            item.setPostBlog(cursor.getInt(cursor.getColumnIndexOrThrow("post_blog")));
        }
        if (cursor.getColumnIndex("post_count") != -1) {
            item.setPostCount(cursor.getInt(cursor.getColumnIndexOrThrow("post_count")));
        }
        if (cursor.getColumnIndex("autoleadgen") != -1) {
            item.setAutoLeadGen(cursor.getInt(cursor.getColumnIndexOrThrow("autoleadgen")));
        }
        if (cursor.getColumnIndex("asmsetupstatus") != -1) {
            item.setAsmSetupStatus(cursor.getInt(cursor.getColumnIndexOrThrow("asmsetupstatus")));
        }
        return item;
    }

    /**
     * Converts rows from the first onward and closes the cursor in finally, even when a conversion
     * throws.
     */
    @Override
    public ArrayList<Notification2> cursorToList(Cursor cursor) throws Exception {
        ArrayList<Notification2> list = new ArrayList<>(0);
        try {
            if (cursor.moveToFirst()) {
                do {
                    list.add(cursorToItem(cursor));
                }
                while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * If any row has this agent_id and social_type, every matching row is updated and the count of
     * changed rows is returned. Otherwise one row is inserted and the method returns its id, or -1
     * when no URI comes back. Example: agent 12 with social type 2 selects "agent_id = 12 AND
     * social_type = 2". An agent id or type of 0 still takes part in the lookup, though
     * toContentValues leaves it out of the values.
     */
    public long upsert(Notification2 item) throws Exception {
        long rowId;
        if (queryList(null, "agent_id = ? AND social_type = ?",
                new String[]{String.valueOf(item.getAgentId()), String.valueOf(item.getSocialType())}, null).size() > 0) {
            rowId = contextRef.get().getContentResolver().update(contentUri, toContentValues(item),
                    "agent_id = ? AND social_type = ? ", new String[]{String.valueOf(String.valueOf(item.getAgentId())),
                            String.valueOf(item.getSocialType())});
        } else {
            Uri uri = contextRef.get().getContentResolver().insert(contentUri, toContentValues(item));
            rowId = uri == null ? -1L : ContentUris.parseId(uri);
        }
        return rowId;
    }

    /**
     * Returns the agent's rows across all social types.
     */
    public ArrayList<Notification2> findByAgent(int agentId) throws Exception {
        return queryList(null, "agent_id = ?", new String[]{String.valueOf(agentId)}, null);
    }

    /**
     * Reads by the same agent and type pair that upsert uses as its key. The result when nothing
     * matches depends on queryOne.
     */
    public Notification2 findByAgentAndType(int agentId, int type) throws Exception {
        Notification2 model = queryOne(null, "agent_id = ? AND social_type = ?",
                new String[]{String.valueOf(agentId), String.valueOf(type)}, null);
        return model;
    }

    /**
     * Removes all of the agent's rows, whatever their type, and discards the count returned by
     * delete2.
     */
    public void deleteByAgent(int agentId) throws Exception {
        delete2("agent_id = ?", new String[]{String.valueOf(agentId)});
    }
}
