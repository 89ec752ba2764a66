/*
 * Restarts the countdown kept on the activity inside a MainActivityAdListener when an ad closes.
 * The label is refreshed from remainingMillis, any queued countdownTask is dropped, a new one is
 * posted one second later, and timerActive is set.
 */
package app.main;

import app.main.util.MediaUtils;

import com.google.android.gms.ads.AdListener;

public class AdClosedListener extends AdListener {

    public final MainActivityAdListener mainActivityAdListener;

    public AdClosedListener(MainActivityAdListener listener){
        mainActivityAdListener = listener;
    }

    @Override
    public void onAdClosed() {
        mainActivityAdListener.activity.timerText.setText(MediaUtils.formatDuration(mainActivityAdListener.activity, mainActivityAdListener.activity.remainingMillis / 1000));
        // Removing first leaves a single queued countdownTask, so the countdown cannot tick twice
        // per second.
        mainActivityAdListener.activity.timerHandler.removeCallbacks(mainActivityAdListener.activity.countdownTask);
        mainActivityAdListener.activity.timerHandler.postDelayed(mainActivityAdListener.activity.countdownTask, 1000L);
        mainActivityAdListener.activity.timerActive = true;
    }
}
