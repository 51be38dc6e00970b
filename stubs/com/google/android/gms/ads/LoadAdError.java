// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads SDK, not served):
// the error of a failed load; the stand-in's loads always succeed.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
