package org.strongswan.android.logic;

import android.content.Intent;
import android.net.VpnService;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;

import java.util.UUID;

/**
 * The app's VpnService: runs the IKEv2 engine (CharonEngine, the face of the native library
 * "androidbridge") for the profile it is started with, and stops it on DISCONNECT_ACTION. The
 * engine's state changes are passed on to VpnStateService.
 */
public class CharonVpnService extends VpnService {
    public static final String EXTRA_PROFILE_UUID = "org.strongswan.android.logic.CharonVpnService.PROFILE_UUID";
    public static final String DISCONNECT_ACTION = "org.strongswan.android.logic.CharonVpnService.DISCONNECT";
    private CharonEngine mEngine;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (DISCONNECT_ACTION.equals(intent.getAction())) {
                stopEngine();
                stopSelf();
            } else if (intent.getStringExtra(EXTRA_PROFILE_UUID) != null) {
                VpnProfileDataSource dataSource = new VpnProfileDataSource(this);
                dataSource.open();
                VpnProfile profile = dataSource.getVpnProfile(UUID.fromString(intent.getStringExtra(EXTRA_PROFILE_UUID)));
                dataSource.close();
                stopEngine();
                if (profile != null) {
                    mEngine = new CharonEngine(this);
                    mEngine.start(profile);
                } else {
                    updateState(VpnStateService.State.DISABLED);
                }
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopEngine();
        super.onDestroy();
    }

    private void stopEngine() {
        if (mEngine != null) {
            mEngine.stop();
            mEngine = null;
        }
    }

    /**
     * Called by the engine, from any thread.
     */
    public void updateState(VpnStateService.State state) {
        VpnStateService service = VpnStateService.sInstance;
        if (service != null) {
            service.setState(state);
        }
    }
}
