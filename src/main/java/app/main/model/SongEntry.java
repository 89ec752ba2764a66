/*
 * Pairs a title string resource id with its raw audio resource id.
 */
package app.main.model;

public class SongEntry {

    public int titleRes;
    public int rawRes;

    public SongEntry(int titleRes, int rawRes) {
        this.titleRes = titleRes;
        this.rawRes = rawRes;
    }

}
