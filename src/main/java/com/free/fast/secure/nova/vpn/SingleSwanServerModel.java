/*
 * Holds one IKEv2 server's name, address, certificate text, login name, password and paid flag as
 * final strings, set once in the constructor and read through getters.
 */
package com.free.fast.secure.nova.vpn;

/**
 * One IKEv2 server as the remote list gives it; the certificate is Base64 DER text.
 */
public class SingleSwanServerModel {
    private final String name;
    private final String addr;
    private final String cert;
    private final String user;
    private final String pass;
    /**
     * The paid flag is kept as a string, exactly as given; nothing here parses or checks it.
     */
    private final String ispaid;

    public SingleSwanServerModel(String name, String addr, String cert, String user, String pass, String ispaid) {
        this.name = name;
        this.addr = addr;
        this.cert = cert;
        this.user = user;
        this.pass = pass;
        this.ispaid = ispaid;
    }

    public String getName() {
        return name;
    }

    public String getAddr() {
        return addr;
    }

    public String getCert() {
        return cert;
    }

    public String getUser() {
        return user;
    }

    public String getPass() {
        return pass;
    }

    public String getIspaid() {
        return ispaid;
    }
}
