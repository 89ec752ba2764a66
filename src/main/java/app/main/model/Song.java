/*
 * Describes one ringtone bundled as a raw resource: its title, a millisecond duration string that
 * DurationLoader overwrites, and the progress and playing state the adapter shows. Its helpers
 * derive seconds, the resource URI and the resource id from fileName.
 */
package app.main.model;

import android.content.Context;
import android.net.Uri;

import app.strings.StringUtils;

import java.io.Serializable;

public class Song implements Serializable {
    public String title;
    public String duration;
    public String fileName;
    public int progress;
    public boolean isPlaying;

    public Song(String title, String duration, String fileName) {
        this.title = title;
        this.duration = duration;
        this.fileName = fileName;
    }

    public int getDurationSeconds() {
        String durationStr = "0";
        // A null or empty duration counts as "0"; non-numeric text makes parseInt throw
        // NumberFormatException. Example: "215000" gives 215.
        if(duration != null && duration.length()!=0){
            durationStr = duration;
        }

        return Integer.parseInt(durationStr) / 1000;
    }

    public Uri getUri(Context context){
        return Uri.parse(StringUtils.newStringBuilder("android.resource://").append(context.getPackageName()).append("/raw/").append(fileName).toString());
    }

    public String getOggFileName() {
        return fileName + ".ogg";
    }

    public int getResourceId(Context context){return context.getResources().getIdentifier(this.fileName, "raw", context.getPackageName());
    }
}
