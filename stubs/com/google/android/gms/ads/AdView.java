// Stand-in for Google Mobile Ads' banner view: a plain placeholder that shows where the banner goes.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFFFF59D);
    }

    /**
     * Only shows "Ad"; the real view fetches a banner ad.
     */
    public void loadAd(AdRequest request) {
        setText("Ad");
    }
}
