/*
 * Holds one table's migration steps sorted by version and runs them on a SQLite database. On
 * creation it applies only the lowest step. On upgrade it applies each step whose version lies
 * above oldVersion and at or below newVersion, each in its own transaction. The subclasses shown
 * register their steps in their constructors through addStep, which also pushes the shared
 * AppDatabase.DATABASE_VERSION up to the highest version seen.
 */
package com.melsario.app.infrastructure.sqlite.migration;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.melsario.app.infrastructure.sqlite.AppDatabase;

import java.util.TreeMap;

public abstract class Migrator {
    /**
     * Keys are kept in ascending order, so element 0 of the key array is the lowest version.
     */
    private TreeMap<Integer, Migration> steps = new TreeMap<Integer, Migration>();

    // A fresh database only runs the earliest registered step.
    public void onCreate(SQLiteDatabase db) {
        // If no step is registered, indexing element 0 throws.
        int earlyVersion = (int) steps.keySet().toArray()[0];
        Migration migration = steps.get(earlyVersion);
        migration.apply(db);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        int i = oldVersion;
        // The pre-increment makes the first target oldVersion + 1. For example, old 27 and new 29
        // on the user-home steps tries 28, which is applied, and then 29, which has no step.
        while (++i <= newVersion) {
            if(steps.keySet().toArray() != null) {
                for (int ik = 0; ik < steps.keySet().toArray().length; ik++) {
                    int currentStep = (int) steps.keySet().toArray()[ik];
                    if (steps.containsKey(i)) {
                        if(currentStep == i) {
                            db.beginTransaction();
                            try {
                                Migration migration = steps.get(i);
                                migration.apply(db);
                                db.setTransactionSuccessful();
                            } catch (SQLiteException se) {
                                // A failed step is logged and, without setTransactionSuccessful,
                                // rolled back, and the loop goes on to later versions.
                                Log.e(Migrator.class.getSimpleName(), "onUpgrade SQLite", se);
                            } finally {
                                db.endTransaction();
                            }
                        }
                    }
                }
            }

        }
    }

    protected void addStep(Migration step) {
        // Raise the database version to the highest registered step.
        if(step.getVersion() > AppDatabase.DATABASE_VERSION) {
            AppDatabase.DATABASE_VERSION = step.getVersion();
        }
        // A step with an already registered version replaces the earlier one.
        steps.put(step.getVersion(), step);
    }
}
