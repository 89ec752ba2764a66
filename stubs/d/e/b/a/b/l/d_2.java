// Stand-in for Play services' internal checks and logging that StringUtils calls.
package d.e.b.a.b.l;

import android.util.Log;

public final class d_2 {

    public static void a(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
    }

    public static void b(String message, Throwable thrown) {
        Log.e("Ads", message, thrown);
    }
}
