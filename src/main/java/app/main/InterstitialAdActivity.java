package app.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valrolio.islamic.ringtones.islamic_songs.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdActivity extends AppCompatActivity{

    public InterstitialAd interstitialAd;
    public AdListener adListener;

    /**
     * The listener is stored even when false is returned, so a later onAdClosed still reaches it.
     */
    public boolean showAdIfLoaded(AdListener listener){
        this.adListener = listener;
        if(interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        }
        return false;
    }

    /**
     * Each call builds a new request from the same two fixed strings.
     */
    public final void requestAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        builder.addTestDevice("EC3EB00444C8C5C35852D66687F121A1");
        interstitialAd.loadAd(builder.build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Create the interstitial ad and set its ad unit id.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
        // onAdClosed asks for the next ad before forwarding to adListener, so a reload happens even
        // when no listener is set.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                reloadAd(InterstitialAdActivity.this);
                AdListener listener = InterstitialAdActivity.this.adListener;
                if (listener!=null) {
                    listener.onAdClosed();
                }
            }
        });
        requestAd();
    }

    /**
     * Static entry point so the anonymous listener can trigger a new request.
     */
    public static void reloadAd(InterstitialAdActivity activity) {
        activity.requestAd();
    }
}
