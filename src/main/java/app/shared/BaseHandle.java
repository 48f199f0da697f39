/*
 * Subtype of Handle declaring no members, usable wherever a Handle is expected.
 */
package app.shared;

public interface BaseHandle extends Handle {
}
