/*
 * Merges Handle and ExternalHandle into one type without adding members.
 */
package app.shared;

import m9.ExternalHandle;

public interface CombinedHandle extends Handle, ExternalHandle {
}
