package com.free.fast.secure.nova.vpn.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A question or notice that the connection thread puts up and waits on. The service shows it with
 * onStart and closes it with onStop; finish hands the result to waitForResponse. Only the first
 * result counts.
 */
public class UserDialog {
    protected SharedPreferences mPrefs;
    private boolean mFinished;
    private Object mResult;

    public UserDialog(SharedPreferences prefs) {
        mPrefs = prefs;
    }

    public void onStart(Context ctx) {
    }

    public void onStop(Context ctx) {
    }

    public synchronized void finish(Object result) {
        if (!mFinished) {
            mFinished = true;
            mResult = result;
            notifyAll();
        }
    }

    /**
     * Blocks the calling thread until finish is called, and returns its result.
     */
    public synchronized Object waitForResponse() throws InterruptedException {
        while (!mFinished)
            wait();
        return mResult;
    }
}
