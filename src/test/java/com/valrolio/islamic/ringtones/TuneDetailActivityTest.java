/*
 * Tests TuneDetailActivity opened with a Song extra. Before each test, fresh RecordingProvider
 * instances are registered under the MediaStore and contacts authorities, so every insert and
 * update the activity makes can be read back in order and the ids it gets start at 1. Permissions
 * are granted through the shadow application, and the write-settings right is toggled through its
 * AppOpsManager mode. Results are read from toasts, the latest dialog, the exported files on
 * external storage and the default sound URIs held by RingtoneManager.
 */
package com.valrolio.islamic.ringtones;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valrolio.islamic.ringtones.islamic_songs.R;

import app.main.model.Song;
import app.main.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class TuneDetailActivityTest {

    /**
     * Stands for the system's MediaStore and contacts providers: it keeps what is inserted and
     * updated, and answers a contact query with one contact named Amina.
     */
    public static class RecordingProvider extends ContentProvider {
        /**
         * Inserts are kept in call order, so entry i is the (i+1)th insert and matches the id
         * insert returned for it.
         */
        final List<ContentValues> inserted = new ArrayList<>();
        /**
         * updatedUris and updated are parallel: the same index holds the URI and the values of one
         * update call.
         */
        final List<Uri> updatedUris = new ArrayList<>();
        final List<ContentValues> updated = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor takes the caller's projection but each row has three values, so a query
            // must ask for exactly three columns or addRow throws. The id column echoes the URI's
            // last segment.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "Amina", 1});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Answers with the MIME type of the latest insert, and null before any insert.
            return inserted.isEmpty() ? null : inserted.get(inserted.size() - 1).getAsString(MediaStore.MediaColumns.MIME_TYPE);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values);
            // The returned id is the running insert count, so the first insert on each provider
            // gets id 1.
            return ContentUris.withAppendedId(uri, inserted.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            updatedUris.add(uri);
            updated.add(values);
            // Always reports one row changed, whatever the selection.
            return 1;
        }
    }

    private final Application context = RuntimeEnvironment.getApplication();
    private RecordingProvider mediaStore;
    private RecordingProvider contacts;

    @Before
    public void registerProviders() {
        // create(authority) registers each provider so ContentResolver calls for that authority
        // reach it. New instances each test keep the insert lists and the ids fresh.
        mediaStore = Robolectric.buildContentProvider(RecordingProvider.class).create(MediaStore.AUTHORITY).get();
        contacts = Robolectric.buildContentProvider(RecordingProvider.class).create(ContactsContract.AUTHORITY).get();
    }

    private TuneDetailActivity open(String title, String fileName) {
        // The duration string 185000 ms is what the detail screen shows as "3:05".
        Intent intent = new Intent(context, TuneDetailActivity.class).putExtra("extra_song_item", new Song(title, "185000", fileName));
        return Robolectric.buildActivity(TuneDetailActivity.class, intent).setup().get();
    }

    private void grant(String... permissions) {
        // Granted permissions go on the shadow application and count for every checkSelfPermission
        // call afterwards.
        shadowOf(context).grantPermissions(permissions);
    }

    private void allowWriteSettings(int mode) {
        // Sets this app's WRITE_SETTINGS app-op mode for its own uid and package.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(), mode);
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String sweetAlertTitle() {
        // Casts the latest dialog, so it fails if the newest dialog is not a SweetAlertDialog.
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText();
    }

    private static File exported(Activity activity, String folder) {
        // The folder is appended directly to the package name, giving <external
        // storage>/<package>/<folder>/rabbena_5.ogg.
        return new File(Environment.getExternalStorageDirectory(), activity.getPackageName() + folder + "/rabbena_5.ogg");
    }

    private static long rawLength(Activity activity) throws Exception {
        // The raw resource's length is the yardstick for a complete copy of the exported file.
        return activity.getResources().openRawResourceFd(R.raw.rabbena_5).getLength();
    }

    @Test
    public void showsTheSongWithABannerAndGoesBack() {
        TuneDetailActivity activity = open("Rabbena", "rabbena_5");

        assertEquals("Rabbena", ((TextView) activity.findViewById(R.id.tv_ringtone_name)).getText().toString());
        assertEquals("3:05", ((TextView) activity.findViewById(R.id.tv_ringtone_duration)).getText().toString());
        // The ad view is expected to be a TextView reading "Ad" in this build.
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText().toString());
        assertFalse(activity.getSupportActionBar().isShowing());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playButtonPreviewsTheSongWithProgressAndStopsIt() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, MainActivityTest.rawUri(context, R.raw.rabbena_5)), new ShadowMediaPlayer.MediaInfo(10000, 0));
        TuneDetailActivity activity = open("Rabbena", "rabbena_5");

        // Same timing as the list preview: at 5000 ms of a 10 s song the whole-second progress is
        // 40.
        activity.playPauseImage.performClick();
        MainActivityTest.idle(5000);
        assertEquals(R.drawable.ic_pause, icon(activity.playPauseImage));
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(40f, activity.progressBar.getProgress(), 0f);

        // The second tap stops playback at once, with no looper time needed, and resets the
        // progress bar to 0.
        activity.playPauseImage.performClick();
        assertNull(activity.mediaPlayer);
        assertEquals(R.drawable.ic_play, icon(activity.playPauseImage));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(0f, activity.progressBar.getProgress(), 0f);
    }

    @Test
    public void likeTogglesTheSongInTheStoredFavourites() {
        TuneDetailActivity rabbena = open("Rabbena", "rabbena_5");
        assertEquals(R.drawable.ic_unfavorite, icon(rabbena.likeImage));
        rabbena.likeImage.performClick();
        assertEquals(R.drawable.ic_favorite, icon(rabbena.likeImage));
        assertEquals("Added to Favorite!", ShadowToast.getTextOfLatestToast());

        TuneDetailActivity mother = open("Mother", "mother_10");
        mother.likeImage.performClick();
        // Favorites are one string: each liked title with the "*@#&" prefix, appended in the order
        // liked.
        assertEquals("*@#&Rabbena*@#&Mother", AppUtils.getFavorites(context));

        rabbena.likeImage.performClick();
        // Unliking removes only that title and its prefix and keeps the others in order.
        assertEquals("*@#&Mother", AppUtils.getFavorites(context));
        assertEquals(R.drawable.ic_unfavorite, icon(rabbena.likeImage));
        assertEquals("Removed from Favorite!", ShadowToast.getTextOfLatestToast());

        // A title inside another favourite's title is a song of its own.
        TuneDetailActivity moth = open("Moth", "mother_10");
        // "Moth" starts unliked though "Mother" contains it, so matching works on whole entries,
        // not substrings.
        assertEquals(R.drawable.ic_unfavorite, icon(moth.likeImage));
        moth.likeImage.performClick();
        assertEquals("*@#&Mother*@#&Moth", AppUtils.getFavorites(context));
        moth.likeImage.performClick();
        assertEquals("*@#&Mother", AppUtils.getFavorites(context));
    }

    @Test
    public void shareSendsTheExportedFileOnceStorageIsAllowed() throws Exception {
        TuneDetailActivity activity = open("Rabbena", "rabbena_5");
        // Without storage permission, share only asks for it with request code 1 and sends
        // nothing.
        activity.shareImage.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A file where the folder should be: the export fails, and nothing is shared.
        File blocker = exported(activity, "/Ringtone").getParentFile();
        blocker.getParentFile().mkdirs();
        assertTrue(blocker.createNewFile());
        // Clears earlier starts so the null check below covers only this click.
        shadowOf(activity).clearNextStartedActivities();
        activity.shareImage.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Could not export the ringtone!", sweetAlertTitle());

        assertTrue(blocker.delete());
        activity.shareImage.performClick();

        // With the blocking file gone, the export succeeds and the copy is as long as the raw
        // resource.
        assertEquals(rawLength(activity), exported(activity, "/Ringtone").length());
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared through a FileProvider whose authority is the package name plus
        // ".fileprovider".
        assertEquals(activity.getPackageName() + ".fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/Ringtone/rabbena_5.ogg"));
    }

    @Test
    public void setsEachDefaultSound() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TuneDetailActivity activity = open("Rabbena", "rabbena_5");
        // Four parallel arrays: index i pairs an option with its sound type, export folder and
        // message.
        int[] options = {R.id.ll_ringtones, R.id.ll_sms_ringtone, R.id.ll_alarm_ringtone};
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        String[] folders = {"/Ringtone", "/Sms", "/Alarm"};
        String[] messages = {"Changed default ringtone", "Changed default notification sound", "Changed default alarm sound"};

        for (int i = 0; i < options.length; i++) {
            activity.findViewById(options[i]).performClick();

            assertEquals(messages[i], sweetAlertTitle());
            // The provider is fresh for this test, so the ith insert is the one made by the ith
            // option.
            ContentValues row = mediaStore.inserted.get(i);
            assertEquals(exported(activity, folders[i]).getAbsolutePath(), row.getAsString(MediaStore.MediaColumns.DATA));
            assertEquals(rawLength(activity), (long) row.getAsLong(MediaStore.MediaColumns.SIZE));
            assertEquals(i == 0, row.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
            assertEquals(i == 1, row.getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
            assertEquals(i == 2, row.getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
            // The default sound is expected at the content URI for the file's path with id i + 1,
            // the id RecordingProvider's insert returned.
            assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUriForPath(row.getAsString(MediaStore.MediaColumns.DATA)), i + 1),
                    RingtoneManager.getActualDefaultRingtoneUri(activity, types[i]));
        }
    }

    @Test
    public void defaultSoundAsksForWriteSettingsThenForStorage() {
        // MODE_ERRORED means the app may not write settings, so choosing a default sound shows an
        // alert first.
        allowWriteSettings(AppOpsManager.MODE_ERRORED);
        TuneDetailActivity activity = open("Rabbena", "rabbena_5");
        activity.findViewById(R.id.ll_alarm_ringtone).performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Set Ringtone!", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // The positive button should open the write-settings screen for this package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle(0) lets the dialog's dismissal run before it is checked.
        MainActivityTest.idle(0);
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        // With settings allowed but storage still not granted, the storage request (code 1) comes
        // next and nothing reaches MediaStore.
        allowWriteSettings(AppOpsManager.MODE_ALLOWED);
        activity.findViewById(R.id.ll_ringtones).performClick();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(mediaStore.inserted.isEmpty());
    }

    @Test
    public void contactRingtoneGoesToThePickedContact() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TuneDetailActivity activity = open("Rabbena", "rabbena_5");
        activity.contactRingtoneLayout.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The contacts request is code 2 and lists WRITE_CONTACTS before READ_CONTACTS.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS}, request.requestedPermissions);

        grant(Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS);
        activity.contactRingtoneLayout.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The contact pick uses request code 1 for its activity result, a separate numbering from
        // the permission request codes.
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());

        // A cancelled pick changes nothing.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertTrue(contacts.updated.isEmpty());

        // Contact id 7; the provider's query answers with that id, the name "Amina" and 1.
        Uri picked = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        // This is the only insert in the test: the copy exported to the "/RingtoneContact" folder.
        ContentValues row = mediaStore.inserted.get(0);
        File copy = new File(row.getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(copy.getPath().endsWith("/RingtoneContact/rabbena_5.ogg"));
        assertEquals(rawLength(activity), copy.length());
        assertEquals(copy.length(), (long) row.getAsLong(MediaStore.MediaColumns.SIZE));
        // The picked contact's URI is updated with its CUSTOM_RINGTONE set to the copy's media URI
        // with id 1.
        assertEquals(picked, contacts.updatedUris.get(0));
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUriForPath(copy.getPath()), 1).toString(),
                contacts.updated.get(0).getAsString(ContactsContract.RawContacts.CUSTOM_RINGTONE));
        // The name in the message comes from the stubbed contact query.
        assertEquals("Successfully assigned ringtone to: Amina", sweetAlertTitle());
    }

    @Test
    public void permissionResultsAreToldInToasts() {
        TuneDetailActivity activity = open("Rabbena", "rabbena_5");
        int[] granted = {PackageManager.PERMISSION_GRANTED};
        int[] denied = {PackageManager.PERMISSION_DENIED};

        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, granted);
        assertEquals("Permission granted to acces External storage", ShadowToast.getTextOfLatestToast());
        // Empty permission and result arrays count as denied.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals("Permission denied to read your External storage", ShadowToast.getTextOfLatestToast());
        // One granted result for code 2 is enough for the granted toast, and one denied result
        // gives the denied toast.
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_CONTACTS}, granted);
        assertEquals("Permission granted to acces Write Contacts!", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_CONTACTS}, denied);
        assertEquals("Permission denied to Write Contacts!", ShadowToast.getTextOfLatestToast());
    }
}
