/*
 * Stores two lists of promoted app entries in a local SQLite database, one in homeadsInfo and one
 * in shareadsInfo, each row holding the id, name, url and icon of an Application. Callers save
 * entries one at a time, read a whole list back, check whether a list has rows, and clear it.
 * Every method fetches a handle into the shared database field before using it, so a handle closed
 * by a clear call is reopened by the next save, read or count. The two tables mirror each other
 * and differ only in table name and column prefix.
 */
package com.velrania.maker.design.photo.editor.CustomClass;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.gartavo.lib.models.Application;

import java.util.ArrayList;

public class AdsDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Shared handle, reassigned by every method; the clear methods run their delete on the handle
     * left here by their count call.
     */
    SQLiteDatabase database;

    public AdsDatabaseHelper(Context context) {
        // Database file "PhotoMirror" at schema version 1; opening it in the constructor runs
        // onCreate when the file does not exist yet.
        super(context, "PhotoMirror", null, 1);
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS keeps these statements harmless when the tables are already there, and the
        // autoincrement _id lets identical entries sit in separate rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS homeadsInfo("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "homeappId TEXT ,"
                + "homeappName TEXT ,"
                + "homeappUrl TEXT ,"
                + "homeappIcon TEXT"
                + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS shareadsInfo("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "shareappId TEXT ,"
                + "shareappName TEXT ,"
                + "shareappUrl TEXT ,"
                + "shareappIcon TEXT"
                + ")");
    }

    public void saveHomeAd(Application ad) {
        database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("homeappId", ad.getAppId());
        values.put("homeappName", ad.getAppName());
        values.put("homeappUrl", ad.getAppUrl());
        values.put("homeappIcon", ad.getIcon());
        Log.d("appname", ad.getAppName());
        // There is no uniqueness on homeappId, so saving the same app twice stores two rows and
        // getHomeAds returns it twice.
        database.insert("homeadsInfo", null, values);
    }

    public void saveShareAd(Application ad) {
        database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("shareappId", ad.getAppId());
        values.put("shareappName", ad.getAppName());
        values.put("shareappUrl", ad.getAppUrl());
        values.put("shareappIcon", ad.getIcon());
        Log.d("appname", ad.getAppName());
        database.insert("shareadsInfo", null, values);
    }

    public ArrayList<Application> getHomeAds() {
        database = this.getReadableDatabase();
        ArrayList<Application> allAds = new ArrayList<Application>();
        Cursor cursor = database.rawQuery("SELECT * FROM homeadsInfo", null);
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop body
        // never runs and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Application ad = new Application();
            // Columns are found by name, so these keys must match the ones written in saveHomeAd.
            ad.setAppId(cursor.getString(cursor.getColumnIndex("homeappId")));
            ad.setAppName(cursor.getString(cursor.getColumnIndex("homeappName")));
            ad.setAppUrl(cursor.getString(cursor.getColumnIndex("homeappUrl")));
            ad.setIcon(cursor.getString(cursor.getColumnIndex("homeappIcon")));
            allAds.add(ad);
            cursor.moveToNext();
        }
        cursor.close();
        return allAds;
    }

    public ArrayList<Application> getShareAds() {
        database = this.getReadableDatabase();
        ArrayList<Application> allAds = new ArrayList<Application>();
        Cursor cursor = database.rawQuery("SELECT * FROM shareadsInfo", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Application ad = new Application();
            ad.setAppId(cursor.getString(cursor.getColumnIndex("shareappId")));
            ad.setAppName(cursor.getString(cursor.getColumnIndex("shareappName")));
            ad.setAppUrl(cursor.getString(cursor.getColumnIndex("shareappUrl")));
            ad.setIcon(cursor.getString(cursor.getColumnIndex("shareappIcon")));
            allAds.add(ad);
            cursor.moveToNext();
        }
        cursor.close();
        return allAds;
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    /**
     * Returns 1 when homeadsInfo holds at least one row and 0 otherwise, e.g. a count of 3 gives
     * 1, a count of 0 gives 0.
     */
    public int hasHomeAds() {

        int count = 0;
        database = getWritableDatabase();
        Cursor mCount = database.rawQuery("SELECT COUNT(*) FROM homeadsInfo", null);
        if (mCount != null) {
            mCount.moveToFirst();
            // COUNT(*) yields exactly one row, so column 0 holds the row count.
            if (mCount.getInt(0) != 0) {
                count = 1;
            }
            mCount.close();
        }

        return count;
    }

    public int hasShareAds() {

        int count = 0;
        database = getWritableDatabase();
        Cursor mCount = database.rawQuery("SELECT COUNT(*) FROM shareadsInfo", null);
        if (mCount != null) {
            mCount.moveToFirst();
            if (mCount.getInt(0) != 0) {
                count = 1;
            }
            mCount.close();
        }

        return count;
    }

    /**
     * Deletes all rows and closes the shared handle only when rows exist. An empty table leaves
     * the handle open; the save and count methods open it again when they need it.
     */
    public void clearHomeAds() {
        if (hasHomeAds() == 1) {
            database.execSQL("delete from homeadsInfo");
            database.close();
        }
    }

    public void clearShareAds() {
        // Same flow as clearHomeAds: the handle is closed only after rows were deleted.
        if (hasShareAds() == 1) {
            database.execSQL("delete from shareadsInfo");
            database.close();
        }
    }
}
