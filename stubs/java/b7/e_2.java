// Stand-in for UMP's ConsentRequestParameters (minified e): a = tag for under age of consent, b = debug settings,
// c = ad mob app id.
package b7;

public final class e_2 {
    public boolean a;
    public Object b;
    public String c;
}
