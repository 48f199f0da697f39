/*
 * Mutable holder for a line's start and end coordinates and its color, all starting at 0.
 */
package app.ui;

public final class IntGroup {
    public int fromX  = 0;
    public int fromY = 0;
    public int toX  = 0;
    public int toY = 0;
    public int lineColor  = 0;
}
