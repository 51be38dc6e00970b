package org.strongswan.android.data;

/**
 * The kind of IKEv2 profile; its identifier is the text stored with the profile.
 */
public enum VpnType {
    IKEV2_EAP("ikev2-eap");

    private final String mIdentifier;

    VpnType(String identifier) {
        mIdentifier = identifier;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    /**
     * Returns the type with the given identifier, or null if there is none.
     */
    public static VpnType fromIdentifier(String identifier) {
        for (VpnType type : VpnType.values()) {
            if (type.mIdentifier.equals(identifier)) {
                return type;
            }
        }
        return null;
    }
}
