package com.free.fast.secure.nova.vpn.core;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.infradead.libopenconnect.LibOpenConnect;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Connects the profile named by the start intent's "app.openconnect.UUID" extra through the SSL
 * VPN engine, on a thread of its own. The state and the active dialog change on the main thread
 * only, and every change is told to the bound VPNConnectors; while connected they also hear about
 * it once a second with the traffic figures.
 */
public class OpenVpnService extends VpnService {
    public static final String EXTRA_UUID = "app.openconnect.UUID";

    public static final int STATE_CONNECTING = 1;
    public static final int STATE_AUTHENTICATED = 4;
    public static final int STATE_CONNECTED = 5;
    public static final int STATE_DISCONNECTED = 6;

    public Date startTime;

    private final IBinder mBinder = new LocalBinder();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<VPNConnector> mConnectors = new ArrayList<>();
    private int mConnectionState = STATE_DISCONNECTED;
    // The engine of the current connection; an older engine's reports are ignored.
    private LibOpenConnect mOC;
    private UserDialog mDialog;
    private boolean mDialogStarted;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mConnectionState == STATE_CONNECTED) {
                notifyConnectors();
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public class LocalBinder extends Binder {
        public OpenVpnService getService() {
            return OpenVpnService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The system binds with SERVICE_INTERFACE; the app's connectors get the local binder.
        if (intent != null && SERVICE_INTERFACE.equals(intent.getAction()))
            return super.onBind(intent);
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VpnProfile profile = ProfileManager.get(intent.getStringExtra(EXTRA_UUID));
        if (profile == null)
            return START_NOT_STICKY;

        // A new start replaces the connection that is up or being made.
        if (mOC != null)
            mOC.cancel();
        final String[] lastError = {null};
        final LibOpenConnect oc = new LibOpenConnect() {
            @Override
            public void onProgress(int level, String msg) {
                if (level == PRG_ERR)
                    lastError[0] = msg;
            }
        };
        mOC = oc;
        setState(STATE_CONNECTING);

        final String host = profile.getHost();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (oc.parseURL(host) != 0 || oc.obtainCookie() != 0) {
                    fail(oc, lastError[0]);
                    return;
                }
                post(oc, STATE_AUTHENTICATED);
                if (oc.makeCSTPConnection() != 0 || oc.setupTunDevice(new Builder()) != 0) {
                    fail(oc, lastError[0]);
                    return;
                }
                post(oc, STATE_CONNECTED);
                while (oc.mainloop(1000) >= 0) {
                }
                // Reached on a cancel too, but then oc is no longer current and no dialog shows.
                fail(oc, lastError[0]);
            }
        }, "OpenConnect").start();
        return START_NOT_STICKY;
    }

    private void post(final LibOpenConnect oc, final int state) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (oc == mOC)
                    setState(state);
            }
        });
    }

    /**
     * Runs on the engine thread: ends the connection with an error dialog, then waits until the
     * dialog is dismissed or stopped. A replaced or stopped connection shows none.
     */
    private void fail(final LibOpenConnect oc, String message) {
        final ErrorDialog dialog = new ErrorDialog(PreferenceManager.getDefaultSharedPreferences(this),
                "Connection Failed", message);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (oc != mOC) {
                    dialog.finish(null);
                    return;
                }
                mOC = null;
                // An older error nobody answered lets its thread go.
                if (mDialog != null)
                    mDialog.finish(null);
                mDialog = dialog;
                mDialogStarted = false;
                setState(STATE_DISCONNECTED);
            }
        });
        try {
            dialog.waitForResponse();
        } catch (InterruptedException e) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mDialog == dialog)
                    mDialog = null;
            }
        });
    }

    private void setState(int state) {
        if (state == STATE_CONNECTED && mConnectionState != STATE_CONNECTED) {
            // The same clock as formatElapsedTime, also when a test host fakes it.
            startTime = new Date(System.currentTimeMillis());
            mHandler.removeCallbacks(mTick);
            mHandler.postDelayed(mTick, 1000);
        }
        mConnectionState = state;
        notifyConnectors();
    }

    private void notifyConnectors() {
        for (VPNConnector c : new ArrayList<>(mConnectors))
            c.update();
    }

    void addConnector(VPNConnector c) {
        mConnectors.add(c);
    }

    void removeConnector(VPNConnector c) {
        mConnectors.remove(c);
    }

    public int getConnectionState() {
        return mConnectionState;
    }

    /** The traffic of the current connection; zero when there is none. */
    public LibOpenConnect.VPNStats getStats() {
        return mOC == null ? new LibOpenConnect.VPNStats() : mOC.getStats();
    }

    /** Shows the active dialog, once. */
    public void startActiveDialog(Context ctx) {
        if (mDialog != null && !mDialogStarted) {
            mDialogStarted = true;
            mDialog.onStart(ctx);
        }
    }

    /** Closes the active dialog if it is shown, and drops it; one not shown yet is kept. */
    public void stopActiveDialog(Context ctx) {
        if (mDialog != null && mDialogStarted) {
            mDialog.onStop(ctx);
            mDialog = null;
        }
    }

    public void stopVPN() {
        if (mOC != null) {
            mOC.cancel();
            mOC = null;
        }
        setState(STATE_DISCONNECTED);
    }

    /**
     * Gives a byte count as "512 B", "1.5 KB", "2.0 MB", ... A rate reads the same; callers add "/s"
     * after it themselves.
     */
    public static String humanReadableByteCount(long bytes, boolean perSecond) {
        if (bytes < 1024)
            return bytes + " B";
        double value = bytes;
        int unit = -1;
        while (value >= 1024 && unit < 5) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %cB", value, "KMGTPE".charAt(unit));
    }

    /** Gives the time since startMillis as "HH:MM:SS", e.g. "00:00:05". */
    public static String formatElapsedTime(long startMillis) {
        long s = (System.currentTimeMillis() - startMillis) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
    }
}
