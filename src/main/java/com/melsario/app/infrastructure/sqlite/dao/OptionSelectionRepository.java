/*
 * Reads and writes a user's questionnaire answers as Stats records in the table behind
 * UserSelectionOptionTable.contentUri. The mapping is answered to selected_map_id, passed to
 * question_id, note to exclusive_value, failed to rating, totalCount to user_id and rank to
 * home_id. addOptionSelectionList is the main path: it takes the answers held by
 * MappingSubsecQueOptDAO, stamps them with the current time and home, and upserts each one through
 * saveOptionSelection, updateOptionSelection or updateLightingThermoSelection. It then deletes
 * stored answers for sub-section questions that have no held answer. Most methods catch their own
 * exceptions and return an empty or sentinel result instead of throwing.
 */
package com.melsario.app.infrastructure.sqlite.dao;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import app.data.dao.MappingSubsecQueOptDAO;
import app.util.PrefKeys;
import app.util.Preferences;
import app.homeprofile.model.RatingInfo;
import app.homeprofile.model.Stats;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.app.infrastructure.sqlite.migration.schema.UserSelectionOptionTable;

import java.util.ArrayList;

public class OptionSelectionRepository extends ProviderRepository<Stats> {
    /**
     * Class label used in the ErrorTracker log lines and in the EdmApplication.logError calls.
     */
    private String repositoryName = "OptionSelectionRepository";

    public OptionSelectionRepository(
            Context mContext) {
        super(mContext, UserSelectionOptionTable.contentUri);
    }

    /**
     * Upserts one answer keyed by question, home and user; for passed 12, rank 3 and totalCount 40
     * the arguments are {"12","3","40"}. Returns what update2 or insert2 returns, or -1 when any
     * step throws. Here the exception is only printed, not logged.
     */
    public long saveOptionSelection(Stats stats) {
        long row_id = -1;
        try {
            long iDRetValue = 0;

            String selection = "question_id=? AND home_id=? AND user_id=?";

            String[] selectionArgs = new String[]{
                    String.valueOf(stats.getPassed()),
                    String.valueOf(stats.getRank()),
                    String.valueOf(stats.getTotalCount())
            };
            ArrayList<Stats> list = queryList(null, selection, selectionArgs, null);
            if (list.size() > 0) {
                iDRetValue = update2(stats, selection, selectionArgs);
            } else {

                iDRetValue = insert2(stats);
            }

            return iDRetValue;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return row_id;
    }

    @Override
    public ContentValues toContentValues(Stats record) throws Exception {
        // All column mapping lives in buildContentValues; this override only forwards to it.
        return buildContentValues(record);
    }

    /**
     * Removes the stored answer for one question of one user in the home read from preferences;
     * optionID is matched against question_id. Returns the deleted row count, or 0 after logging
     * when the delete throws.
     */
    public int deleteOptionSelection(int userCurrentID, int optionID) {

        int iRetVal = 0;

        try {
            int currentHomeId = Preferences.getPreferenceInt(contextRef.get(),
                    PrefKeys.PREFS_NAME, PrefKeys.HOME_ID);

            iRetVal = delete2("question_id=? AND home_id=? AND user_id=?", new String[]{
                    String.valueOf(optionID),
                    String.valueOf(currentHomeId),
                    String.valueOf(userCurrentID)});


        } catch (Exception ex) {
            ex.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<" + repositoryName + ">>" + "::" + "||Method||<<"
                    + "deleteoptionselection" + ">>" + "::" + "||Error||" + "->" + ex);
            EdmApplication.logError(repositoryName, "deleteoptionselection", ex.toString());
        }

        return iRetVal;
    }

