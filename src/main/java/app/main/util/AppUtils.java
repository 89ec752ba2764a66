/*
 * Keeps the app's runtime permission checks and its favorites text. The permission checks ask
 * ContextCompat about the given activity, and the requests go through ActivityCompat. The
 * favorites are one string in a private SharedPreferences file named "favorites", under a key of
 * the same name. Only saveFavorites writes it and only getFavorites reads it, so the two must keep
 * the same file and key.
 */
package app.main.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Holds the app's permission and favorites helpers.
 */
public class AppUtils {

    /**
     * Storage permission, asked for with request code 1.
     */
    public static boolean hasStoragePermission(Activity activity) {
        // Any result other than PERMISSION_GRANTED, such as PERMISSION_DENIED, gives false.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestStoragePermission(Activity activity) {
        // The request runs asynchronously, and its outcome reaches the activity's
        // onRequestPermissionsResult with request code 1.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /**
     * The stored favorites string, "" until one is stored.
     */
    public static String getFavorites(Context context) {
        // Uses the same file name and key as saveFavorites, so both always see the same value.
        return context.getSharedPreferences("favorites", Context.MODE_PRIVATE).getString("favorites", "");
    }

    public static void saveFavorites(Context context, String favorites) {
        // apply() changes the in-memory value at once and writes to disk in the background, so a
        // getFavorites call straight after it already returns the new string.
        context.getSharedPreferences("favorites", Context.MODE_PRIVATE).edit().putString("favorites", favorites).apply();
    }

    /**
     * Both contacts permissions, asked for with request code 2.
     */
    public static boolean hasContactsPermissions(Activity activity) {
        // Both permissions must be granted; if the first is missing, && skips the second check.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }
}
