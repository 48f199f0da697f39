package util;

/** Argument checks. */
public final class StringUtils {
    /** A null check. */
    public static void verify(final Object value) {
        // Throws with no message, so only the stack trace shows which argument was null.
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
