// Stand-in for Google Mobile Ads' ad request, built from a pn2 builder.
package d.e.b.a.e.a;

public final class mn2 {

    public mn2(pn2 builder) {
    }
}
