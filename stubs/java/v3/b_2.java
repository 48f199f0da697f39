// Stand-in for datatransport's SchedulerConfig: the clock and the config of each priority.
package v3;

import java.util.Map;

public final class b_2 {
    public final y3.a_2 clock;
    public final Map values;

    public b_2(y3.a_2 clock, Map values) {
        this.clock = clock;
        this.values = values;
    }
}
