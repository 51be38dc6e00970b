/*
 * Saves, loads and deletes IKEv2 profiles in one SQLite table with a column per profile field. The
 * constructor only makes the helper; open() fetches the writable database held in mDatabase, which
 * every query and write uses. Rows are turned back into VpnProfile objects by profileFromCursor,
 * which both the single-row and the all-rows reads share.
 */
package org.strongswan.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The stored IKEv2 profiles (SQLite). open() before use, close() after.
 */
public class VpnProfileDataSource {
    private static final String DATABASE_NAME = "strongswan.db";
    private static final String TABLE_VPNPROFILE = "vpnprofile";
    private static final int DATABASE_VERSION = 1;

    private static final String KEY_ID = "_id";
    private static final String KEY_UUID = "_uuid";
    private static final String KEY_NAME = "name";
    private static final String KEY_GATEWAY = "gateway";
    private static final String KEY_VPN_TYPE = "vpn_type";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_IS_PAID = "is_paid";
    /**
     * Columns are read by name through getColumnIndexOrThrow, so their order in this array does
     * not matter.
     */
    private static final String[] ALL_COLUMNS = {KEY_ID, KEY_UUID, KEY_NAME, KEY_GATEWAY,
            KEY_VPN_TYPE, KEY_USERNAME, KEY_PASSWORD, KEY_IS_PAID};

    private final DatabaseHelper mDbHelper;
    private SQLiteDatabase mDatabase;

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The UNIQUE UUID column makes a second profile with the same UUID fail to insert, and
            // the NOT NULL name, gateway and type columns reject rows missing any of them.
            db.execSQL("CREATE TABLE " + TABLE_VPNPROFILE + " ("
                    + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + KEY_UUID + " TEXT UNIQUE, "
                    + KEY_NAME + " TEXT NOT NULL, "
                    + KEY_GATEWAY + " TEXT NOT NULL, "
                    + KEY_VPN_TYPE + " TEXT NOT NULL, "
                    + KEY_USERNAME + " TEXT, "
                    + KEY_PASSWORD + " TEXT, "
                    + KEY_IS_PAID + " TEXT);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops the table, so every stored profile is lost on upgrade.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_VPNPROFILE);
            onCreate(db);
        }
    }

    public VpnProfileDataSource(Context context) {
        mDbHelper = new DatabaseHelper(context);
    }

    public void open() {
        // getWritableDatabase creates or upgrades the database on first use, running onCreate or
        // onUpgrade.
        mDatabase = mDbHelper.getWritableDatabase();
    }

    public void close() {
        mDbHelper.close();
    }

    /**
     * Stores the profile and sets its new id. Returns the profile, or null if it was not stored.
     */
    public VpnProfile insertProfile(VpnProfile profile) {
        ContentValues values = new ContentValues();
        // UUID and VPN type must be set before the insert; a null in either throws
        // NullPointerException here.
        values.put(KEY_UUID, profile.getUUID().toString());
        values.put(KEY_NAME, profile.getName());
        values.put(KEY_GATEWAY, profile.getGateway());
        values.put(KEY_VPN_TYPE, profile.getVpnType().getIdentifier());
        values.put(KEY_USERNAME, profile.getUsername());
        values.put(KEY_PASSWORD, profile.getPassword());
        values.put(KEY_IS_PAID, profile.getisPaid());
        // SQLiteDatabase.insert returns -1 instead of throwing on failure, e.g. for a duplicate
        // UUID or a missing name.
        long insertId = mDatabase.insert(TABLE_VPNPROFILE, null, values);
        if (insertId == -1) {
            return null;
        }
        profile.setId(insertId);
        return profile;
    }

    public boolean deleteVpnProfile(VpnProfile profile) {
        // Matches by row id, so a profile never stored (id -1) deletes nothing and gives false.
        return mDatabase.delete(TABLE_VPNPROFILE, KEY_ID + " = ?",
                new String[]{Long.toString(profile.getId())}) > 0;
    }

    public VpnProfile getVpnProfile(long id) {
        return getVpnProfile(KEY_ID + " = ?", Long.toString(id));
    }

    public VpnProfile getVpnProfile(UUID uuid) {
        // The UUID is compared in its toString form, the same form insertProfile wrote.
        return getVpnProfile(KEY_UUID + " = ?", uuid.toString());
    }

    public List<VpnProfile> getAllVpnProfiles() {
        List<VpnProfile> profiles = new ArrayList<>();
        Cursor cursor = mDatabase.query(TABLE_VPNPROFILE, ALL_COLUMNS, null, null, null, null, null);
        while (cursor.moveToNext()) {
            profiles.add(profileFromCursor(cursor));
        }
        cursor.close();
        return profiles;
    }

    private VpnProfile getVpnProfile(String selection, String value) {
        VpnProfile profile = null;
        Cursor cursor = mDatabase.query(TABLE_VPNPROFILE, ALL_COLUMNS, selection,
                new String[]{value}, null, null, null);
        // Only the first matching row is used; with no match the method returns null.
        if (cursor.moveToFirst()) {
            profile = profileFromCursor(cursor);
        }
        cursor.close();
        return profile;
    }

    private VpnProfile profileFromCursor(Cursor cursor) {
        VpnProfile profile = new VpnProfile();
        profile.setId(cursor.getLong(cursor.getColumnIndexOrThrow(KEY_ID)));
        // UUID.fromString throws IllegalArgumentException when the stored text is not a valid
        // UUID.
        profile.setUUID(UUID.fromString(cursor.getString(cursor.getColumnIndexOrThrow(KEY_UUID))));
        profile.setName(cursor.getString(cursor.getColumnIndexOrThrow(KEY_NAME)));
        profile.setGateway(cursor.getString(cursor.getColumnIndexOrThrow(KEY_GATEWAY)));
        profile.setVpnType(VpnType.fromIdentifier(cursor.getString(cursor.getColumnIndexOrThrow(KEY_VPN_TYPE))));
        profile.setUsername(cursor.getString(cursor.getColumnIndexOrThrow(KEY_USERNAME)));
        profile.setPassword(cursor.getString(cursor.getColumnIndexOrThrow(KEY_PASSWORD)));
        profile.setisPaid(cursor.getString(cursor.getColumnIndexOrThrow(KEY_IS_PAID)));
        return profile;
    }
}
