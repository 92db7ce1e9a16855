// Stand-in for the Facebook Audience Network SDK's interstitial: no ad service is reachable here,
// so no ad ever loads and there is never one to show.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void destroy() {
    }

    /** Whether an ad is loaded: never. */
    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
