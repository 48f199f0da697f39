// Stand-in for datatransport's SchedulerConfig.ConfigValue.Builder (kind 16): the delta, the longest delay allowed
// and the flags to build with.
package e;

import java.util.Set;

public final class e_2 {
    public final int kind;
    public long delta;
    public long maxAllowedDelay;
    public Set flags;

    public e_2(int kind) {
        this.kind = kind;
    }

    public final v3.c_2 build() {
        // Unlike datatransport, unset longs pass.
        if (flags == null) {
            throw new IllegalStateException("Missing required properties: flags");
        }
        return new v3.c_2(delta, maxAllowedDelay, flags);
    }
}
