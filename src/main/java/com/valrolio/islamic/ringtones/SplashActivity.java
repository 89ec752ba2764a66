/*
 * Shows a full-screen splash layout with the action bar hidden, then after 2500 ms opens
 * MainActivity and finishes. Before opening it, it tries to show an interstitial ad, and the main
 * screen opens from the ad's close callback or, when no ad is shown, right away. onDestroy cancels
 * the pending launch.
 */
package com.valrolio.islamic.ringtones;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.valrolio.islamic.ringtones.islamic_songs.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MobileAds;

import app.main.InterstitialAdActivity;

public class SplashActivity extends InterstitialAdActivity {

    public Handler delayHandler = new Handler();
    public Runnable launchRunnable = new Runnable() {
        @Override
        public void run() {
            // When showAdIfLoaded returns false, the listener is not relied on and MainActivity
            // starts directly. Either way finish keeps the splash off the back stack.
            if (!showAdIfLoaded(new AdListener() {
                @Override
                public void onAdClosed() {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            })) {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        setContentView(R.layout.activity_splash);

        getSupportActionBar().hide();

        // The launch is posted first; ad initialization then runs while the delay counts down.
        delayHandler.postDelayed(launchRunnable, 2500);
        MobileAds.initialize(this);
    }

    @Override
    public void onDestroy() {
        // A splash left before its delay opens nothing later.
        delayHandler.removeCallbacks(launchRunnable);
        super.onDestroy();
    }
}
