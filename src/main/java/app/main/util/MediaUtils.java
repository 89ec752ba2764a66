/*
 * Builds and caches the app's song list and offers small media helpers. loadSongs turns a fixed
 * table of title and raw resource ids into Song objects once and keeps them in a static list. It
 * then starts DurationLoader on a new thread to fill in durations, so callers first see durations
 * of "0". The other helpers compute a playback percentage, format seconds as a duration string,
 * copy streams and check permission to write system settings.
 */
package app.main.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.valrolio.islamic.ringtones.islamic_songs.R;

import app.main.model.Song;
import app.main.model.SongEntry;
import app.strings.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MediaUtils {
    /**
     * This list is shared between callers and the DurationLoader thread, which changes the Song
     * objects it holds.
     */
    public static ArrayList<Song> cachedSongs;

    public static ArrayList<Song> loadSongs(Context context) {
        // A non-empty cache is returned as it is, so the table below is built again only while the
        // list is empty.
        if(cachedSongs != null && cachedSongs.size() >0){
            return cachedSongs;
        }


        // An existing but empty list is reused rather than replaced, so references to it held
        // elsewhere see the refill.
        if(cachedSongs==null) cachedSongs = new ArrayList<>();
        ArrayList<Song> songs = new ArrayList<>();

        ArrayList<SongEntry> songEntries = new ArrayList<>();
        songEntries.add(new SongEntry(R.string.song1, R.raw.saiyda_al_akhlaq_1));
        songEntries.add(new SongEntry(R.string.song2, R.raw.ramadan_ramadan_2));
        songEntries.add(new SongEntry(R.string.song3, R.raw.ramadan_ya_abeeb_3));
        songEntries.add(new SongEntry(R.string.song4, R.raw.rahman_ya_rahman_4));
        songEntries.add(new SongEntry(R.string.song5, R.raw.rabbena_5));
        songEntries.add(new SongEntry(R.string.song6, R.raw.raat_aynaya_6));
        songEntries.add(new SongEntry(R.string.song7, R.raw.nour_allah_7));
        songEntries.add(new SongEntry(R.string.song8, R.raw.nol_li_tabib_8));
        songEntries.add(new SongEntry(R.string.song9, R.raw.muhammad_9));
        songEntries.add(new SongEntry(R.string.song10, R.raw.mother_10));
        songEntries.add(new SongEntry(R.string.song11, R.raw.labbaik_allahuma_labaik_11));
        songEntries.add(new SongEntry(R.string.song12, R.raw.jaded_hayat_alalb_12));
        songEntries.add(new SongEntry(R.string.song13, R.raw.iza_konta_fi_nima_13));
        songEntries.add(new SongEntry(R.string.song14, R.raw.insha_allah_english_version_14));
        songEntries.add(new SongEntry(R.string.song15, R.raw.ilahi_enta_15));
        songEntries.add(new SongEntry(R.string.song16, R.raw.hayati_kuluha_lillah_16));
        songEntries.add(new SongEntry(R.string.song17, R.raw.hasbi_rabbi_17));
        songEntries.add(new SongEntry(R.string.song18, R.raw.hakamta_adalta_18));
        songEntries.add(new SongEntry(R.string.song19, R.raw.forgive_me_19));
        songEntries.add(new SongEntry(R.string.song20, R.raw.fe_himaka_rabbi_20));
        songEntries.add(new SongEntry(R.string.song21, R.raw.eed_saeeed_21));
        songEntries.add(new SongEntry(R.string.song22, R.raw.duaa5_22));
        songEntries.add(new SongEntry(R.string.song23, R.raw.duaa3_23));
        songEntries.add(new SongEntry(R.string.song24, R.raw.duaa2_24));
        songEntries.add(new SongEntry(R.string.song25, R.raw.duaa1_25));
        songEntries.add(new SongEntry(R.string.song26, R.raw.buniya_lislam_26));
        songEntries.add(new SongEntry(R.string.song27, R.raw.baraka_allahu_lakuma_27));
        songEntries.add(new SongEntry(R.string.song28, R.raw.assmae_allah_28));
        songEntries.add(new SongEntry(R.string.song29, R.raw.anta_lhabib_29));
        songEntries.add(new SongEntry(R.string.song30, R.raw.anta_al_salam_30));
        songEntries.add(new SongEntry(R.string.song31, R.raw.amarona_31));
        songEntries.add(new SongEntry(R.string.song32, R.raw.allahu_rabuna_32));
        songEntries.add(new SongEntry(R.string.song33, R.raw.allahu_jala_jalaluhu_33));
        songEntries.add(new SongEntry(R.string.song34, R.raw.allahu_allahu_34));
        songEntries.add(new SongEntry(R.string.song35, R.raw.allahouma_anta_rabbi_35));
        songEntries.add(new SongEntry(R.string.song36, R.raw.allahouma_sali_ala_mustafa_36));
        songEntries.add(new SongEntry(R.string.song37, R.raw.allah_llah_37));
        songEntries.add(new SongEntry(R.string.song38, R.raw.allah_chayfana_38));
        songEntries.add(new SongEntry(R.string.song39, R.raw.al_musalim_39));
        songEntries.add(new SongEntry(R.string.song40, R.raw.al_badr_alafasy_40));
        songEntries.add(new SongEntry(R.string.song41, R.raw.same_anta_aabe_41));
        songEntries.add(new SongEntry(R.string.song42, R.raw.soubhana_qonout_42));
        songEntries.add(new SongEntry(R.string.song43, R.raw.subhan_allah_43));
        songEntries.add(new SongEntry(R.string.song44, R.raw.subhanak_rabbi_44));
        songEntries.add(new SongEntry(R.string.song45, R.raw.taala_al_wahidu_45));
        songEntries.add(new SongEntry(R.string.song46, R.raw.tahiru_alalbi_46));
        songEntries.add(new SongEntry(R.string.song47, R.raw.talaa_al_badru_47));
        songEntries.add(new SongEntry(R.string.song48, R.raw.wasfu_nabi_48));
        songEntries.add(new SongEntry(R.string.song49, R.raw.who_is_the_loved_one_49));
        songEntries.add(new SongEntry(R.string.song50, R.raw.wouleda_lhouda_50));
        songEntries.add(new SongEntry(R.string.song51, R.raw.ya_allah_51));
        songEntries.add(new SongEntry(R.string.song52, R.raw.ya_man_atayta_52));
        songEntries.add(new SongEntry(R.string.song53, R.raw.ya_nabi_salam_alayka_53));
        songEntries.add(new SongEntry(R.string.song54, R.raw.ya_taiba_54));
        songEntries.add(new SongEntry(R.string.song55, R.raw.ya_wajiha_dini_55));
        songEntries.add(new SongEntry(R.string.song56, R.raw.you_came_to_me_56));


        for(int i = 0; i<songEntries.size(); i++){
            // getResourceName returns "package:type/entry", so the part after the slash is the
            // bare entry name kept as fileName. For example, "pkg:raw/rabbena_5" gives
            // "rabbena_5". The duration starts as "0" until DurationLoader replaces it.
            songs.add(new Song(context.getString(songEntries.get(i).titleRes), "0", context.getResources().getResourceName(songEntries.get(i).rawRes).split("/")[1]));
        }

        cachedSongs.addAll(songs);

        System.out.println(StringUtils.newStringBuilder("Total items count ").append(cachedSongs.size()).toString());

        // The loader receives the cached list itself, and loadSongs returns without waiting for
        // it.
        new Thread(new DurationLoader(cachedSongs, context)).start();

        return cachedSongs;
    }

    /**
     * Both values are cut to whole seconds first. For example, 65500 of 130000 ms gives 65/130,
     * which is 50. When total is under 1000 ms, totalSeconds is 0 and the double division gives
     * NaN or Infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
     */
    public static int percentOf(long current, long total) {
        double currentSeconds = (int) (current / 1000);
        double totalSeconds = (int) (total / 1000);

        return (int) (currentSeconds / totalSeconds * 100.0);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * duration is in seconds. Under one hour the short format string is used, otherwise the long
     * one, and hours, minutes and seconds are passed to either. Example: 3725 gives 1 hour, 2
     * minutes and 5 seconds, with the long format.
     */
    public static final String formatDuration(Context context, long duration) {

        long hours = duration / 3600;
        duration = duration % 3600;

        long minutes = duration / 60;
        long seconds = duration % 60;

        String result = String.format(context.getResources().getString(hours == 0 ? R.string.durationformatshort : R.string.durationformatlong), hours, minutes, seconds);
        if (result == null) result = "0.0";

        return result;
    }

    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        // A 1 MiB buffer is allocated on each call. Neither stream is closed here.
        byte[] buffer = new byte[1024 * 1024];

        while (true) {
            int bytesRead = input.read(buffer);

            if (bytesRead == -1) break;
            
            // Only bytesRead bytes are written, so a partial read does not copy stale buffer
            // contents.
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Below API 23 there is no per-app write-settings grant to check, so true is returned; from
     * API 23 on, Settings.System.canWrite decides.
     */
    public static boolean hasWriteSettingsPermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }else{
            return Settings.System.canWrite(activity);
        }
    }
}
