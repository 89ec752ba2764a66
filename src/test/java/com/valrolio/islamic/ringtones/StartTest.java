/*
 * Follows the app's start from the manifest. The launcher activity is found through the package
 * manager instead of by name, run for 2.5 s of virtual time, and the intent it starts is used to
 * build the next activity. Every list row is then bound straight through the adapter, so all
 * positions are checked without depending on screen size. A second test destroys the launcher
 * before its delay and expects nothing to start.
 */
package com.valrolio.islamic.ringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.valrolio.islamic.ringtones.islamic_songs.R;

import app.main.adapter.SongAdapter;
import app.main.util.MediaUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher does: the manifest's launcher activity runs for 2.5 s, then the
 * activity it opens is brought to the front and its list rows are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensTheSongListAfterTheSplash() throws Exception {
        // Clears the static song cache so this run loads the list itself and gets the full 56
        // entries.
        MediaUtils.cachedSongs = null;
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's launcher activity, so a change to the
        // manifest also changes what this test starts.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The launcher is expected to be SplashActivity, with its action bar hidden.
        assertFalse(((SplashActivity) splash).getSupportActionBar().isShowing());

        // 2500 ms of virtual time is enough for the splash's delayed start to run and finish it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("In front: " + front.getClass().getSimpleName());
        RecyclerView list = front.findViewById(R.id.rv_ringtones);
        SongAdapter adapter = (SongAdapter) list.getAdapter();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // createViewHolder and bindViewHolder skip layout, so every position is bound even if
            // it would be off screen; 0 is passed as the view type.
            SongAdapter.SongViewHolder row = (SongAdapter.SongViewHolder) adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, position);
            System.out.println((position + 1) + ". " + row.titleText.getText() + "  " + row.durationText.getText());
        }
        assertEquals(MainActivity.class, front.getClass());
        assertEquals(56, adapter.getItemCount());
    }

    @Test
    public void splashLeftBeforeItsDelayOpensNothing() {
        // The splash goes through pause, stop and destroy at once, before any time passes, so its
        // delay has not yet run.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
