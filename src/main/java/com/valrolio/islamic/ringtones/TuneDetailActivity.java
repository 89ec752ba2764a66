/*
 * Plays one bundled song passed in the intent and lets the user mark it favorite, share it, or set
 * it as the ringtone, notification sound, alarm or a contact's ringtone. The setting options check
 * the Write Settings permission, then storage, plus contacts for the contact option, and ask for
 * what is missing instead of acting. Each export copies the song's raw resource into a folder
 * named after the package on external storage. Setting a sound then replaces the file's MediaStore
 * row and hands the new URI to RingtoneManager or to the picked contact. Playback keeps at most
 * one MediaPlayer in a field; a handler polls its progress each second, and stopPlayback releases
 * it and resets the controls.
 */
package com.valrolio.islamic.ringtones;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valrolio.islamic.ringtones.islamic_songs.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jackandphantom.circularprogressbar.CircleProgressbar;

import app.main.model.Song;
import app.main.util.AppUtils;
import app.main.util.MediaUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class TuneDetailActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener {

    /**
     * Indexed by the type number that the option handlers pass: 0 for ringtone, 2 for
     * notification, 3 for alarm. This matches the type checks in applyAsDefaultSound.
     */
    public static String[] folderNames = {
            "/Ringtone",
            "/Contact",
            "/Sms",
            "/Alarm"};

    public ImageView backImage;
    public ImageView playPauseImage;
    public ImageView likeImage;
    public ImageView shareImage;
    public CircleProgressbar progressBar;
    public TextView nameText;
    public TextView durationText;

    public LinearLayout ringtonesLayout;
    public LinearLayout contactRingtoneLayout;
    public LinearLayout smsRingtoneLayout;
    public LinearLayout alarmRingtoneLayout;

    /**
     * Read from the "extra_song_item" extra in onCreate. The title, duration, favorites, playback
     * and every export all read it, so the activity needs that extra to be present.
     */
    public Song songItem;
    /**
     * Null whenever nothing is playing. playSong sets it and stopPlayback clears it, which is what
     * the play/pause toggle and onCompletion test.
     */
    public MediaPlayer mediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tune_detail);

        this.songItem = (Song) getIntent().getSerializableExtra("extra_song_item");

        getSupportActionBar().hide();

        backImage = findViewById(R.id.iv_back);
        playPauseImage = findViewById(R.id.iv_play_pause);
        progressBar = findViewById(R.id.circularProgress);
        likeImage = findViewById(R.id.iv_like);
        shareImage = findViewById(R.id.iv_share);
        nameText = findViewById(R.id.tv_ringtone_name);
        durationText = findViewById(R.id.tv_ringtone_duration);

        ringtonesLayout = findViewById(R.id.ll_ringtones);
        contactRingtoneLayout = findViewById(R.id.ll_contact_ringtone);
        smsRingtoneLayout = findViewById(R.id.ll_sms_ringtone);
        alarmRingtoneLayout = findViewById(R.id.ll_alarm_ringtone);

        ringtonesLayout.setOnClickListener(optionClickListener);
        contactRingtoneLayout.setOnClickListener(optionClickListener);
        smsRingtoneLayout.setOnClickListener(optionClickListener);
        alarmRingtoneLayout.setOnClickListener(optionClickListener);
        backImage.setOnClickListener(optionClickListener);

        nameText.setText(songItem.title);

        durationText.setText(MediaUtils.formatDuration(this, songItem.getDurationSeconds()));

        playPauseImage.setOnClickListener(playPauseListener);
        shareImage.setOnClickListener(likeShareListener);
        likeImage.setOnClickListener(likeShareListener);

        // Runs after likeImage is found and songItem is read, since it needs both.
        updateFavoriteIcon();

        AdView adView = findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("EC7D4A2303F0A3F7A3BCD5EB6C5D7867");
        adView.loadAd(adRequestBuilder.build());
    }

    // click listener for like and share
    public View.OnClickListener likeShareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches by view id. Share exports a fresh copy of the song and sends it. Like
            // toggles the title in the stored favorites string.
            switch (v.getId()) {
                case R.id.iv_share:
                    if (AppUtils.hasStoragePermission(TuneDetailActivity.this)) {
                        // Each share rewrites the song into the /Ringtone folder (type 0),
                        // overwriting any earlier copy there. An empty path means the copy threw.
                        String filePath = getSongFilePath(TuneDetailActivity.this, 0);
                        if (filePath.isEmpty()) {
                            showError("Could not export the ringtone!");
                            break;
                        }
                        Context mContext = TuneDetailActivity.this;
                        File mFile = new File(filePath);

                        Intent intentShareFile = new Intent(Intent.ACTION_SEND);
                        Uri uri = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intentShareFile.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".fileprovider", mFile);
                        } else {
                            uri = Uri.parse("file://" + mFile.getAbsolutePath());
                        }
                        intentShareFile.putExtra(Intent.EXTRA_STREAM, uri);
                        intentShareFile.setType("audio/*");

                        mContext.startActivity(intentShareFile);
                    } else {
                        AppUtils.requestStoragePermission(TuneDetailActivity.this);
                    }
                    break;

                case R.id.iv_like:
                    String songName = songItem.title;
                    // Favorites are one stored string, with each title prefixed by "*@#&". For
                    // example, adding "A" then "B" gives "*@#&A*@#&B", and removing "A" leaves
                    // "*@#&B". A title is matched whole, between two "*@#&" or the end.
                    String favorites = AppUtils.getFavorites(TuneDetailActivity.this);

                    // Remove Song from favorites
                    if ((favorites + "*@#&").contains("*@#&" + songName + "*@#&")) {
                        // Appending a separator lets the last title match too. For example, with
                        // "*@#&A*@#&B" and title "B", the appended string "*@#&A*@#&B*@#&" becomes
                        // "*@#&A*@#&" after the replace, and the line below trims it to "*@#&A".
                        String updatedFavorites = (favorites + "*@#&").replace("*@#&" + songName + "*@#&", "*@#&");
                        // Drops the four-character separator that was appended above.
                        updatedFavorites = updatedFavorites.substring(0, updatedFavorites.length() - 4);
                        AppUtils.saveFavorites(TuneDetailActivity.this, updatedFavorites);
                        // updateFavoriteIcon rereads the stored string, so it has to run after
                        // saveFavorites.
                        updateFavoriteIcon();
                        Toast.makeText(TuneDetailActivity.this, "Removed from Favorite!", Toast.LENGTH_SHORT).show();
                    } else {
                        //Add Song to favorites
                        String updatedFavorites = favorites + "*@#&" + songName;
                        AppUtils.saveFavorites(TuneDetailActivity.this, updatedFavorites);
                        updateFavoriteIcon();
                        Toast.makeText(TuneDetailActivity.this, "Added to Favorite!", Toast.LENGTH_SHORT).show();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    public final void updateFavoriteIcon() {
        String favorites = AppUtils.getFavorites(TuneDetailActivity.this);
        String songName = songItem.title;

        // Uses the same whole-title test as the like handler. For example, with favorites "*@#&AB"
        // and title "A", the text "*@#&AB*@#&" doesn't contain "*@#&A*@#&", so "A" shows as not
        // favorite.
        if ((favorites + "*@#&").contains("*@#&" + songName + "*@#&")) {
            // This song is already favorite
            likeImage.setImageResource(R.drawable.ic_favorite);
        } else {
            // This song is not favorite
            likeImage.setImageResource(R.drawable.ic_unfavorite);
        }
    }

    /**
     * Shown when an option is tapped without the Write Settings permission. OK opens the system
     * page for granting it, and Cancel only dismisses. Nothing retries afterwards, so the user
     * taps the option again once it is granted.
     */
    public final void showWriteSettingsDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(TuneDetailActivity.this, R.style.AlertDialogTheme);
        builder.setTitle("Set Ringtone!");
        builder.setMessage("Ringtone make requires permission to 'Write' Settings' in order to set your ringtones.\nAfter granting permission, try setting your ringtone again.");

        DialogInterface.OnClickListener okClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Open the system screen to grant WRITE_SETTINGS to this app
                Activity activity = TuneDetailActivity.this;
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The "package:" URI points the system page at this app rather than at a list of
                // apps.
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
            }
        };
        builder.setPositiveButton("OK", okClickListener);

        DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        builder.setNegativeButton("CANCEL", cancelClickListener);
        builder.create().show();
    }

    // Each option needs WRITE_SETTINGS first, then storage permission
    public View.OnClickListener optionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Back simply calls onBackPressed. The three default-sound options differ only in the
            // type passed (0, 2, 3). The contact option adds a contacts permission check and then
            // defers the work to onActivityResult.
            switch (view.getId()) {
                case R.id.iv_back:
                    onBackPressed();
                    break;

                case R.id.ll_alarm_ringtone:
                    if (MediaUtils.hasWriteSettingsPermission(TuneDetailActivity.this)) {
                        if (AppUtils.hasStoragePermission(TuneDetailActivity.this)) {
                            applyDefaultSound(TuneDetailActivity.this, 3);
                        } else {
                            AppUtils.requestStoragePermission(TuneDetailActivity.this);
                        }
                    } else {
                        promptWriteSettings(TuneDetailActivity.this);
                    }
                    break;

                case R.id.ll_contact_ringtone:
                    if (MediaUtils.hasWriteSettingsPermission(TuneDetailActivity.this)) {
                        if (AppUtils.hasStoragePermission(TuneDetailActivity.this)) {
                            if (AppUtils.hasContactsPermissions(TuneDetailActivity.this)) {
                                // The picker result returns to onActivityResult with request code
                                // 1, and the contact ringtone is written there.
                                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                startActivityForResult(intent, 1);
                            } else {
                                // Request code 2 matches the contacts branch of
                                // onRequestPermissionsResult. Granting only shows a toast, so the
                                // user taps the option again.
                                ActivityCompat.requestPermissions(
                                        TuneDetailActivity.this,
                                        new String[]{Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS},
                                        2
                                );
                            }
                        } else {
                            AppUtils.requestStoragePermission(TuneDetailActivity.this);
                        }
                    } else {
                        promptWriteSettings(TuneDetailActivity.this);
                    }
                    break;

                case R.id.ll_ringtones:
                    if (MediaUtils.hasWriteSettingsPermission(TuneDetailActivity.this)) {
                        if (AppUtils.hasStoragePermission(TuneDetailActivity.this)) {
                            applyDefaultSound(TuneDetailActivity.this, 0);
                        } else {
                            AppUtils.requestStoragePermission(TuneDetailActivity.this);
                        }
                    } else {
                        promptWriteSettings(TuneDetailActivity.this);
                    }
                    break;

                case R.id.ll_sms_ringtone:
                    if (MediaUtils.hasWriteSettingsPermission(TuneDetailActivity.this)) {
                        if (AppUtils.hasStoragePermission(TuneDetailActivity.this)) {
                            applyDefaultSound(TuneDetailActivity.this, 2);
                        } else {
                            AppUtils.requestStoragePermission(TuneDetailActivity.this);
                        }
                    } else {
                        promptWriteSettings(TuneDetailActivity.this);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Builds the path from external storage, the package name, the type's folder and the song's
     * ogg file name. For example, type 3 writes to <storage>/<package>/Alarm/<ogg name>,
     * overwriting an earlier copy.
     */
    public final void applyAsDefaultSound(int type) {
        String folderName = folderNames[type];
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String appName = getPackageName();
        File dir = new File(dirPath + "/" + appName + folderName);
        // If the folder can't be made, opening the output stream below throws and the catch shows
        // that message.
        dir.mkdirs();

        try {
            File outFile = new File(dir, songItem.getOggFileName());
            // The file must be fully written and closed before outFile.length() is read for SIZE
            // below, or the recorded size could be short. Both streams are closed on error too.
            try (FileOutputStream fileOutputStream = new FileOutputStream(outFile);
                 InputStream inputStream = TuneDetailActivity.this.getResources().openRawResource(songItem.getResourceId(TuneDetailActivity.this))) {
                MediaUtils.copyStream(inputStream, fileOutputStream);
                fileOutputStream.flush();
            }

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, outFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, songItem.fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.MediaColumns.SIZE, outFile.length());
            values.put(MediaStore.Audio.Media.ARTIST, "");
            // Exactly one of these three flags is true for types 0, 2 and 3, which marks the file
            // as the matching kind of sound.
            values.put(MediaStore.Audio.Media.IS_RINGTONE, type == 0);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == 2);
            values.put(MediaStore.Audio.Media.IS_ALARM, type == 3);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

            Uri uri = MediaStore.Audio.Media.getContentUriForPath(outFile.getAbsolutePath());
            // Deleting any row whose DATA equals this path before inserting means repeated use
            // leaves a single MediaStore row for the file.
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + outFile.getAbsolutePath() + "\"", null);
            Uri newUri = getContentResolver().insert(uri, values);
            // Type 2 maps to notification and 3 to alarm; anything else, here 0, maps to ringtone.
            // For example, type 2 gives TYPE_NOTIFICATION and IS_NOTIFICATION true above.
            int ringtoneType = type == 2 ? RingtoneManager.TYPE_NOTIFICATION
                    : type == 3 ? RingtoneManager.TYPE_ALARM : RingtoneManager.TYPE_RINGTONE;
            // Writing the system default needs the Write Settings permission that the option
            // handler checked before calling.
            RingtoneManager.setActualDefaultRingtoneUri(this, ringtoneType, newUri);

            if (type == 0) {
                showInfo("Changed default ringtone");
            } else if (type == 2) {
                showInfo("Changed default notification sound");
            } else if (type == 3) {
                showInfo("Changed default alarm sound");
            }
        } catch (Exception e) {
            e.printStackTrace();
            showError(e.getMessage());
        }
    }

    /**
     * stopPlayback runs first, so any earlier player is released and the controls are reset before
     * a new one is built. prepare blocks until the file is ready; start and progress polling
     * follow. Any exception is ignored, leaving the controls as stopPlayback set them.
     */
    public final void playSong(Song song) {
        try {
            stopPlayback();
            Uri songUri = song.getUri(this);
            mediaPlayer = new MediaPlayer();
            // Lets onCompletion reset the controls when the song ends.
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setDataSource(getApplicationContext(), songUri);
            mediaPlayer.prepare();
            mediaPlayer.start();
            startProgressUpdates();
            playPauseImage.setImageResource(R.drawable.ic_pause);
            progressBar.setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
    }

    public Handler progressHandler = new Handler();
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself every 1000 ms only while the player exists and is playing, so the
            // chain stops by itself after a stop or at the end. The percentage comes from
            // MediaUtils.percentOf of the position and the duration, both in milliseconds.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    int progress = MediaUtils.percentOf(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                    progressBar.setProgress(progress);
                    progressHandler.postDelayed(this, 1000);
                }
            }
        }
    };

    public void startProgressUpdates() {
        // Removing the pending run first keeps a single update chain, even when playSong runs
        // again. The first update comes after 100 ms.
        progressHandler.removeCallbacks(progressUpdater);
        progressHandler.postDelayed(progressUpdater, 100);
    }

    public View.OnClickListener playPauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Tapping while playing stops and releases the player rather than pausing it, so the
            // next tap plays from the beginning.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                stopPlayback();
            } else {
                playSong(songItem);
            }
        }
    };

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (this.mediaPlayer != null) {
            progressHandler.removeCallbacks(progressUpdater);
            // Releases the finished player and puts the play icon and the hidden, zeroed progress
            // back.
            stopPlayback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops and releases the audio.
        stopPlayback();
    }

    /**
     * Also works when no player exists; the handler, progress and icon are reset either way, so
     * callers can use it as a plain UI reset.
     */
    public final void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        progressHandler.removeCallbacks(progressUpdater);
        progressBar.setProgress(0);
        playPauseImage.setImageResource(R.drawable.ic_play);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

        // Code 2 is the contacts request made by the contact option, and code 1 shows the storage
        // messages. In both cases only the first result decides which toast appears.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission granted to acces External storage", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();

                }
                break;
            case 2:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission granted to acces Write Contacts!", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(this, "Permission denied to Write Contacts!", Toast.LENGTH_SHORT).show();

                }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 here is the contact picker started by the contact option. It is a
        // separate channel from permission request code 1.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Uri result = data.getData();
                // The last segment of the picked contact's URI is used below as the RAW_CONTACT_ID
                // value.
                String id = result.getLastPathSegment();

                String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                String appName = getPackageName();
                // Contact ringtones go to their own "RingtoneContact" folder, not to a folderNames
                // entry, so they never overwrite the default-sound copies.
                File dir = new File(dirPath + "/" + appName + "/RingtoneContact");
                dir.mkdirs();

                try {
                    File outFile = new File(dir, songItem.getOggFileName());
                    try (FileOutputStream fileOutputStream = new FileOutputStream(outFile);
                         InputStream inputStream = TuneDetailActivity.this.getResources().openRawResource(songItem.getResourceId(TuneDetailActivity.this))) {
                        MediaUtils.copyStream(inputStream, fileOutputStream);
                        fileOutputStream.flush();
                    }

                    ContentValues values2 = new ContentValues();
                    values2.put(MediaStore.MediaColumns.DATA, outFile.getAbsolutePath());
                    values2.put(MediaStore.MediaColumns.TITLE, songItem.fileName);
                    values2.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                    values2.put(MediaStore.MediaColumns.SIZE, outFile.length());
                    values2.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
                    values2.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    values2.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values2.put(MediaStore.Audio.Media.IS_ALARM, false);
                    values2.put(MediaStore.Audio.Media.IS_MUSIC, false);

                    Uri uri = MediaStore.Audio.Media.getContentUriForPath(outFile.getAbsolutePath());
                    // As in applyAsDefaultSound, the old row for this path is deleted before
                    // inserting, so the file has one MediaStore entry.
                    getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + outFile.getAbsolutePath() + "\"", null);
                    Uri newUri = getContentResolver().insert(uri, values2);

                    // get the id and name of the picked contact
                    ContentResolver cr = getContentResolver();
                    // Reads the picked contact's id and display name; the id builds the row to
                    // update and the name goes into the success message.
                    Cursor cursor = cr.query(result, new String[]{
                            ContactsContract.Contacts._ID,
                            ContactsContract.Contacts.DISPLAY_NAME,
                            ContactsContract.Contacts.HAS_PHONE_NUMBER
                    }, null, null, null);
                    if (cursor.moveToFirst()) {
                        String theName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                        try {
                            // Set the contact's custom ringtone
                            Uri contactUri = Uri.withAppendedPath(
                                    ContactsContract.Contacts.CONTENT_URI,
                                    cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID))
                            );
                            ContentValues values = new ContentValues();
                            values.put(ContactsContract.Data.RAW_CONTACT_ID, id);
                            values.put(ContactsContract.RawContacts.CUSTOM_RINGTONE, newUri.toString());
                            // Stores the new media URI as the contact's custom ringtone on the row
                            // built from Contacts.CONTENT_URI plus its _ID.
                            getContentResolver().update(contactUri, values, null, null);

                            // Report your records update
                            showInfo("Successfully assigned ringtone to: " + theName);
                        } catch (Exception e) {
                            showError(e.getMessage());
                        }
                    } else {
                        // This message could be more informative to the user
                        Toast.makeText(this, "", Toast.LENGTH_LONG).show();
                    }
                    cursor.close();
                } catch (Exception e) {
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * showError and showInfo differ only in the alert type passed to SweetAlertDialog.
     */
    public final void showError(String message) {
        SweetAlertDialog warning = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
        warning.setTitleText(message);
        warning.show();
    }

    public final void showInfo(String message) {
        SweetAlertDialog success = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        success.setTitleText(message);
        success.show();
    }

    /**
     * Performs the same copy as applyAsDefaultSound but registers nothing. It returns the written
     * file's absolute path, or an empty string on any exception, which the share handler checks
     * for.
     */
    public final String exportSongFile(int type) {
        String folderName = folderNames[type];
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String appName = getPackageName();
        File dir = new File(dirPath + "/" + appName + folderName);
        dir.mkdirs();

        try {
            File outFile = new File(dir, songItem.getOggFileName());
            try (FileOutputStream fileOutputStream = new FileOutputStream(outFile);
                 InputStream inputStream = TuneDetailActivity.this.getResources().openRawResource(songItem.getResourceId(this))) {
                MediaUtils.copyStream(inputStream, fileOutputStream);
                fileOutputStream.flush();
            }

            return outFile.getAbsolutePath();
        } catch (Exception ex) {
            ex.printStackTrace();

            return "";
        }
    }

    /**
     * These static helpers only forward to instance methods; the click listeners call them with
     * TuneDetailActivity.this.
     */
    public static String getSongFilePath(TuneDetailActivity tuneDetailActivity, int type) {
        return tuneDetailActivity.exportSongFile(type);
    }

    public static void promptWriteSettings(TuneDetailActivity tuneDetailActivity) {
        tuneDetailActivity.showWriteSettingsDialog();
    }

    public static void applyDefaultSound(TuneDetailActivity tuneDetailActivity, int type) {
        tuneDetailActivity.applyAsDefaultSound(type);
    }
}