    /**
     * Returns true once any write reports a positive result, or when the last step run does. Any
     * exception, such as a non-numeric preference or sub-section id, ends the run early and
     * returns the flag as set so far.
     */
    public boolean addOptionSelectionList(String StrSubSecId) {
        boolean returnValue = false;
        long iDRetValue = -1;
        int subSecId = 0;
        Stats obj;

        long currTime = EdmApplication.getCurrentTime();

        ArrayList<RatingInfo> mappingList = new ArrayList<RatingInfo>();

        ArrayList<Stats> userSelections = MappingSubsecQueOptDAO.getAllValuesFromHashMap();
        new MappingSubsecQueOptDAO(contextRef.get());
        // question ids of the sub-section; those without a current selection get deleted below
        ArrayList<Integer> listQueIds = new ArrayList<Integer>();

        try {
            // the user id that the questionnaire saves under; the deletes below need it when no answer is held
            int TotalCount = Integer.parseInt(Preferences.getPreference(contextRef.get(), PrefKeys.ACCOUNT_ID, PrefKeys.ACCOUNT_TOKEN));

            // An empty StrSubSecId skips the mapping lookup and leaves listQueIds empty, so no
            // deletes run later.
            if (!"".equals(StrSubSecId)) {

                String[] parts = StrSubSecId.split(",");
                // With several comma-separated parts, each part is only parsed, which throws on a
                // non-number, and subSecId stays 0 for the lookup. A single part becomes subSecId.
                if (parts.length > 1) {

                    for (int countOuter = 0; countOuter < parts.length; countOuter++) {
                        Integer.parseInt(parts[countOuter].toString().trim());

                    }
                } else if (parts.length == 1) {

                    subSecId = Integer.parseInt(parts[0].toString().trim());

                }
                listQueIds = new ArrayList<Integer>();

                mappingList = MappingSubsecQueOptDAO.getMappingSubsecQueOptList(
                        subSecId);

                // Collects the distinct question ids, read through getMin, of the sub-section's
                // mapping rows; rows with 3, 5, 5 and 8 give [3, 5, 8].
                for (int countInner = 0; countInner < mappingList.size(); countInner++) {

                    if (!listQueIds.contains(mappingList.get(countInner).getMin())) {
                        listQueIds.add(mappingList.get(countInner).getMin());
                    }
                }

            }
            // Each held answer is stamped with the current time and the preference home id before
            // it is written. Its user id replaces TotalCount, so the deletes after the loop use
            // the last answer's user.
            for (Stats myObj : userSelections)
            {
                myObj.setModifiedTime(currTime);
                myObj.setCreatedTime(7);

                myObj.setRank(Preferences.getPreferenceInt(contextRef.get(),
                        PrefKeys.PREFS_NAME, PrefKeys.HOME_ID));//HomeID
                TotalCount = myObj.getTotalCount();

                obj = new Stats();

                // remove(Integer.valueOf(...)) removes by value, not by index. What stays in
                // listQueIds are the sub-section's questions with no held answer: with [3, 5, 8]
                // and answers to 3 and 8, only 5 remains.
                if (listQueIds.contains(myObj.getPassed())) {
                    listQueIds.remove(Integer.valueOf(myObj.getPassed()));
                }
                // Questions 14 and 24 are also keyed by selected_map_id, so each chosen option
                // gets its own row; other questions keep one row per question, home and user.
                if (myObj.getPassed() == 14 || myObj.getPassed() == 24) {
                    obj = getAnswerForQuestionAndMap(myObj.getRank(), myObj.getPassed(), myObj.getAnswered());
                    if (obj.getPassed() != 0 && obj.getAnswered() != 0) {
                        if (obj.getPassed() != 0) {
                        }
                    }
                    iDRetValue = updateLightingThermoSelection(myObj);

                }
                else
                {

                    obj = getAnswerForHomeQuestion(myObj.getRank(), myObj.getPassed());
                    // A found row counts only when its question and answer ids are non-zero and
                    // the question id is not -1. Otherwise saveOptionSelection repeats the lookup
                    // with the user id included and inserts or updates from that.
                    if (obj.getPassed() != 0 && obj.getAnswered() != 0 && obj.getPassed() != -1) {

                        iDRetValue = updateOptionSelection(myObj);
                    } else {
                        iDRetValue = saveOptionSelection(myObj);
                    }
                }
                // returnValue never goes back to false here, so one successful write makes the
                // result true.
                if (iDRetValue > 0) {
                    returnValue = true;
                }

            }

            // Deletes stored answers for the leftover questions. They use the preference home id
            // and the user id of the last answer, or the parsed preference value when there were
            // no answers.
            if (listQueIds.size() > 0) {
                for (int counter = 0; counter < listQueIds.size(); counter++) {
                    int selQuesId = listQueIds.get(counter);

                    iDRetValue = deleteOptionSelection(TotalCount, selQuesId);


                }

            }



            // iDRetValue now holds the last delete count, or the last write result if nothing was
            // deleted, so this check can only add to returnValue.
            if (iDRetValue > 0) {
                returnValue = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<" + repositoryName + ">>" + "::" + "||Method||<<"
                    + "addOptionSelectionList" + ">>" + "::" + "||Error||" + "->" + ex);
            EdmApplication.logError(repositoryName, "addOptionSelectionList", ex.toString());
        }

        return returnValue;
    }

