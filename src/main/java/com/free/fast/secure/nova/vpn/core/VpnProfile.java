package com.free.fast.secure.nova.vpn.core;

import java.util.UUID;

/**
 * An SSL VPN server to connect to, known by its UUID.
 */
public class VpnProfile {
    private final UUID mUuid;
    private final String mHost;

    public VpnProfile(UUID uuid, String host) {
        mUuid = uuid;
        mHost = host;
    }

    public UUID getUUID() {
        return mUuid;
    }

    public String getHost() {
        return mHost;
    }
}
