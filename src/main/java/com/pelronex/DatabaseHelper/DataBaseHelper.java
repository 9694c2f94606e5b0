/*
 * Keeps the app's SQLite database at version 2, with an EdgeLight table and a wantedlist table of
 * package names. The adapter toggles a package by calling wanted_list_insert or wantedListdelete,
 * and each of these opens and closes its own writable connection. getAll runs SQL supplied by the
 * caller.
 */
package com.pelronex.DatabaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "EdgeLightingApp.db";
    private static final String TABLE_NAME = "EdgeLight";
    private static final String WANTED_LIST_TABLE = "wantedlist";
    Context mContext;

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 2);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(" CREATE TABLE EdgeLight " +
                "(ID INTEGER PRIMARY KEY AUTOINCREMENT,PACKAGENAME TEXT,TITLE TEXT,NOTITEXT TEXT,TIMETEXT TEXT,IMAGES BLOB,FAVOURITE INTEGER DEFAULT 0 ,COUNT INTEGER DEFAULT 0)");
        sqLiteDatabase.execSQL("CREATE TABLE wantedlist (IDS INTEGER PRIMARY KEY AUTOINCREMENT,PACKNAME TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS EdgeLight");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS wantedlist");
        onCreate(sqLiteDatabase);
    }

    public boolean wanted_list_insert(String packname) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("PACKNAME", packname);
        // PACKNAME has no unique constraint, so inserting a name twice gives two rows; insert
        // returns -1 only on failure.
        long result = sqLiteDatabase.insert(WANTED_LIST_TABLE, null, contentValues);
        sqLiteDatabase.close();
        if (result == -1)
            return false;
        else
            return true;
    }

    public void wantedListdelete(String pkname) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "DELETE FROM wantedlist WHERE PACKNAME=?";
        SQLiteStatement statement = db.compileStatement(sql);
        statement.clearBindings();
        statement.bindString(1, pkname);
        statement.execute();
        db.close();
    }

    /**
     * Runs the given SQL with no bound arguments; the caller owns the returned cursor and must
     * close it, and the database is left open for it.
     */
    public Cursor getAll(String sql) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery(sql, null);
        return res;
    }

}
