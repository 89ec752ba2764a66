// Stand-in for Google Mobile Ads' ad listener: H() is called when an ad is closed.
package d.e.b.a.a;

public abstract class c_2 {

    public void H() {
    }
}
