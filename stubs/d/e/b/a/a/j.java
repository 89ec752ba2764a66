// Stand-in for Google Mobile Ads' interstitial ad: a request loads it at once once an ad unit id
// is set; showing it uses it up and reports it closed at once.
package d.e.b.a.a;

import android.content.Context;

import d.e.b.a.e.a.mn2;

public final class j {

    public final a_2 a = new a_2();

    public j(Context context) {
    }

    public void a(String adUnitId) {
        a.adUnitId = adUnitId;
    }

    public void a(c_2 listener) {
        a.listener = listener;
    }

    public static final class a_2 {
        String adUnitId;
        c_2 listener;
        boolean loaded;

        public void a(mn2 request) {
            loaded = adUnitId != null;
        }

        public boolean b() {
            return loaded;
        }

        public void c() {
            loaded = false;
            if (listener != null) {
                listener.H();
            }
        }
    }
}
