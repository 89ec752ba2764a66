// Stand-in for Google Mobile Ads' initializer: there is no ad service to start here.
package d.e.b.a.e.a;

import android.content.Context;

public final class tn2 {

    private static final tn2 instance = new tn2();

    public static tn2 c() {
        return instance;
    }

    public void a(Context context, String appId, Object listener) {
    }
}
