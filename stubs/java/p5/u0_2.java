// Stand-in for UMP's ConsentInformation provider: get() = the one ConsentInformation.
package p5;

public final class u0_2 {
    private final y0_2 information = new y0_2();

    public y0_2 get() {
        return information;
    }
}
