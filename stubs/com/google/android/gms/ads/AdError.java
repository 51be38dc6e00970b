// Stand-in for com.google.android.gms.ads.AdError (Google Mobile Ads SDK, not served):
// the error an ad reports; the stand-in never fails, so nothing makes one.
package com.google.android.gms.ads;

public class AdError {
}
