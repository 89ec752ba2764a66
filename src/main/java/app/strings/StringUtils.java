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

/**
 * Static string and builder helpers; each returns a new String or hands back the builder it was
 * given.
 */
public class StringUtils {
    /**
     * String.valueOf turns null into "null", so sumLength(null, 2) is 6, not 2.
     */
    public static int sumLength(String str, int i) {
        return String.valueOf(str).length() + i;
    }

    /**
     * The returned exception has no message and no cause; str and th reach only d_2.b.
     */
    public static RemoteException createRemoteException(String str, Throwable th) {
        d_2.b(str, th);
        return new RemoteException();
    }

    /**
     * The parcel is recycled before returning, so callers must not read from it afterwards.
     */
    public static IObjectWrapper readBinderFromParcel(Parcel parcel) {
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return result;
    }

    /**
     * i is only the starting capacity, not a limit, and a negative i throws. Example: (16, "id=",
     * 7) gives "id=7".
     */
    public static String concatWithCapacity(int i, String str, int i2) {
        return new StringBuilder(i).append(str).append(i2).toString();
    }

    public static String concatWithCapacity5(int i, String str, int i2, String str2, int i3) {
        return new StringBuilder(i).append(str).append(i2).append(str2).append(i3).toString();
    }

    public static String concatWithCapacity3(int i, String str, String str2) {
        return new StringBuilder(i).append(str).append(str2).toString();
    }

    public static String concatWithCapacity4(int i, String str, String str2, String str3) {
        return new StringBuilder(i).append(str).append(str2).append(str3).toString();
    }

    /**
     * Appends to the caller's builder, so sb is changed as well as returned.
     */
    public static String appendViewState(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(" ").append(recyclerView).append(", adapter:").append(recyclerView.getAdapter())
                .append(", layout:").append(recyclerView.getLayoutManager()).append(", context:").append(recyclerView.getContext());
        return sb.toString();
    }

    public static String concatFragment(String str, Fragment fragment, String str2) {
        return str + fragment + str2;
    }

    /**
     * A null argument comes out as the text "null".
     */
    public static String concat(String str, String str2) {
        return str + str2;
    }

    public static String concat3(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    public static String appendParserPosition(XmlPullParser xmlPullParser, StringBuilder sb, String str) {
        sb.append(xmlPullParser.getPositionDescription());
        sb.append(str);
        return sb.toString();
    }

    public static StringBuilder buildStringBuilder(int i, String str, String str2, String str3, String str4) {
        return new StringBuilder(i).append(str).append(str2).append(str3).append(str4);
    }

    public static StringBuilder newStringBuilder(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * Both d_2.a calls run before the put. Only entryValue is stored, under str4. A repeated key
     * keeps its insertion position and gets the new value.
     */
    public static void putValidatedEntry(String str, String str2, k42 checkedValue, String str3, LinkedHashMap linkedHashMap, String str4, k42 entryValue) {
        d_2.a(str, str2);
        d_2.a(checkedValue, str3);
        linkedHashMap.put(str4, entryValue);
    }
}
