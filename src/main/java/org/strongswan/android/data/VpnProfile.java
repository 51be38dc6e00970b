/*
 * Holds one IKEv2 server's settings in mutable fields filled through setters; equals and hashCode
 * rest on the UUID alone, so two instances with different ids or names still match when their
 * UUIDs do.
 */
package org.strongswan.android.data;

import java.util.Objects;
import java.util.UUID;

/**
 * One IKEv2 server. Two profiles are equal when their UUIDs are equal.
 */
public class VpnProfile {
    /**
     * Stays -1 until a database row id is set, as insertProfile does after a successful insert.
     */
    private long mId = -1;
    private UUID mUUID;
    private String mName, mGateway, mUsername, mPassword, mIsPaid;
    private VpnType mVpnType;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public UUID getUUID() {
        return mUUID;
    }

    public void setUUID(UUID uuid) {
        mUUID = uuid;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getGateway() {
        return mGateway;
    }

    public void setGateway(String gateway) {
        mGateway = gateway;
    }

    public VpnType getVpnType() {
        return mVpnType;
    }

    public void setVpnType(VpnType type) {
        mVpnType = type;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    /**
     * "true" for a server that needs a subscription.
     */
    public String getisPaid() {
        return mIsPaid;
    }

    public void setisPaid(String isPaid) {
        mIsPaid = isPaid;
    }

    @Override
    public boolean equals(Object o) {
        // Two profiles with no UUID set count as equal, since Objects.equals treats two nulls as
        // equal.
        return o instanceof VpnProfile && Objects.equals(mUUID, ((VpnProfile) o).mUUID);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mUUID);
    }

    @Override
    public String toString() {
        // Widgets that show an object through toString, such as ArrayAdapter, therefore list the
        // server name; the result is null while no name is set.
        return mName;
    }
}
