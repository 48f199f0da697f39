/*
 * Holds an index and an offset, both -1 until assigned.
 */
package app.ui;

public final class NoteSelectionTag
{
  public int index  = -1;
  public int offset = -1;
}
