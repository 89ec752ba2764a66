// Stand-in for the library interface that MainActivityAdListener implements; no member is called.
package d.c.a.h;

public interface d_2 {
}