    /**
     * Copies only positive numbers and a non-empty note, so on update a zero rating or an empty
     * note keeps the stored column rather than clearing it. With answered 0, selected_map_id is
     * not set at all.
     */
    public ContentValues buildContentValues(Stats obj) throws Exception {
        ContentValues val = new ContentValues();
        if (obj.getAnswered() > 0) {
            val.put("selected_map_id", obj.getAnswered());
        }
        if (obj.getPassed() > 0) {
            val.put("question_id", obj.getPassed());
        }
        if (!TextUtils.isEmpty(obj.getNote())) {
            val.put("exclusive_value", obj.getNote());
        }
        if (obj.getFailed() > 0) {
            val.put("rating", obj.getFailed());
        }


        if (obj.getTotalCount() > 0) {
            val.put("user_id", obj.getTotalCount());
        }
        if (obj.getRank() > 0) {
            val.put("home_id", obj.getRank());
        }


        if (obj.getCreatedTime() > 0) {
            val.put("lastSyncedOn", obj.getCreatedTime());
        }
        if (obj.getModifiedTime() > 0) {
            val.put("lastModifiedOn", obj.getModifiedTime());
        }
        return val;
    }

    /**
     * Each integer is matched against user_id, so one operation removes every row of that user
     * across homes and questions. The operations are only built here and take effect when applied
     * as a batch.
     */
    public ArrayList<ContentProviderOperation> buildDeleteOperations(
            ArrayList<Integer> optionSelectionIds) throws Exception {
        // create list for batch operations
        ArrayList<ContentProviderOperation> list = new ArrayList<>(0);
        for (Integer option : optionSelectionIds) {

            ContentProviderOperation.Builder builder = null;

            builder = ContentProviderOperation
                    .newDelete(contentUri)
                    .withSelection(
                            "user_id=? ",
                            new String[]{
                                    String.valueOf(option)
                            });
            // add to list
            list.add(builder.build());
        }

        return list;
    }

    /**
     * Looks up the row for one home, question and selected option, with propertyValue matched
     * against home_id. Never returns null: a failed or empty lookup yields a new Stats.
     */
    public Stats getAnswerForQuestionAndMap(int propertyValue, int questionID,
                                                      int answerID) {
        Stats obj = new Stats();
        try {
            String selection = "home_id=? AND question_id=? AND selected_map_id=?";
            String[] selectionArgs = new String[]{String.valueOf(propertyValue),
                    String.valueOf(questionID),String.valueOf(answerID)};
            obj = (Stats) queryOne(null, selection, selectionArgs,null);

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<" + repositoryName + ">>" + "::" + "||Method||<<"
                    + "getAnswerForQuestion" + ">>" + "::" + "||Error||" + "->" + ex);
            EdmApplication.logError(repositoryName, "getAnswerForQuestion", ex.toString());
        }

