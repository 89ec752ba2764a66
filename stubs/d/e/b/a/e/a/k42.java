// Stand-in for a Play services internal value type that StringUtils stores in a map.
package d.e.b.a.e.a;

public class k42 {
}
