package util;

/** String joins that the minified build had outlined into one place. */
public final class Strings {
    public static String concat(final String a, final String b) {
        return a + b;
    }
}
