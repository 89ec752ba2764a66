// Stand-in for Google Mobile Ads' initializer: there is no ad service to start here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Does nothing; the real call starts the ads SDK.
     */
    public static void initialize(Context context) {
    }
}