        if (obj != null) {
            return obj;
        } else {
            return new Stats();
        }
    }

    /**
     * Matches on home and question only, so a row of any user in that home may be returned. A
     * failure or no match yields a new Stats, never null.
     */
    public Stats getAnswerForHomeQuestion(int propertyValue, int questionID) {
        Stats obj = new Stats();
        try {
            String selection = "home_id=? AND question_id=?";
            String[] selectionArgs = new String[]{String.valueOf(propertyValue),
                    String.valueOf(questionID)};
            obj = (Stats) queryOne(null, selection, selectionArgs,null);


        } catch (Exception ex) {
            ex.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<" + repositoryName + ">>" + "::" + "||Method||<<"
                    + "getAnswerForQuestion" + ">>" + "::" + "||Error||" + "->" + ex);
            EdmApplication.logError(repositoryName, "getAnswerForQuestion", ex.toString());
            obj = null;
        }

        if (obj != null) {
            return obj;
        } else {
            return new Stats();
        }
    }

    /**
     * Reads the whole table across all homes and users; if the query throws, the error is logged
     * and the list stays empty.
     */
    public ArrayList<Stats> getAllOptionSelections() {
        ArrayList<Stats> list = new ArrayList<Stats>();
        try {
            list = queryList(null, null, null, null);


        } catch (Exception ex) {
            ex.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<" + repositoryName + ">>" + "::" + "||Method||<<"
                    + "getAllUserOptionSelection" + ">>" + "::" + "||Error||" + "->" + ex);
            EdmApplication.logError(repositoryName, "getAllUserOptionSelection", ex.toString());
        }

        return list;
    }

    /**
     * Converts each row in order with cursorToItem and closes the cursor in finally, so the caller
     * must not use it afterwards.
     */
    @Override
    public ArrayList<Stats> cursorToList(Cursor cur) throws Exception {
        ArrayList<Stats> messages = new ArrayList<>(0);

        try {
            if (cur.moveToFirst()) {
                do {
                    messages.add(cursorToItem(cur));
                } while (cur.moveToNext());
            }
        } finally {
            if (cur != null)
                cur.close();
        }

        return messages;
    }

    /**
     * The selection is assembled as text with no arguments, so StrOptionIDList has to be a
     * comma-separated list of numbers. For "4,7" and userID 2 it reads home_id=2 AND
     * selected_map_id IN (4,7), with userID compared against home_id.
     */
    public ArrayList<Stats> getSelectedOptions(String StrOptionIDList, int userID) {
        ArrayList<Stats> list =new ArrayList<>();
        try {
            String selection = "home_id=" + userID
                    + " AND selected_map_id IN (" + StrOptionIDList + ")";

            list = queryList(null, selection, null, null);



        } catch (Exception ex) {
            ex.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<" + repositoryName + ">>" + "::" + "||Method||<<"
                    + "getSelectedOption" + ">>" + "::" + "||Error||" + "->" + ex);

            EdmApplication.logError(repositoryName, "getSelectedOption", ex.toString());
        }
        return list;
    }

    /**
     * Reads each column only if the cursor has it, so narrower projections still map and absent
     * columns keep the Stats defaults.
     */
    @Override
    public Stats cursorToItem(Cursor cur) throws Exception {
        Stats obj = new Stats();
        if (cur.getColumnIndex("selected_map_id") != -1)
            obj.setAnswered(cur.getInt(cur.getColumnIndexOrThrow("selected_map_id")));
        if (cur.getColumnIndex("question_id") != -1)
            obj.setPassed(cur.getInt(cur.getColumnIndexOrThrow("question_id")));
        if (cur.getColumnIndex("exclusive_value") != -1)
            obj.setNote(cur.getString(cur.getColumnIndexOrThrow("exclusive_value")));
        if (cur.getColumnIndex("rating") != -1)
            obj.setFailed(cur.getInt(cur.getColumnIndexOrThrow("rating")));

        if (cur.getColumnIndex("user_id") != -1)
            obj.setTotalCount(cur.getInt(cur.getColumnIndexOrThrow("user_id")));
        if (cur.getColumnIndex("home_id") != -1)
            obj.setRank(cur.getInt(cur.getColumnIndexOrThrow("home_id")));
        if (cur.getColumnIndex("lastSyncedOn") != -1)
            obj.setCreatedTime(cur.getLong(cur.getColumnIndexOrThrow("lastSyncedOn")));
        if (cur.getColumnIndex("lastModifiedOn") != -1)
            obj.setModifiedTime(cur.getLong(cur.getColumnIndexOrThrow("lastModifiedOn")));
        return obj;
    }

    /**
     * Targets the row with this answer's question, home and user. Returns update2's count,
     * insert2's result when nothing matched, or 0 after logging a failure.
     */
    public long updateOptionSelection(Stats option) {
        long iDRetValue = 0;

        try {
            String selection = "question_id=? AND home_id=? AND user_id=?";
            String[] selectionArgs = new String[]{
                    String.valueOf(option.getPassed()),
                    String.valueOf(option.getRank()),
                    String.valueOf(option.getTotalCount())
            };
            iDRetValue = update2(option, selection, selectionArgs);
            // The row found may be another user's of the same home; this user's is then inserted.
            if (iDRetValue == 0)
                iDRetValue = insert2(option);

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<" + repositoryName + ">>" + "::" + "||Method||<<"
                    + "updateOptionSelection" + ">>" + "::" + "||Error||" + "->" + ex);
            EdmApplication.logError(repositoryName, "updateOptionSelection", ex.toString());
        }

        return iDRetValue;
    }

    /**
     * Looks up the exact option row before deciding, so two options chosen for one question end up
     * as two rows. Returns the update or insert result, or 0 on failure.
     */
    public long updateLightingThermoSelection(Stats option) {
        long iDRetValue = 0;
        try {
            String selection = "selected_map_id=? AND question_id=? AND home_id=? AND user_id=?";
            String[] selectionArgs = new String[]{
                    String.valueOf(option.getAnswered()),
                    String.valueOf(option.getPassed()),
                    String.valueOf(option.getRank()),
                    String.valueOf(option.getTotalCount())
            };
            ArrayList<Stats> list = queryList(null, selection, selectionArgs,null);
            if (list.size() > 0) {
                iDRetValue = update2(option, selection, selectionArgs);
            } else {

                iDRetValue = insert2(option);
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<" + repositoryName + ">>" + "::" + "||Method||<<"
                    + "updateOptionSelectionLightingThermo" + ">>" + "::" + "||Error||"
                    + "->" + ex);
            EdmApplication.logError(repositoryName, "updateOptionSelectionLightingThermo",
                    ex.toString());
        }
        return iDRetValue;
    }

    /**
     * Joins the ids with " ,", so [3, 5, 8] becomes question_id IN (3 ,5 ,8), matching those
     * questions for every home and user. Returns an empty list when the query throws.
     */
    public ArrayList<Stats> getSelectionsByQuestionIds(ArrayList<Integer> listQues) {

        ArrayList<Stats> list = new ArrayList<Stats>(0);
        try {
            String strQuestionList = "";
            for (int countQues = 0; countQues < listQues.size(); countQues++) {

                strQuestionList = strQuestionList + String.valueOf(listQues.get(countQues));
                if (countQues < listQues.size() - 1) {
                    strQuestionList = strQuestionList + " ,";
                }
            }
            String selection = "question_id IN (" + strQuestionList + ")";
            list = queryList(null, selection, null, null);


        } catch (Exception ex) {
            ex.printStackTrace();
            Log.w("ErrorTracker", "||Class||<<" + repositoryName + ">>" + "::" + "||Method||<<" + "getOptionSelectionOfSubSection" + ">>" + "::" + "||Error||" + "->" + ex);
            EdmApplication.logError(repositoryName, "getOptionSelectionOfSubSection", ex.toString());
        }
        return list;
    }
}
