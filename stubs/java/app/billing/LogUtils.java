// Stand-in for Play Billing's internal logging helpers: a connection-event proto and a short exception detail.
package app.billing;

import com.google.android.gms.internal.play_billing.y5_2;

public final class LogUtils {
    public static y5_2 createEvent(int eventType) {
        y5_2 event = new y5_2();
        event.eventType = eventType;
        return event;
    }

    public static String describe(Throwable t) {
        if (t == null) return null;
        String detail = t.getClass().getSimpleName() + ": " + t.getMessage();
        return detail.length() > 40 ? detail.substring(0, 40) : detail;
    }
}
