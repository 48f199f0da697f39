// Stand-in for UMP's ConsentInformation implementation, the one that AdManager holds: its consent client, its lock,
// whether an update was requested and the last request's parameters.
package p5;

public final class y0_2 extends ConsentInformation {
    public final c1_2 consentClient = new c1_2();
    public final Object lock = new Object();
    public boolean updateRequested;
    public b7.e_2 requestParameters;
}
