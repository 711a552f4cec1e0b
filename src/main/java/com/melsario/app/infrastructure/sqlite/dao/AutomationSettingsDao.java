/*
 * Maps one dashboard model per agent to and from rows behind the dashboard stats content URI,
 * which the constructor hands to the parent repository. toContentValues turns a model into column
 * values, and cursorToItem and cursorToList turn query rows back into models. The agent_id column,
 * filled from getRevision, is the row key: findByAgentId reads by it, and save uses it to choose
 * between update and insert, so toContentValues must keep writing agent_id.
 */
package com.melsario.app.infrastructure.sqlite.dao;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.melsario.app.infrastructure.sqlite.migration.schema.DashboardStatsTable;
import app.homeprofile.model.Dashboard;

import java.util.ArrayList;

public class AutomationSettingsDao extends ProviderRepository<Dashboard> {


    /**
     * Binds the repository to the dashboard stats content URI, so every query and write made
     * through this class goes to that URI.
     */
    public AutomationSettingsDao(Context context) {
        super(context, DashboardStatsTable.contentUri);
    }

    /**
     * Puts all 23 mapped columns on every call, agent_id included, so an update through save
     * rewrites every setting in the agent's row, not only the ones that changed.
     */
    @Override
    public ContentValues toContentValues(Dashboard item) throws Exception {
        ContentValues values = new ContentValues();
        // agent_id is filled from getRevision, and cursorToItem reads it back through setRevision;
        // both sides must change together or saved rows stop matching findByAgentId and save.
        values.put("agent_id", item.getRevision());
        values.put("auto_social_status", item.getSocialMarketingStatus());

        values.put("auto_social_tutorial", item.getSocialMarketingTutorial());
        values.put("auto_social_facebook_status", item.getSocialMarketingFacebookStatus());

        values.put("auto_social_facebook_count", item.getSocialMarketingFacebookCount());

        values.put("auto_social_twitter_status", item.getSocialMarketingTwitterStatus());
        values.put("auto_social_twitter_count", item.getSocialMarketingTwitterCount());

        values.put("auto_social_email_status", item.getSocialMarketingEmailStatus());
        values.put("auto_social_email_count", item.getSocialMarketingEmailCount());


        values.put("auto_lead_status", item.getLeadGenerationStatus());
        values.put("auto_lead_tutorial", item.getLeadGenerationTutorial());

        values.put("auto_lead_invite_status", item.getLeadGenerationSocialStatus());
        values.put("auto_lead_invite_count", item.getLeadGenerationSocialCount());

        values.put("auto_lead_email_status", item.getLeadGenerationEmailStatus());
        values.put("auto_lead_email_count", item.getLeadGenerationEmailCount());


        values.put("manage_lead_status", item.getManageLeadsStatus());
        values.put("manage_lead_tutorial", item.getManageLeadsTutorial());

        values.put("manage_lead_leads_status", item.getManageLeadsLeadsStatus());
        values.put("manage_lead_leads_count", item.getManageLeadsLeadsCount());
        values.put("manage_lead_leads_new_count", item.getManageLeadsLeadsNewCount());

        values.put("manage_lead_contacts_status", item.getManageLeadsContactsStatus());
        values.put("manage_lead_contacts_count", item.getManageLeadsContactsCount());
        values.put("manage_lead_contacts_new_count", item.getManageLeadsContactsNewCount());


        return values;
    }

