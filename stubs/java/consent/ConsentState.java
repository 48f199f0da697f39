// Stand-in for the UMP SDK's persisted consent state: when it expires.
package consent;

import java.util.Date;

public final class ConsentState {
    public final Date expiresAt;

    public ConsentState(Date expiresAt) {
        this.expiresAt = expiresAt;
    }
}
