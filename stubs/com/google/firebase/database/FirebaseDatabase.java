// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database client,
// not served). The database is read in its REST form, <database url>/<path>.json; the database
// URL is the system property "firebase.database.url" (an http(s) or file: URL), by default the
// host the app's own REST URLs name.
package com.google.firebase.database;

public class FirebaseDatabase {
    public static final String URL_PROPERTY = "firebase.database.url";
    public static final String DEFAULT_URL = "https://realtime-db.example";
    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    /** The database URL without a trailing slash, read on each call. */
    static String getUrl() {
        String url = System.getProperty(URL_PROPERTY, DEFAULT_URL);
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }
}
