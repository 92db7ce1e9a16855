// Stand-in for the Facebook Audience Network SDK's interstitial: no ad service is reachable here,
// so no ad ever loads and there is never one to show.
package com.facebook.ads;

import android.content.Context;

public class j {

    public j(Context context, String placementId) {
    }

    /** Loads an ad. */
    public void a() {
    }

    /** Sets the listener. */
    public void a(m listener) {
    }

    /** Destroys the ad. */
    public void b() {
    }

    /** Whether an ad is loaded: never. */
    public boolean c() {
        return false;
    }

    /** Shows the loaded ad. */
    public void d() {
    }
}
