// Stand-in for datatransport's SchedulerConfig.Builder: A = the clock, B = the config of each priority.
package v3;

import java.util.HashMap;

public final class d_2 {
    public Object A;
    public Object B = new HashMap();
}
