/*
 * Drives MainActivity through Robolectric activity controllers, moving the paused main looper's
 * virtual clock with idle so every postDelayed job fires at a known time. Shadow media data is
 * keyed by data source, so the raw-resource URIs built by rawUri must match the ones the activity
 * passes to MediaPlayer and the metadata retriever. row scrolls a position into view before
 * fetching its view holder, because rows that are not laid out have no holder. The song list is
 * cached statically in MediaUtils and cleared before each test.
 */
package com.valrolio.islamic.ringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrolio.islamic.ringtones.islamic_songs.R;

import app.main.adapter.SongAdapter;
import app.main.model.Song;
import app.main.util.MediaUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void forgetTheSongList() {
        // cachedSongs is static and outlives each test in the same JVM; clearing it makes the next
        // activity load the list afresh.
        MediaUtils.cachedSongs = null;
    }

    static Uri rawUri(Context context, int rawRes) {
        return Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + context.getResources().getResourceEntryName(rawRes));
    }

    static void idle(long millis) {
        // With the paused looper, posted tasks run only when the clock is moved; idleFor runs
        // every task that falls due in that span, in time order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static int icon(ImageView view) {
        // Compares icons by the drawable resource they were created from, which matches the
        // R.drawable constants.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static SongAdapter.SongViewHolder row(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv_ringtones);
        // findViewHolderForAdapterPosition gives null for rows that aren't attached, so the list
        // is scrolled and idle(0) lets the layout pass run first.
        list.scrollToPosition(position);
        idle(0);
        return (SongAdapter.SongViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listShowsEverySongWithItsDurationInAlternatingColours() throws Exception {
        // 185000 ms should show as "3:05" and 3725000 ms as "1:02:05". Row 2 gets no metadata, so
        // it is expected to show "0:00".
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, rawUri(context, R.raw.saiyda_al_akhlaq_1)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "185000");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, rawUri(context, R.raw.ramadan_ramadan_2)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3725000");
        Robolectric.buildActivity(MainActivity.class).setup();
        // DurationLoader fills the shared songs on its own thread; the list opened next shows them.
        for (int wait = 0; wait < 100 && "0".equals(MediaUtils.cachedSongs.get(55).duration); wait++) {
            // Waits at most 100 × 50 ms, about 5 s, for the background fill, then goes on either
            // way.
            Thread.sleep(50);
        }
        // A second activity is built after the wait, so its rows bind songs whose durations are
        // already filled.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(56, ((RecyclerView) activity.findViewById(R.id.rv_ringtones)).getAdapter().getItemCount());
        assertEquals("Saiyda Al Akhlaq", row(activity, 0).titleText.getText().toString());
        assertEquals("3:05", row(activity, 0).durationText.getText().toString());
        assertEquals("Ramadan Ramadan", row(activity, 1).titleText.getText().toString());
        assertEquals("1:02:05", row(activity, 1).durationText.getText().toString());
        assertEquals("0:00", row(activity, 2).durationText.getText().toString());
        assertEquals("You Came To Me", row(activity, 55).titleText.getText().toString());
        // Backgrounds alternate by position: even rows get translucent white, odd rows translucent
        // black, both with alpha 0x33.
        assertEquals(0x33FFFFFF, ((ColorDrawable) row(activity, 0).rootLayout.getBackground()).getColor());
        assertEquals(0x33000000, ((ColorDrawable) row(activity, 1).rootLayout.getBackground()).getColor());
    }

    @Test
    public void tapOnARowPreviewsItsSongUntilTappedAgainOrFinished() {
        // MediaInfo(10000, 0) gives a 10 s song with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, rawUri(context, R.raw.saiyda_al_akhlaq_1)), new ShadowMediaPlayer.MediaInfo(10000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, rawUri(context, R.raw.ramadan_ramadan_2)), new ShadowMediaPlayer.MediaInfo(10000, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        row(activity, 0).rootLayout.performClick();
        // The last progress update before 5000 ms runs at 4100 ms, 4 whole seconds of 10, hence
        // the 40 checked below.
        idle(5000);
        assertTrue(activity.songs.get(0).isPlaying);
        assertEquals(R.drawable.ic_pause, icon(row(activity, 0).playPauseIcon));
        assertEquals(View.VISIBLE, row(activity, 0).progressBar.getVisibility());
        assertEquals(40f, row(activity, 0).progressBar.getProgress(), 0f);

        // Another row takes over the player; a second tap on it stops it.
        row(activity, 1).rootLayout.performClick();
        // idle(0) runs the rebinds queued by notifyItemChanged before the rows are checked.
        idle(0);
        assertFalse(activity.songs.get(0).isPlaying);
        assertEquals(R.drawable.ic_play, icon(row(activity, 0).playPauseIcon));
        assertEquals(View.GONE, row(activity, 0).progressBar.getVisibility());
        assertEquals(R.drawable.ic_pause, icon(row(activity, 1).playPauseIcon));
        row(activity, 1).rootLayout.performClick();
        idle(0);
        assertFalse(activity.songs.get(1).isPlaying);
        assertNull(activity.mediaPlayer);
        assertEquals(R.drawable.ic_play, icon(row(activity, 1).playPauseIcon));

        // The song's end stops it too.
        row(activity, 0).rootLayout.performClick();
        // 11000 ms is past the 10 s duration, so the player completes and onCompletion resets the
        // row and its progress.
        idle(11000);
        assertFalse(activity.songs.get(0).isPlaying);
        assertEquals(0, activity.songs.get(0).progress);
        assertEquals(R.drawable.ic_play, icon(row(activity, 0).playPauseIcon));
    }

    @Test
    public void menuIconOpensTheTuneWithItsSong() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        row(activity, 2).menuIcon.performClick();
        Intent first = shadowOf(activity).getNextStartedActivity();
        // Both clicks come before the second read: getNextStartedActivity hands started intents
        // back one at a time in start order.
        row(activity, 40).menuIcon.performClick();

        assertEquals(TuneDetailActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("Ramadan Ya Abeeb", ((Song) first.getSerializableExtra("extra_song_item")).title);
        // Position 40 carries the file name "same_anta_aabe_41".
        assertEquals("same_anta_aabe_41", ((Song) shadowOf(activity).getNextStartedActivity().getSerializableExtra("extra_song_item")).fileName);
    }

    @Test
    public void countdownShowsTheAdAtZeroAndStartsAgainWhenItCloses() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("1:00", activity.timerText.getText().toString());

        idle(1000);
        assertEquals("0:59", activity.timerText.getText().toString());
        // 1000 + 59000 ms brings the count exactly to zero, which sends it down the ad path.
        idle(59000);
        // The interstitial was shown and closed: the time is back at a minute and ticking.
        assertEquals("1:00", activity.timerText.getText().toString());
        assertTrue(activity.timerActive);
        idle(1000);
        assertEquals("0:59", activity.timerText.getText().toString());
    }

    @Test
    public void countdownPausesWhileTheListIsHidden() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Two ticks bring the count from 60 to 58 seconds.
        idle(2000);
        controller.pause();
        // Paused for 10 s with no tick queued, so the text stays at "0:58".
        idle(10000);
        assertEquals("0:58", controller.get().timerText.getText().toString());

        controller.resume();
        // onResume queues one tick a second later, which shows "0:57".
        idle(1000);
        assertEquals("0:57", controller.get().timerText.getText().toString());
    }
}
