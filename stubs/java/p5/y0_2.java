// Stand-in for UMP's ConsentInformation implementation (minified y0), the one that AdManager holds:
// b = consent client, d = lock, f = update requested, h = last request's parameters.
package p5;

public final class y0_2 extends ConsentInformation {
    public final c1_2 b = new c1_2();
    public final Object d = new Object();
    public boolean f;
    public b7.e_2 h;
}
