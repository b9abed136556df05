// Stand-in for the ad SDK's ad listener (Google Mobile Ads). No ad ever loads, so nothing calls
// onAdLoaded.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
