/*
 * Stand-in for the native SSL VPN engine: the "openconnect" and "stoken" libraries and their Java
 * class org.infradead.libopenconnect.LibOpenConnect, which are not rebuilt here. Only the members
 * OpenVpnService calls. It speaks no VPN protocol: it resolves the server host (an unknown host is
 * an error reported through onProgress), sets up the tunnel through the VpnService.Builder it is
 * handed, counts what the system writes into that tunnel and runs until cancelled.
 */
package org.infradead.libopenconnect;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;

public abstract class LibOpenConnect {
    public static final int PRG_ERR = 0;
    public static final int PRG_INFO = 1;

    public static class VPNStats {
        public long rxBytes;
        public long txBytes;
    }

    private String mHost;
    private ParcelFileDescriptor mTun;
    private FileInputStream mTunIn;
    private final VPNStats mStats = new VPNStats();
    private boolean mCancelled;

    /** Called on the connecting thread with each progress or error message. */
    public abstract void onProgress(int level, String msg);

    /** Takes the server address ("host", "host:port" or "https://host/"). */
    public int parseURL(String url) {
        try {
            mHost = new URI(url.contains("://") ? url : "https://" + url).getHost();
        } catch (Exception e) {
            mHost = null;
        }
        if (mHost == null) {
            onProgress(PRG_ERR, "Failed to parse server URL '" + url + "'");
            return -1;
        }
        return 0;
    }

    /** Stands in for the login: the server host must resolve. */
    public int obtainCookie() {
        try {
            InetAddress addr = InetAddress.getByName(mHost);
            onProgress(PRG_INFO, "Connected to " + addr.getHostAddress());
            return 0;
        } catch (IOException e) {
            onProgress(PRG_ERR, "Failed to resolve host '" + mHost + "': " + e.getMessage());
            return -1;
        }
    }

    public int makeCSTPConnection() {
        onProgress(PRG_INFO, "Established connection to " + mHost);
        return 0;
    }

    /**
     * Gives the tunnel the address a server would hand out and routes all IPv4 traffic into it.
     * establish() returns null when the tunnel cannot be made (no consent, or a test host).
     */
    public int setupTunDevice(VpnService.Builder builder) {
        synchronized (this) {
            if (mCancelled)
                return -1;
        }
        try {
            builder.setSession(mHost);
            builder.addAddress(InetAddress.getByAddress(new byte[]{10, 0, 0, 2}), 24);
            builder.addRoute(InetAddress.getByAddress(new byte[4]), 0);
            mTun = builder.establish();
        } catch (Exception e) {
            onProgress(PRG_ERR, "Failed to set up the tunnel: " + e.getMessage());
            return -1;
        }
        if (mTun != null)
            mTunIn = new FileInputStream(mTun.getFileDescriptor());
        return 0;
    }

    /**
     * Waits up to timeoutMs, then counts the packets waiting in the tunnel (they are dropped).
     * Returns -1 once cancelled, after closing the tunnel.
     */
    public int mainloop(int timeoutMs) {
        synchronized (this) {
            try {
                if (!mCancelled)
                    wait(timeoutMs);
            } catch (InterruptedException e) {
                mCancelled = true;
            }
            if (mCancelled) {
                try {
                    if (mTun != null)
                        mTun.close();
                } catch (IOException e) {
                    // already closed
                }
                return -1;
            }
        }
        try {
            byte[] buf = new byte[32767];
            while (mTunIn != null && mTunIn.available() > 0) {
                int n = mTunIn.read(buf);
                synchronized (this) {
                    mStats.txBytes += n;
                }
            }
        } catch (IOException e) {
            onProgress(PRG_ERR, "Tunnel read failed: " + e.getMessage());
            return -1;
        }
        return 0;
    }

    /** Makes a running or next mainloop return -1; safe from any thread. */
    public synchronized void cancel() {
        mCancelled = true;
        notifyAll();
    }

    public synchronized VPNStats getStats() {
        VPNStats s = new VPNStats();
        s.rxBytes = mStats.rxBytes;
        s.txBytes = mStats.txBytes;
        return s;
    }
}
