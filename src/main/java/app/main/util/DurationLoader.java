/*
 * Fills in each song's duration by reading the metadata of its raw resource with
 * MediaMetadataRetriever. MediaUtils.loadSongs runs it on a new thread. Songs are changed in
 * place, so readers of the shared list see durations appear as the loop advances.
 */
package app.main.util;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import app.main.model.Song;
import app.strings.StringUtils;

import java.util.ArrayList;

public final class DurationLoader implements Runnable {
    public final ArrayList<Song> songs;
    public final Context context;

    @Override
    public void run() {
        try {
            int size = songs.size();
            for (int i = 0; i < size; i++) {
                Song song = songs.get(i);
                // Builds the same android.resource URI form that Song.getUri uses.
                Uri uri = Uri.parse(StringUtils.newStringBuilder("android.resource://").append(MediaUtils.getPackageName(context)).append("/raw/").append(song.fileName).toString());
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(context, uri);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // Each retriever is released before the next song. If setDataSource throws, the
                // release is skipped and the loop ends.
                retriever.release();
                song.duration = duration;
            }
        } catch (Throwable throwable) {
            // Any failure is rethrown unchanged, which ends the thread while the remaining songs
            // keep their previous duration.
            throw sneakyThrow(throwable);
        }
    }

    public DurationLoader(ArrayList<Song> songs, Context context) {
        this.songs = songs;
        this.context = context;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
