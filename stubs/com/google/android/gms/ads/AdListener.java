// Stand-in for the Google Mobile Ads SDK's ad listener: no ad service is reachable here, so
// nothing ever calls it.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** An ad has loaded. */
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    /** An ad has closed. */
    public void d() {
    }
}
