// Stand-in for the Facebook Audience Network SDK's interstitial listener: no ad service is
// reachable here, so nothing ever calls it.
package com.facebook.ads;

public interface m {

    /** An ad has loaded. */
    void a(Ad ad);

    /** Loading failed. */
    void a(Ad ad, AdError error);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);

    /** The ad has been dismissed. */
    void e(Ad ad);
}
