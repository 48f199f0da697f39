/*
 * Joins two strings with +, which writes a null operand as "null".
 */
package util;

/** String joins. */
public final class Strings {
    public static String concat(final String a, final String b) {
        return a + b;
    }
}
