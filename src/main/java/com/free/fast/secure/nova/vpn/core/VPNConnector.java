package com.free.fast.secure.nova.vpn.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.infradead.libopenconnect.LibOpenConnect;

/**
 * Binds OpenVpnService (creating it if needed) and calls onUpdate once connected, then on every
 * state change and, while connected, once a second. Callers override onUpdate.
 */
public class VPNConnector {
    public OpenVpnService service;
    /** The traffic totals of the current connection at the last update. */
    public LibOpenConnect.VPNStats newStats = new LibOpenConnect.VPNStats();
    /** The traffic since the update before. */
    public LibOpenConnect.VPNStats deltaStats = new LibOpenConnect.VPNStats();

    private final Context mContext;
    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((OpenVpnService.LocalBinder) binder).getService();
            service.addConnector(VPNConnector.this);
            update();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    /**
     * With startService true the service is also started, so it keeps running after unbind.
     */
    public VPNConnector(Context context, boolean startService) {
        mContext = context;
        Intent intent = new Intent(context, OpenVpnService.class);
        if (startService)
            context.startService(intent);
        context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    void update() {
        LibOpenConnect.VPNStats stats = service.getStats();
        deltaStats = new LibOpenConnect.VPNStats();
        deltaStats.rxBytes = stats.rxBytes - newStats.rxBytes;
        deltaStats.txBytes = stats.txBytes - newStats.txBytes;
        newStats = stats;
        onUpdate(service);
    }

    public void onUpdate(OpenVpnService s) {
    }

    public void stopActiveDialog() {
        if (service != null)
            service.stopActiveDialog(mContext);
    }

    /**
     * Stops the updates and releases the binding. service is kept, so a caller still holding this
     * connector can stop the VPN.
     */
    public void unbind() {
        if (service != null)
            service.removeConnector(this);
        mContext.unbindService(mConnection);
    }
}
