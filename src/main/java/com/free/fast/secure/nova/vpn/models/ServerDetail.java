package com.free.fast.secure.nova.vpn.models;

/**
 * One SSL server as the "Server" node of the database holds it; filled by property name.
 */
public class ServerDetail {
    private String servername;
    private String serverip;
    private String serverflag;
    private String reward_server;
    private String isPaid;

    public ServerDetail() {
    }

    public String getServername() {
        return servername;
    }

    public String getServerip() {
        return serverip;
    }

    public String getServerflag() {
        return serverflag;
    }

    public String getReward_server() {
        return reward_server;
    }

    public String getIsPaid() {
        return isPaid;
    }
}
