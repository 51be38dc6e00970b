// Stand-in for com.stealthcopter.networktools.ping.PingResult (the networktools library, not
// served here): the outcome of Ping.doPing(), only the member the app calls.
package com.stealthcopter.networktools.ping;

public class PingResult {
    private final float mTimeTaken;

    public PingResult(float timeTaken) {
        mTimeTaken = timeTaken;
    }

    /**
     * Average time of one attempt, in ms.
     */
    public float getTimeTaken() {
        return mTimeTaken;
    }
}
