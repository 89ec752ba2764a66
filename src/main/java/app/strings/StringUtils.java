/*
 * Small static helpers that build strings with StringBuilder or +, plus a few unrelated ones. One
 * wraps a binder read from a Parcel. One builds a RemoteException after passing the details to
 * d_2.b. One puts a value into a LinkedHashMap after two d_2.a calls. None of them keeps state, so
 * they can be called in any order.
 */
package app.strings;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;

import d.e.b.a.b.l.d_2;
import d.e.b.a.e.a.k42;

import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

public class StringUtils {
    /**
     * String.valueOf turns null into "null", so a null str counts as 4. Example: ("abc", 2) gives
     * 5.
     */
    public static int sumLength(String str, int extra) {
        return String.valueOf(str).length() + extra;
    }

    /**
     * The returned exception has no message and no cause; message and thrown reach only d_2.b.
     */
    public static RemoteException createRemoteException(String message, Throwable thrown) {
        d_2.b(message, thrown);
        return new RemoteException();
    }

    public static IObjectWrapper readBinderFromParcel(Parcel parcel) {
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The parcel is recycled once the binder is read, so the caller must not use it
        // afterwards.
        parcel.recycle();
        return result;
    }

    /**
     * capacity is only the starting size, not a limit, and a negative one throws. Example: (16,
     * "id=", 7) gives "id=7".
     */
    public static String concatWithCapacity(int capacity, String str, int number) {
        return new StringBuilder(capacity).append(str).append(number).toString();
    }

    public static String concatWithCapacity(int capacity, String str, int number, String str2, int number2) {
        return new StringBuilder(capacity).append(str).append(number).append(str2).append(number2).toString();
    }

    public static String concatWithCapacity(int capacity, String str, String str2) {
        return new StringBuilder(capacity).append(str).append(str2).toString();
    }

    public static String concatWithCapacity(int capacity, String str, String str2, String str3) {
        return new StringBuilder(capacity).append(str).append(str2).append(str3).toString();
    }

    public static String appendViewState(RecyclerView recyclerView, StringBuilder sb) {
        // Each object is appended through its toString, so a null adapter or layout manager
        // appears as "null".
        sb.append(" ").append(recyclerView).append(", adapter:").append(recyclerView.getAdapter())
                .append(", layout:").append(recyclerView.getLayoutManager()).append(", context:").append(recyclerView.getContext());
        return sb.toString();
    }

    public static String concatFragment(String str, Fragment fragment, String str2) {
        // A null fragment or string appears as "null" in the result.
        return str + fragment + str2;
    }

    public static String concat(String str, String str2) {
        return str + str2;
    }

    public static String concat(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    /**
     * sb is changed in place and also returned as a String, so the caller's builder keeps the
     * appended text.
     */
    public static String appendParserPosition(XmlPullParser xmlPullParser, StringBuilder sb, String str) {
        sb.append(xmlPullParser.getPositionDescription());
        sb.append(str);
        return sb.toString();
    }

    /**
     * Unlike the concat helpers, this returns the builder itself so the caller can keep appending.
     */
    public static StringBuilder buildStringBuilder(int capacity, String str, String str2, String str3, String str4) {
        return new StringBuilder(capacity).append(str).append(str2).append(str3).append(str4);
    }

    /**
     * Uses the default capacity; a null str is appended as "null".
     */
    public static StringBuilder newStringBuilder(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * Both d_2.a calls run before the put. Only entryValue is stored, under key. A repeated key
     * keeps its insertion position and gets the new value.
     */
    public static void putValidatedEntry(String checkedText, String checkedTextMessage, k42 checkedValue, String checkedValueMessage, LinkedHashMap linkedHashMap, String key, k42 entryValue) {
        d_2.a(checkedText, checkedTextMessage);
        d_2.a(checkedValue, checkedValueMessage);
        linkedHashMap.put(key, entryValue);
    }
}
