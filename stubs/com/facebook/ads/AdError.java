// Stand-in for the Facebook Audience Network SDK's ad error, which its listener callbacks name.
package com.facebook.ads;

public class AdError {
}
