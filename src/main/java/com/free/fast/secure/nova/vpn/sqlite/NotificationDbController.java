/*
 * Creates the notifications SQLite table on first open and reads its unread rows back as
 * NotificationModel objects; the read column defaults to 0, so a newly inserted row counts as
 * unread until it is set.
 */
package com.free.fast.secure.nova.vpn.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.free.fast.secure.nova.vpn.models.NotificationModel;

import java.util.ArrayList;

/**
 * The table of received notifications. A row is unread while its read flag is 0.
 */
public class NotificationDbController extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "notifications.db";
    public static final String TABLE_NAME = "notifications";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_MESSAGE = "message";
    public static final String COLUMN_READ = "read";

    public NotificationDbController(Context context) {
        // Version 1 is passed, and onUpgrade is empty, so raising this number changes nothing in
        // the table.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_TITLE + " TEXT, " + COLUMN_MESSAGE + " TEXT, " + COLUMN_READ + " INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns the unread rows, oldest first.
     */
    public ArrayList<NotificationModel> getUnreadData() {
        ArrayList<NotificationModel> list = new ArrayList<>();
        // A null column list returns every column, and ordering by _id, which AUTOINCREMENT only
        // increases, gives insertion order.
        Cursor c = getReadableDatabase().query(TABLE_NAME, null, COLUMN_READ + " = ?", new String[]{"0"},
                null, null, COLUMN_ID);
        while (c.moveToNext()) {
            // Each model gets read = false because the query kept only rows whose flag is 0.
            list.add(new NotificationModel(c.getLong(c.getColumnIndexOrThrow(COLUMN_ID)),
                    c.getString(c.getColumnIndexOrThrow(COLUMN_TITLE)),
                    c.getString(c.getColumnIndexOrThrow(COLUMN_MESSAGE)), false));
        }
        c.close();
        // The helper is closed after each read, so the next call opens the database again.
        close();
        return list;
    }
}
