// Stand-in for datatransport's SchedulerConfig.ConfigValue.Builder (merged under e.e in the app's build, kind 16):
// z = delta, A = max allowed delay, B = flags, o = build.
package e;

import java.util.Set;

public final class e_2 {
    public final int kind;
    public long z;
    public long A;
    public Object B;

    public e_2(int kind) {
        this.kind = kind;
    }

    public final v3.c_2 o() {
        if (B == null) {
            throw new IllegalStateException("Missing required properties: flags");
        }
        return new v3.c_2(z, A, (Set) B);
    }
}
