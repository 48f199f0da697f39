package util;

/** Checks that the minified build had outlined into one place. */
public final class StringUtils {
    /** A null check. */
    public static void verify(final Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
