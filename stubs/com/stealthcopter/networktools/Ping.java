// Stand-in for com.stealthcopter.networktools.Ping (the networktools library, not served here):
// only the members the app calls. It really tries to reach the address (InetAddress.isReachable)
// the given number of times, each within the time-out, and reports the average time in ms.
package com.stealthcopter.networktools;

import com.stealthcopter.networktools.ping.PingResult;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class Ping {
    private final String mAddress;
    private int mTimeOutMillis = 1000;
    private int mTimes = 1;

    private Ping(String address) {
        mAddress = address;
    }

    public static Ping onAddress(String address) {
        return new Ping(address);
    }

    public Ping setTimeOutMillis(int timeOutMillis) {
        mTimeOutMillis = timeOutMillis;
        return this;
    }

    public Ping setTimes(int times) {
        mTimes = times;
        return this;
    }

    /**
     * Blocks until all attempts are done. An address that cannot be resolved throws.
     */
    public PingResult doPing() throws UnknownHostException {
        InetAddress address = InetAddress.getByName(mAddress);
        long total = 0;
        for (int i = 0; i < mTimes; i++) {
            long start = System.nanoTime();
            try {
                address.isReachable(mTimeOutMillis);
            } catch (IOException e) {
                e.printStackTrace();
            }
            total += System.nanoTime() - start;
        }
        return new PingResult(total / 1e6f / mTimes);
    }
}
