// Stand-in for Google's Mobile Ads SDK (not served by any registry here): the ad events the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