    /**
     * Any exception thrown while querying is printed and turned into null, so a caller also gets
     * null when the query failed.
     */
    public Dashboard findByAgentId(String agentId) {
        try {
            return queryOne(null, "agent_id=?", new String[]{agentId}, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Walks the cursor from its first row and builds one model per row; an empty cursor yields an
     * empty list. The cursor is closed in finally even when cursorToItem throws, so the caller
     * must not use it afterwards.
     */
    @Override
    public ArrayList<Dashboard> cursorToList(Cursor cursor) throws Exception {
        ArrayList<Dashboard> entities = new ArrayList<>(0);
        try {
            if (cursor.moveToFirst()) {
                do {

                    Dashboard entity;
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

    // Updates the agent's row if present and returns the updated row count, otherwise inserts it and returns the new row id.
    public long save(Dashboard item) throws Exception {
        long id;
        // The key comes from getRevision: revision 42, for example, is looked up and then updated
        // with the selection argument "42".
        int userId = item.getRevision();
        // Only whether any row matches matters here; with one or several matches, a single update
        // rewrites every row that has this agent_id.
        final ArrayList<Dashboard> options = queryList(null, "agent_id=?",
                new String[]{String.valueOf(userId)}, null);

        if (options.size() > 0) {
            // This update uses the same agent_id selection as the lookup above, so it targets
            // exactly the rows that were just found.
            id = contextRef.get().getContentResolver().update(contentUri, toContentValues(item), "agent_id=?", new String[]{String.valueOf(userId)});

        } else {
            Uri sampleUri = contextRef.get().getContentResolver().insert(contentUri, toContentValues(item));
            // A null insert result becomes -1; otherwise parseId reads the trailing numeric path
            // segment, so a returned URI ending in /7 gives 7.
            id = sampleUri == null ? -1 : ContentUris.parseId(sampleUri);

        }
        return id;
    }

    @Override
    public Dashboard cursorToItem(Cursor cursor) throws Exception {
        Dashboard model = new Dashboard();

        // Each column is read only when the cursor's projection contains it, so a query with a
        // partial projection leaves the other fields at whatever Dashboard starts with.
        if (cursor.getColumnIndex("agent_id") != -1) {
            model.setRevision(cursor.getInt(
                    cursor.getColumnIndexOrThrow("agent_id")));
        }
        if (cursor.getColumnIndex("auto_social_status") != -1) {
            model.setSocialMarketingStatus(cursor.getInt(
                    cursor.getColumnIndexOrThrow("auto_social_status")));
        }
        // The three tutorial columns are read as strings, while every status and count column is
        // read as an int.
        if (cursor.getColumnIndex("auto_social_tutorial") != -1) {
            model.setSocialMarketingTutorial(cursor.getString(
                    cursor.getColumnIndexOrThrow("auto_social_tutorial")));
        }



        if (cursor.getColumnIndex("auto_social_facebook_status") != -1) {
            model.setSocialMarketingFacebookStatus(cursor.getInt(
                    cursor.getColumnIndexOrThrow("auto_social_facebook_status")));
        }
        if (cursor.getColumnIndex("auto_social_facebook_count") != -1) {
            model.setSocialMarketingFacebookCount(cursor.getInt(
                    cursor.getColumnIndexOrThrow("auto_social_facebook_count")));
        }


        if (cursor.getColumnIndex("auto_social_twitter_status") != -1) {
            model.setSocialMarketingTwitterStatus(cursor.getInt(
                    cursor.getColumnIndexOrThrow("auto_social_twitter_status")));
        }
        if (cursor.getColumnIndex("auto_social_twitter_count") != -1) {
            model.setSocialMarketingTwitterCount(cursor.getInt(
                    cursor.getColumnIndexOrThrow("auto_social_twitter_count")));
        }


        if (cursor.getColumnIndex("auto_social_email_status") != -1) {
            model.setSocialMarketingEmailStatus(cursor.getInt(
                    cursor.getColumnIndexOrThrow("auto_social_email_status")));
        }
        if (cursor.getColumnIndex("auto_social_email_count") != -1) {
            model.setSocialMarketingEmailCount(cursor.getInt(
                    cursor.getColumnIndexOrThrow("auto_social_email_count")));
        }


        if (cursor.getColumnIndex("auto_lead_status") != -1) {
            model.setLeadGenerationStatus(cursor.getInt(
                    cursor.getColumnIndexOrThrow("auto_lead_status")));
        }
        if (cursor.getColumnIndex("auto_lead_tutorial") != -1) {
            model.setLeadGenerationTutorial(cursor.getString(
                    cursor.getColumnIndexOrThrow("auto_lead_tutorial")));
        }


        if (cursor.getColumnIndex("auto_lead_invite_status") != -1) {
            model.setLeadGenerationSocialStatus(cursor.getInt(
                    cursor.getColumnIndexOrThrow("auto_lead_invite_status")));
        }
        if (cursor.getColumnIndex("auto_lead_invite_count") != -1) {
            model.setLeadGenerationSocialCount(cursor.getInt(
                    cursor.getColumnIndexOrThrow("auto_lead_invite_count")));
        }


        if (cursor.getColumnIndex("auto_lead_email_status") != -1) {
            model.setLeadGenerationEmailStatus(cursor.getInt(
                    cursor.getColumnIndexOrThrow("auto_lead_email_status")));
        }
        if (cursor.getColumnIndex("auto_lead_email_count") != -1) {
            model.setLeadGenerationEmailCount(cursor.getInt(
                    cursor.getColumnIndexOrThrow("auto_lead_email_count")));
        }


        if (cursor.getColumnIndex("manage_lead_status") != -1) {
            model.setManageLeadsStatus(cursor.getInt(
                    cursor.getColumnIndexOrThrow("manage_lead_status")));
        }
        if (cursor.getColumnIndex("manage_lead_tutorial") != -1) {
            model.setManageLeadsTutorial(cursor.getString(
                    cursor.getColumnIndexOrThrow("manage_lead_tutorial")));
        }


        if (cursor.getColumnIndex("manage_lead_leads_status") != -1) {
            model.setManageLeadsLeadsStatus(cursor.getInt(
                    cursor.getColumnIndexOrThrow("manage_lead_leads_status")));
        }
        if (cursor.getColumnIndex("manage_lead_leads_count") != -1) {
            model.setManageLeadsLeadsCount(cursor.getInt(
                    cursor.getColumnIndexOrThrow("manage_lead_leads_count")));
        }
        if (cursor.getColumnIndex("manage_lead_leads_new_count") != -1) {
            model.setManageLeadsLeadsNewCount(cursor.getInt(
                    cursor.getColumnIndexOrThrow("manage_lead_leads_new_count")));
        }


        if (cursor.getColumnIndex("manage_lead_contacts_status") != -1) {
            model.setManageLeadsContactsStatus(cursor.getInt(
                    cursor.getColumnIndexOrThrow("manage_lead_contacts_status")));
        }
        if (cursor.getColumnIndex("manage_lead_contacts_count") != -1) {
            model.setManageLeadsContactsCount(cursor.getInt(
                    cursor.getColumnIndexOrThrow("manage_lead_contacts_count")));
        }
        if (cursor.getColumnIndex("manage_lead_contacts_new_count") != -1) {
            model.setManageLeadsContactsNewCount(cursor.getInt(
                    cursor.getColumnIndexOrThrow("manage_lead_contacts_new_count")));
        }



        // A model is returned even when none of the columns were present.
        return model;
    }
}
