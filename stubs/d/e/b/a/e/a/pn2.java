// Stand-in for Google Mobile Ads' ad request builder; a(String) adds a test device id.
package d.e.b.a.e.a;

public final class pn2 {

    public void a(String testDevice) {
    }
}
