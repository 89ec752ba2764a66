package app.main;

import app.main.util.MediaUtils;

import d.e.b.a.a.c_2;

public class AdClosedListener extends c_2 {

    public final MainActivityAdListener mainActivityAdListener;

    public AdClosedListener(MainActivityAdListener listener){
        mainActivityAdListener = listener;
    }

    @Override
    public void H() {
        // Pending countdownTask posts are removed before one is re-posted, so only one tick stays
        // queued.
        mainActivityAdListener.activity.timerText.setText(MediaUtils.formatDuration(mainActivityAdListener.activity, mainActivityAdListener.activity.remainingMillis / 1000));
        mainActivityAdListener.activity.timerHandler.removeCallbacks(mainActivityAdListener.activity.countdownTask);
        mainActivityAdListener.activity.timerHandler.postDelayed(mainActivityAdListener.activity.countdownTask, 1000L);
        mainActivityAdListener.activity.timerActive = true;
    }
}
