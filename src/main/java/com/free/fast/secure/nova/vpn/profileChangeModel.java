/*
 * Pairs a string with an array of profile ids; the array is stored and returned as the same
 * reference, not copied.
 */
package com.free.fast.secure.nova.vpn;

public class profileChangeModel {

    private String singularity;

    private long[] profileId;

    public profileChangeModel(String i, long[] id){
        this.singularity =i;

        this.profileId = id;
    }



    public String getSingularity() {
        return singularity;
    }

    public long[] getProfileId() {
        return profileId;
    }
}
