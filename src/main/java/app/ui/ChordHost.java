/*
 * Declares no members. MatchingScalesAdapter stores its listener as this type, and
 * MatchingScaleClickListener casts it to FragMatchingScales.
 */
package app.ui;

public interface ChordHost {
}
