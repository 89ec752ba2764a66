// Stand-in for Google Mobile Ads' ad listener: onAdClosed() is called when an ad is closed.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
