// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database client,
// not served): child paths and a single read of the node's JSON from <database url>/<path>.json
// on a background thread; the listener is called on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * No path check: the SDK rejects keys holding '.', '#', '$', '[' or ']', while this joins any
     * text, slashes and empty parts included.
     */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Object value = new JSONTokener(read(FirebaseDatabase.getUrl() + "/" + path + ".json")).nextValue();
                    String key = path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
                    final DataSnapshot snapshot = new DataSnapshot(key, value);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDataChange(snapshot);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // A network or parse failure reaches onCancelled as text only, with no
                            // error code such as the SDK's DatabaseError carries.
                            listener.onCancelled(new DatabaseError(e.toString()));
                        }
                    });
                }
            }
        }).start();
    }

    private static String read(String url) throws Exception {
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
