/*
 * Mutable pair of a float weight and an untyped payload object.
 */
package app.ui;

public final class TaggedWeight {
    public float weight;
    public Object payload;
}
