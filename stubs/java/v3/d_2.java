// Stand-in for datatransport's SchedulerConfig.Builder: the clock and the config of each priority.
package v3;

import java.util.HashMap;

public final class d_2 {
    public Object clock;
    public Object values = new HashMap();
}
