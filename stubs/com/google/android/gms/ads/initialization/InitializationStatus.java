// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (Google Mobile Ads
// SDK, not served): the result handed to the completion listener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
