/*
 * Runs the song list with two repeating jobs on one main-thread Handler: the ad countdown and the
 * progress refresh of the row being previewed. playSong and stopPlayback keep mediaPlayer,
 * playingPosition and the songs' isPlaying and progress flags in step, and each change is pushed
 * to the adapter with notifyItemChanged. onResume restarts the countdown only while timerActive
 * holds. onPause freezes the countdown and ends any preview, so remainingMillis carries over to
 * the next resume.
 */
package com.valrolio.islamic.ringtones;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrolio.islamic.ringtones.islamic_songs.R;

import app.main.AdClosedListener;
import app.main.InterstitialAdActivity;
import app.main.MainActivityAdListener;
import app.main.adapter.SongAdapter;
import app.main.model.Song;
import app.main.util.MediaUtils;

import java.util.ArrayList;

/**
 * Lists the songs: a tap on a row previews it, a tap on its menu icon opens TuneDetailActivity. The
 * timer text counts down 60 s to the next interstitial; AdClosedListener restarts it.
 */
public class MainActivity extends InterstitialAdActivity implements MediaPlayer.OnCompletionListener {

    public TextView timerText;
    /**
     * Milliseconds left, always a multiple of 1000, so dividing by 1000 gives the whole seconds
     * that formatDuration shows (60000 gives "1:00").
     */
    public long remainingMillis = 60000;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread. Both runnables are posted here, so each removeCallbacks call has to name its own
     * runnable.
     */
    public Handler timerHandler = new Handler();
    /**
     * Goes false when the count reaches zero, and onResume won't start the countdown until it is
     * true again.
     */
    public boolean timerActive;

    public ArrayList<Song> songs;
    public SongAdapter songAdapter;
    public MediaPlayer mediaPlayer;
    // The row being previewed, or -1.
    public int playingPosition = -1;

    /**
     * Ticks every second. At zero the time is reset and the interstitial shown; when it closes,
     * AdClosedListener shows the time and starts the countdown again.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // The tick subtracts before it displays, so the first run, one second after onResume,
            // shows "0:59".
            remainingMillis -= 1000;
            timerText.setText(MediaUtils.formatDuration(MainActivity.this, remainingMillis / 1000));
            // From 60000 in steps of 1000 the value reaches exactly 0, and from then on the
            // runnable stops reposting itself.
            if (remainingMillis > 0) {
                timerHandler.postDelayed(this, 1000);
            } else {
                // The time is reset before the ad path runs, so whatever the close listener shows
                // is a full minute.
                remainingMillis = 60000;
                timerActive = false;
                AdClosedListener listener = new AdClosedListener(new MainActivityAdListener(MainActivity.this));
                // When no ad is shown, onAdClosed is called directly, so the countdown restarts
                // even without an interstitial.
                if (!showAdIfLoaded(listener)) {
                    listener.onAdClosed();
                }
            }
        }
    };

    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // The loop ends by not reposting once the player is gone or has stopped.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                // percentOf works in whole seconds: the updates run at 100 ms and then every
                // second, so at 5000 ms of a 10 s song the last one, at 4100 ms, gives 4 of 10
                // seconds, which is 40.
                songs.get(playingPosition).progress = MediaUtils.percentOf(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                songAdapter.notifyItemChanged(playingPosition);
                timerHandler.postDelayed(this, 1000);
            }
        }
    };

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The clicked view's tag is read as its row position. A tag that is not an Integer
            // fails this cast.
            int position = (int) view.getTag();
            if (view.getId() == R.id.iv_line_menu) {
                Intent intent = new Intent(MainActivity.this, TuneDetailActivity.class);
                // The Song goes in the Intent as a Serializable extra under "extra_song_item".
                intent.putExtra("extra_song_item", songs.get(position));
                startActivity(intent);
            } else if (position == playingPosition) {
                stopPlayback();
            } else {
                playSong(position);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        timerText = findViewById(R.id.tv_timer);
        timerText.setText(MediaUtils.formatDuration(this, remainingMillis / 1000));
        timerActive = true;

        songs = MediaUtils.loadSongs(this);
        songAdapter = new SongAdapter(this, songs);
        // Set before the adapter is attached, so every bound row gets the listener.
        songAdapter.itemClickListener = itemClickListener;
        // The list shows whatever SongAdapter was given; this activity sets no layout manager
        // here.
        RecyclerView recyclerView = findViewById(R.id.rv_ringtones);
        recyclerView.setAdapter(songAdapter);
    }

    public final void playSong(int position) {
        // Releasing any earlier player first and clearing its row means only one row ever shows as
        // playing.
        stopPlayback();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setDataSource(getApplicationContext(), songs.get(position).getUri(this));
            // prepare() is synchronous, so start() follows on a ready player.
            mediaPlayer.prepare();
            mediaPlayer.start();
            // The state and the row change only after start() succeeds. If any step throws, the
            // exception is swallowed and the row stays shown as not playing.
            playingPosition = position;
            songs.get(position).isPlaying = true;
            songAdapter.notifyItemChanged(position);
            // The first progress update comes 100 ms after start, and later ones every 1000 ms.
            timerHandler.postDelayed(progressUpdater, 100);
        } catch (Exception ignored) {
        }
    }

    public final void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            // release() frees the player's resources, and the null afterwards is how the other
            // methods tell that nothing is playing.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Cancels a progress tick that is still queued, so it can't redraw a row after playback
        // has ended.
        timerHandler.removeCallbacks(progressUpdater);
        if (playingPosition >= 0) {
            Song song = songs.get(playingPosition);
            song.isPlaying = false;
            // Clearing progress as well as isPlaying lets the rebound row fall back to the idle
            // play state.
            song.progress = 0;
            songAdapter.notifyItemChanged(playingPosition);
            playingPosition = -1;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // On natural completion the same reset runs as for a second tap: the player is released
        // and the row shows play with progress 0.
        stopPlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the ad path has timerActive false, resuming doesn't restart the count.
        if (timerActive) {
            // Removing before posting keeps repeated resumes from queuing two ticks, which would
            // count two seconds per second.
            timerHandler.removeCallbacks(countdownTask);
            timerHandler.postDelayed(countdownTask, 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the queued tick is cancelled; remainingMillis stays, so after two ticks a pause and
        // resume goes on from "0:58".
        timerHandler.removeCallbacks(countdownTask);
        stopPlayback();
    }
}
