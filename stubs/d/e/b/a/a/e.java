// Stand-in for Google Mobile Ads' banner ad request and its builder.
package d.e.b.a.a;

import d.e.b.a.e.a.pn2;

public final class e {

    public e(a_2 builder) {
    }

    public static final class a_2 {
        public final pn2 a = new pn2();
    }
}
