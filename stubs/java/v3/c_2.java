// Stand-in for datatransport's SchedulerConfig.ConfigValue: the upload delay, the longest delay allowed and the
// flags of one priority.
package v3;

import java.util.Set;

public final class c_2 {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set flags;

    public c_2(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
