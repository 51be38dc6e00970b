// Stand-in for the native IKEv2 engine (the library "androidbridge", not rebuilt here): its Java
// face as CharonVpnService uses it. It resolves the gateway, opens the tunnel through the
// VpnService's Builder and reports CONNECTED (an unknown gateway reports DISABLED); stop() closes
// the tunnel and reports DISABLED. No IKE exchange takes place.
package org.strongswan.android.logic;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.strongswan.android.data.VpnProfile;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class CharonEngine {
    private final CharonVpnService mService;
    private ParcelFileDescriptor mTunFd;

    public CharonEngine(CharonVpnService service) {
        mService = service;
    }

    /**
     * Connects on a thread of its own.
     */
    public void start(final VpnProfile profile) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InetAddress.getByName(profile.getGateway());
                    VpnService.Builder builder = mService.new Builder();
                    builder.setSession(profile.getName());
                    builder.addAddress(InetAddress.getByAddress(new byte[]{10, 0, 0, 2}), 32);
                    builder.addRoute(InetAddress.getByAddress(new byte[]{0, 0, 0, 0}), 0);
                    synchronized (CharonEngine.this) {
                        mTunFd = builder.establish();
                    }
                    mService.updateState(VpnStateService.State.CONNECTED);
                } catch (UnknownHostException e) {
                    mService.updateState(VpnStateService.State.DISABLED);
                }
            }
        }).start();
    }

    public synchronized void stop() {
        if (mTunFd != null) {
            try {
                mTunFd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mTunFd = null;
        }
        mService.updateState(VpnStateService.State.DISABLED);
    }
}
