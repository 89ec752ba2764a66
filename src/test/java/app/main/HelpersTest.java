/*
 * Pins down the exact outputs of the app's formatting, media, stream, string and resource helpers
 * under Robolectric. The application context from RuntimeEnvironment supplies resources and the
 * package name. Each test builds its own inputs, so the tests share no state and can run in any
 * order.
 */
package app.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrolio.islamic.ringtones.islamic_songs.R;

import app.main.adapter.SongAdapter;
import app.main.model.Song;
import app.main.util.MediaUtils;
import app.res.dimen.Dimens;
import app.strings.StringUtils;

import d.e.b.a.e.a.k42;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void formatDurationUsesTheShortFormUnderAnHour() {
        // Under an hour, minutes are unpadded and seconds take two digits. From 3600 an hour field
        // comes first and the minutes are padded: 3725 = 1 h 2 min 5 s gives "1:02:05".
        assertEquals("0:00", MediaUtils.formatDuration(context, 0));
        assertEquals("3:05", MediaUtils.formatDuration(context, 185));
        assertEquals("59:59", MediaUtils.formatDuration(context, 3599));
        assertEquals("1:00:00", MediaUtils.formatDuration(context, 3600));
        assertEquals("1:02:05", MediaUtils.formatDuration(context, 3725));
    }

    @Test
    public void percentOfCountsWholeSeconds() {
        // Both values are cut to whole seconds before dividing: 30500 ms is 30 s, 120000 ms is 120
        // s, and 30 * 100 / 120 = 25.
        assertEquals(25, MediaUtils.percentOf(30500, 120000));
        assertEquals(100, MediaUtils.percentOf(10000, 10000));
        // Under a second in all divides 0 by 0.
        assertEquals(0, MediaUtils.percentOf(0, 999));
    }

    @Test
    public void songDurationIsWholeSecondsOfItsMilliseconds() {
        // The duration string is milliseconds, truncated to seconds: 185999 gives 185. Null and
        // empty give 0, and a non-numeric form such as "3:05" throws.
        assertEquals(185, new Song("A", "185999", "a").getDurationSeconds());
        assertEquals(0, new Song("A", null, "a").getDurationSeconds());
        assertEquals(0, new Song("A", "", "a").getDurationSeconds());
        assertThrows(NumberFormatException.class, () -> new Song("A", "3:05", "a").getDurationSeconds());
    }

    @Test
    public void songFindsItsRawSoundByFileName() {
        // The Song's file name is looked up as a raw resource name. An unknown name is expected to
        // give 0 rather than throw.
        Song song = new Song("Rabbena", "0", "rabbena_5");
        assertEquals(R.raw.rabbena_5, song.getResourceId(context));
        assertEquals("android.resource://" + context.getPackageName() + "/raw/rabbena_5", song.getUri(context).toString());
        assertEquals(0, new Song("None", "0", "no_such_sound").getResourceId(context));
    }

    @Test
    public void copyStreamCopiesPastItsBuffer() throws Exception {
        // The 17 bytes over 3 MiB leave a tail that is not a whole number of mebibytes, so an
        // incomplete last chunk would show up as a mismatch.
        byte[] data = new byte[3 * 1024 * 1024 + 17];
        // A fixed seed makes the data the same on every run.
        new Random(1).nextBytes(data);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        MediaUtils.copyStream(new ByteArrayInputStream(data), output);
        assertArrayEquals(data, output.toByteArray());
    }

    @Test
    public void stringHelpersBuildTheirText() {
        assertEquals(6, StringUtils.sumLength(null, 2));
        assertEquals("id=7", StringUtils.concatWithCapacity(16, "id=", 7));
        // The capacity argument only sizes the builder: the text grows past a capacity of 1, but a
        // negative capacity throws from the StringBuilder constructor.
        assertEquals("a1b2", StringUtils.concatWithCapacity(1, "a", 1, "b", 2));
        assertThrows(NegativeArraySizeException.class, () -> StringUtils.concatWithCapacity(-1, "id=", 7));
        // A null argument is appended as the text "null", as in string concatenation.
        assertEquals("anull", StringUtils.concat("a", null));

        LinkedHashMap<String, k42> map = new LinkedHashMap<>();
        k42 first = new k42();
        k42 second = new k42();
        // The fourth and fifth calls repeat keys on purpose: "two" with the same value as "one",
        // then "one" with a new value.
        StringUtils.putValidatedEntry("s", "t", new k42(), "u", map, "one", first);
        StringUtils.putValidatedEntry("s", "t", new k42(), "u", map, "two", first);
        StringUtils.putValidatedEntry("s", "t", new k42(), "u", map, "one", second);
        // A LinkedHashMap keeps first-insertion order, so putting "one" again replaces its value
        // without moving it behind "two".
        assertEquals(Arrays.asList("one", "two"), new ArrayList<>(map.keySet()));
        assertSame(second, map.get("one"));
    }

    @Test
    public void viewStateNamesTheListItsAdapterAndLayout() {
        RecyclerView list = new RecyclerView(context);
        SongAdapter adapter = new SongAdapter(context, new ArrayList<>());
        list.setAdapter(adapter);
        LinearLayoutManager layout = new LinearLayoutManager(context);
        list.setLayoutManager(layout);
        StringBuilder sb = new StringBuilder("state:");

        // The text is appended to the builder passed in, and the returned string is that builder's
        // full contents.
        String text = StringUtils.appendViewState(list, sb);

        assertEquals(sb.toString(), text);
        // Each object appears through its own toString; the context part is the application
        // context, because the list was built with it.
        assertEquals("state: " + list + ", adapter:" + adapter + ", layout:" + layout + ", context:" + context, text);
    }

    @Test
    public void dimensAreDistinctAndRiseWithTheirNames() throws Exception {
        // getFields returns only public fields in an unspecified order, hence the sort by name
        // before comparing neighbours.
        Field[] fields = Dimens.class.getFields();
        Arrays.sort(fields, Comparator.comparing(Field::getName));
        assertEquals(344, fields.length);
        for (int i = 0; i < fields.length; i++) {
            // The fields are static, so they are read with a null target. Strictly rising values
            // in name order also prove that no two are equal.
            assertNotEquals(0, fields[i].getInt(null));
            if (i > 0) {
                assertTrue(fields[i].getName(), fields[i].getInt(null) > fields[i - 1].getInt(null));
            }
        }
    }
}
