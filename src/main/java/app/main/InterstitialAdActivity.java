package app.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valrolio.islamic.ringtones.islamic_songs.R;

import d.e.b.a.a.c_2;
import d.e.b.a.a.j;
import d.e.b.a.e.a.mn2;
import d.e.b.a.e.a.pn2;

public class InterstitialAdActivity extends AppCompatActivity{

    public j interstitialAd;
    public c_2 adListener;

    /**
     * The listener is stored even when false is returned, so a later H callback still reaches it.
     */
    public boolean showAdIfLoaded(c_2 listener){
        this.adListener = listener;
        if(interstitialAd.a.b()) {
            interstitialAd.a.c();
            return true;
        }
        return false;
    }

    /**
     * Each call builds a new request from the same two fixed strings.
     */
    public final void requestAd() {
        pn2 builder = new pn2();
        builder.a("B3EEABB8EE11C2BE770B684D95219ECB");
        builder.a("EC3EB00444C8C5C35852D66687F121A1");
        mn2 request = new mn2(builder);
        interstitialAd.a.a(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Create the interstitial ad and set its ad unit id.
        interstitialAd = new j(this);
        interstitialAd.a(getString(R.string.interstitial_ad_id));
        // H asks for the next ad before forwarding to adListener, so a reload happens even when no
        // listener is set.
        interstitialAd.a(new c_2() {
            @Override
            public void H() {
                reloadAd(InterstitialAdActivity.this);
                c_2 listener = InterstitialAdActivity.this.adListener;
                if (listener!=null) {
                    listener.H();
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
