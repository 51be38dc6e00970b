package com.free.fast.secure.nova.vpn.core;

import android.content.Context;

import java.util.HashMap;
import java.util.UUID;

/**
 * The SSL VPN profiles of this run, keyed by their UUID string. They are kept in memory only.
 */
public class ProfileManager {
    public static HashMap<String, VpnProfile> mProfiles;

    /**
     * This must run before any other call. Calling it again drops every profile.
     */
    public static synchronized void init(Context context) {
        mProfiles = new HashMap<>();
    }

    /**
     * Makes a profile with a new UUID for the given server address and stores it.
     */
    public static synchronized VpnProfile create(String host) {
        VpnProfile profile = new VpnProfile(UUID.randomUUID(), host);
        mProfiles.put(profile.getUUID().toString(), profile);
        return profile;
    }

    /**
     * Returns null for an unknown UUID.
     */
    public static synchronized VpnProfile get(String uuid) {
        return mProfiles.get(uuid);
    }
}
