/*
 * Builds musical scales from a fixed catalog of named scale definitions and derives the chords
 * that lie within them. A scale is looked up by exact name in the static catalog. The constructor
 * picks its notes by using the definition's semitone offsets as indexes into one chromatic octave
 * that spanNotes lays out from the root, and it can re-letter those notes from the formula so that
 * each degree gets its own letter. Triads, seventh chords and per-degree chords for the catalog
 * chord types are built on demand from notesFrom, which repeats the scale notes upward across
 * octaves, and are kept in the instance lists. populateScaleTable is a separate static entry point
 * that fills caller-owned lists with a 12-row table in chromatic or circle-of-fifths order, naming
 * and stacking chords on the rows that fall on scale degrees.
 */
package music.chord;

import java.util.ArrayList;
import java.util.List;

import util.Strings;

/**
 * The instance lists are public and mutable, while the getters hand out new lists over them.
 */
public final class Scale implements ChordBase {
  /**
   * Shared catalog, filled once in the static initializer and searched linearly by exact name,
   * spacing included. A double space inside a name must therefore be matched as written. The list
   * is public and untyped, so any code can append to it.
   */
  public static final ArrayList scales;

  static {
    // Entries whose chord names, formula and step pattern are all null sit between the groups. The
    // other entries give one chord symbol, one formula part and one step token per scale degree:
    // seven per mode here, and five in the pentatonic group.
    ArrayList list = new ArrayList();
    scales = list;
    list.add(new ScaleDefinition("-- 1. Major scale modes --", null, null, null, false));
    // When distinct letter names are requested, the constructor reads this formula. Its parts 1 to
    // 7 give degree indexes 0 to 6, so the notes take seven successive letters starting from the
    // root's letter.
    list.add(new ScaleDefinition("Ionian / Major / Bilawal Thaat", new String[]{"I", "ii", "iii", "IV", "V", "vi", "viio"}, "1-2-3-4-5-6-7", "W-W-H-W-W-W-H", false));
    list.add(new ScaleDefinition("Dorian / Kafi Thaat", new String[]{"i", "ii", "bIII", "IV", "v", "vio", "bVII"}, "1-2-b3-4-5-6-b7", "W-H-W-W-W-H-W", false));
    list.add(new ScaleDefinition("Phrygian / Bhairavi Thaat", new String[]{"i", "bII", "bIII", "iv", "vo", "bVI", "bvii"}, "1-b2-b3-4-5-b6-b7", "H-W-W-W-H-W-W", false));
    list.add(new ScaleDefinition("Lydian / Kalyan Thaat", new String[]{"I", "II", "iii", "#ivo", "V", "vi", "vii"}, "1-2-3-#4-5-6-7", "W-W-W-H-W-W-H", false));
    list.add(new ScaleDefinition("Mixolydian / Khammaj Thaat", new String[]{"I", "ii", "iiio", "IV", "v", "vi", "bVII"}, "1-2-3-4-5-6-b7", "W-W-H-W-W-H-W", false));
    list.add(new ScaleDefinition("Aeolian / Natural Minor / Melodic Minor (Descending) / Asavari Thaat", new String[]{"i", "iio", "bIII", "iv", "v", "bVI", "bVII"}, "1-2-b3-4-5-b6-b7", "W-H-W-W-H-W-W", false));
    list.add(new ScaleDefinition("Locrian", new String[]{"io", "bII", "biii", "iv", "bV", "bVI", "bvii"}, "1-b2-b3-4-b5-b6-b7", "H-W-W-H-W-W-W", false));
    list.add(new ScaleDefinition("-- 2. Melodic Minor scale modes --", null, null, null, false));
    list.add(new ScaleDefinition("Melodic Minor (Ascending) / Jazz Melodic Minor / Jazz Minor", new String[]{"i", "ii", "bIII+", "IV", "V", "vio", "viio"}, "1-2-b3-4-5-6-7", "W-H-W-W-W-W-H", false));
    list.add(new ScaleDefinition("Dorian b2 / Phrygian #6 / Javanese", new String[]{"i", "bII+", "bIII", "IV", "vo", "vio", "bvii"}, "1-b2-b3-4-5-6-b7", "H-W-W-W-W-H-W", true));
    list.add(new ScaleDefinition("Lydian Augmented", new String[]{"I+", "II", "III", "#ivo", "#vo", "vi", "vii"}, "1-2-3-#4-#5-6-7", "W-W-W-W-H-W-H", true));
    list.add(new ScaleDefinition("Acoustic / Lydian Dominant / Mixolydian #4 / Overtone", new String[]{"I", "II", "iiio", "#ivo", "v", "vi", "bVII+"}, "1-2-3-#4-5-6-b7", "W-W-W-H-W-H-W", true));
    list.add(new ScaleDefinition("Mixolydian b6 / Hindu  / Spanish", new String[]{"I", "iio", "iiio", "iv", "v", "bVI+", "bVII"}, "1-2-3-4-5-b6-b7", "W-W-H-W-H-W-W", true));
    list.add(new ScaleDefinition("Half Diminished / Locrian Natural 2", new String[]{"io", "iio", "biii", "iv", "bV+", "bVI", "bVII"}, "1-2-b3-4-b5-b6-b7", "W-H-W-H-W-W-W", true));
    list.add(new ScaleDefinition("Altered Dominant / Super Locrian / Diminished Whole Tone", new String[]{"io", "bii", "biii", "bIV+", "bV", "bVI", "bviio"}, "1-b2-b3-b4-b5-b6-b7", "H-W-H-W-W-W-W", true));
    list.add(new ScaleDefinition("-- 3. Harmonic Minor scale modes --", null, null, null, false));
    list.add(new ScaleDefinition("Harmonic Minor", new String[]{"i", "iio", "bIII+", "iv", "V", "bVI", "viio"}, "1-2-b3-4-5-b6-7", "W-H-W-W-H-3H-H", false));
    list.add(new ScaleDefinition("Locrian Natural 6", new String[]{"io", "bII+", "biii", "IV", "bV", "vio", "bvii"}, "1-b2-b3-4-b5-6-b7", "H-W-W-H-3H-H-W", true));
    list.add(new ScaleDefinition("Ionian Augmented / Jewish", new String[]{"I+", "ii", "III", "IV", "#vo", "vi", "viio"}, "1-2-3-4-#5-6-7", "W-W-H-3H-H-W-H", true));
    list.add(new ScaleDefinition("Romanian Minor / Dorian #4 / Ukrainian Dorian", new String[]{"i", "II", "bIII", "#ivo", "v", "vio", "bVII+"}, "1-2-b3-#4-5-6-b7", "W-H-3H-H-W-H-W", true));
    list.add(new ScaleDefinition("Phrygian Dominant / Altered Phrygian / Dominant b2 b6 / Freygish / Spanish Phrygian / Spanish Gypsy", new String[]{"I", "bII", "iiio", "iv", "vo", "bVI+", "bvii"}, "1-b2-3-4-5-b6-b7", "H-3H-H-W-H-W-W", true));
    list.add(new ScaleDefinition("Lydian #9", new String[]{"I", "#iio", "iii", "#ivo", "V+", "vi", "VII"}, "1-#2-3-#4-5-6-7", "3H-H-W-H-W-W-H", true));
    list.add(new ScaleDefinition("Altered Dominant bb7", new String[]{"io", "bii", "biiio", "bIV+", "bv", "bVI", "bbVII"}, "1-b2-b3-b4-b5-b6-bb7", "H-W-H-W-W-H-3H", true));
    list.add(new ScaleDefinition("-- 4. Harmonic Major scale modes --", null, null, null, true));
    list.add(new ScaleDefinition("Harmonic Major", new String[]{"I", "iio", "iii", "iv", "V", "bVI+", "viio"}, "1-2-3-4-5-b6-7", "W-W-H-W-H-3H-H", false));
    list.add(new ScaleDefinition("Dorian b5", new String[]{"io", "ii", "biii", "IV", "bV+", "vio", "bVII"}, "1-2-b3-4-b5-6-b7", "W-H-W-H-3H-H-W", true));
    list.add(new ScaleDefinition("Phrygian b4", new String[]{"i", "bii", "bIII", "bIV+", "vo", "bVI", "bviio"}, "1-b2-b3-b4-5-b6-b7", "H-W-H-3H-H-W-W", true));
    list.add(new ScaleDefinition("Lydian b3 / Lydian Minor", new String[]{"i", "II", "bIII+", "#ivo", "V", "vio", "vii"}, "1-2-b3-#4-5-6-7", "W-H-3H-H-W-W-H", true));
    list.add(new ScaleDefinition("Mixolydian b2", new String[]{"I", "bII+", "iiio", "IV", "vo", "vi", "bvii"}, "1-b2-3-4-5-6-b7", "H-3H-H-W-W-H-W", true));
    list.add(new ScaleDefinition("Lydian Augmented #2", new String[]{"I+", "#iio", "III", "#ivo", "#v", "vi", "VII"}, "1-#2-3-#4-#5-6-7", "3H-H-W-W-H-W-H", true));
    list.add(new ScaleDefinition("Locrian  bb7", new String[]{"io", "bII", "biiio", "iv", "bv", "bVI", "bbVII+"}, "1-b2-b3-4-b5-b6-bb7", "H-W-W-H-W-H-3H", true));
    list.add(new ScaleDefinition("-- 5. Neapolitan Major scale modes --", null, null, null, false));
    list.add(new ScaleDefinition("Neapolitan Major", new String[]{"i", "bII+", "bIII+", "IV", "Vb5", "vio", "VII"}, "1-b2-b3-4-5-6-7", "H-W-W-W-W-W-H", true));
    list.add(new ScaleDefinition("Leading Whole-Tone", new String[]{"I+", "II+", "III", "#IVb5", "#vo", "#VI", "i"}, "1-2-3-#4-#5-#6-7", "W-W-W-W-W-H-H", true));
    list.add(new ScaleDefinition("Lydian Augmented Dominant", new String[]{"I+", "II", "IIIb5", "#ivo", "#V", "vi", "bVII+"}, "1-2-3-#4-#5-6-b7", "W-W-W-W-H-H-W", true));
    list.add(new ScaleDefinition("Lydian Dominant b6", new String[]{"I", "IIb5", "iiio", "#IV", "v", "bVI+", "bVII+"}, "1-2-3-#4-5-b6-b7", "W-W-W-H-H-W-W", true));
    list.add(new ScaleDefinition("Major Locrian / Arabian", new String[]{"Ib5", "iio", "III", "iv", "bV+", "bVI+", "bVII"}, "1-2-3-4-b5-b6-b7", "W-W-H-H-W-W-W", true));
    list.add(new ScaleDefinition("Semilocrian b4 / Half-Diminished b4", new String[]{"io", "II", "biii", "bIV+", "bV+", "bVI", "bVIIb5"}, "1-2-b3-b4-b5-b6-b7", "W-H-H-W-W-W-W", true));
    list.add(new ScaleDefinition("Superlocrian bb3", new String[]{"I", "bii", "bbIII+", "bIV+", "bV", "bVIb5", "bviio"}, "1-b2-bb3-b4-b5-b6-b7", "H-H-W-W-W-W-W", true));
    list.add(new ScaleDefinition("-- 6. Neapolitan Minor scale modes --", null, null, null, false));
    list.add(new ScaleDefinition("Neapolitan Minor", new String[]{"i", "bII", "bIII+", "iv", "Vb5", "bVI", "VII"}, "1-b2-b3-4-5-b6-7", "H-W-W-W-H-3H-H", true));
    list.add(new ScaleDefinition("Lydian #6", new String[]{"I", "II+", "iii", "#IVb5", "V", "#VI", "vii"}, "1-2-3-#4-5-#6-7", "W-W-W-H-3H-H-H", true));
    list.add(new ScaleDefinition("Mixolydian Augmented", new String[]{"I+", "ii", "IIIb5", "IV", "#V", "vi", "bVII"}, "1-2-3-4-#5-6-b7", "W-W-H-3H-H-H-W", true));
    list.add(new ScaleDefinition("Hungarian Gypsy / Romani Minor", new String[]{"i", "IIb5", "bIII", "#IV", "v", "bVI", "bVII+"}, "1-2-b3-#4-5-b6-b7", "W-H-3H-H-H-W-W", true));
    list.add(new ScaleDefinition("Locrian Dominant", new String[]{"Ib5", "bII", "III", "iv", "bV", "bVI+", "bvii"}, "1-b2-3-4-b5-b6-b7", "H-3H-H-H-W-W-W", true));
    list.add(new ScaleDefinition("Ionian #2", new String[]{"I", "#II", "iii", "IV", "V+", "vi", "VIIb5"}, "1-#2-3-4-5-6-7", "3H-H-H-W-W-W-H", true));
    list.add(new ScaleDefinition("Ultralocrian bb3", new String[]{"I", "bii", "bbIII", "bIV+", "bv", "bVIb5", "bbVII"}, "1-b2-bb3-b4-b5-b6-bb7", "H-H-W-W-W-H-3H", true));
    list.add(new ScaleDefinition("-- 7. Double Harmonic Major scale modes --", null, null, null, false));
    list.add(new ScaleDefinition("Double Harmonic Major / Byzantine / Gypsy Major / Bhairava Thaat / Hijaz Kar", new String[]{"I", "bII", "iii", "iv", "Vb5", "bVI+", "VII"}, "1-b2-3-4-5-b6-7", "H-3H-H-W-H-3H-H", true));
    list.add(new ScaleDefinition("Lydian #2 #6", new String[]{"I", "#ii", "iii", "#IVb5", "V+", "#VI", "VII"}, "1-#2-3-#4-5-#6-7", "3H-H-W-H-3H-H-H", true));
    list.add(new ScaleDefinition("Ultra Phrygian", new String[]{"i", "bii", "bIIIb5", "bIV+", "V", "bVI", "bbVII"}, "1-b2-b3-b4-5-b6-bb7", "H-W-H-3H-H-H-3H", true));
    list.add(new ScaleDefinition("Hungarian Minor / Double Harmonic Minor / Gypsy Minor", new String[]{"i", "IIb5", "bIII+", "#IV", "V", "bVI", "vii"}, "1-2-b3-#4-5-b6-7", "W-H-3H-H-H-3H-H", true));
    list.add(new ScaleDefinition("Oriental", new String[]{"Ib5", "bII+", "III", "IV", "bV", "vi", "bvii"}, "1-b2-3-4-b5-6-b7", "H-3H-H-H-3H-H-W", true));
    list.add(new ScaleDefinition("Ionian Augmented #2", new String[]{"I+", "#II", "III", "IV", "#v", "vi", "VIIb5"}, "1-#2-3-4-#5-6-7", "3H-H-H-3H-H-W-H", true));
    list.add(new ScaleDefinition("Locrian bb3 bb7", new String[]{"I", "bII", "bbIII", "iv", "bv", "bVIb5", "bbVII+"}, "1-b2-bb3-4-b5-b6-bb7", "H-H-3H-H-W-H-3H", true));
    list.add(new ScaleDefinition("-- 8. Hungarian scale modes --", null, null, null, false));
    list.add(new ScaleDefinition("Hungarian / Hungarian Major", new String[]{"I", "#iio", "iiio", "#ivo", "v#5", "vi", "bVII"}, "1-#2-3-#4-5-6-b7", "3H-H-W-H-W-H-W", true));
    list.add(new ScaleDefinition("Superlocrian bb6 bb7", new String[]{"io", "biio", "biiio", "biv#5", "bv", "bbVI", "bbVII"}, "1-b2-b3-b4-b5-bb6-bb7", "H-W-H-W-H-W-3H", true));
    list.add(new ScaleDefinition("Harmonic Minor b5", new String[]{"io", "iio", "biii#5", "iv", "bV", "bVI", "viio"}, "1-2-b3-4-b5-b6-7", "W-H-W-H-W-3H-H", true));
    list.add(new ScaleDefinition("Superlocrian #6", new String[]{"io", "bii#5", "biii", "bIV", "bV", "vi", "bviio"}, "1-b2-b3-b4-b5-6-b7", "H-W-H-W-3H-H-W", true));
    list.add(new ScaleDefinition("Jazz Minor #5", new String[]{"i#5", "ii", "bIII", "IV", "#v", "vio", "viio"}, "1-2-b3-4-#5-6-7", "W-H-W-3H-H-W-H", true));
    list.add(new ScaleDefinition("Dorian b9 #11", new String[]{"i", "bII", "bIII", "#iv", "vo", "vio", "bvii#5"}, "1-b2-b3-#4-5-6-b7", "H-W-3H-H-W-H-W", true));
    list.add(new ScaleDefinition("Lydian Augmented #3", new String[]{"I", "II", "#iii", "#ivo", "#vo", "vi#5", "vii"}, "1-2-#3-#4-#5-6-7", "W-3H-H-W-H-W-H", true));
    list.add(new ScaleDefinition("-- 9. Persian scale modes --", null, null, null, false));
    list.add(new ScaleDefinition("Persian", new String[]{"Ib5", "bII", "III", "iv", "bV", "bVI+", "VII"}, "1-b2-3-4-b5-b6-7", "H-3H-H-H-W-3H-H", true));
    list.add(new ScaleDefinition("Ionian #2 #6", new String[]{"I", "#II", "iii", "IV", "V+", "#VI", "VIIb5"}, "1-#2-3-4-5-#6-7", "3H-H-H-W-3H-H-H", true));
    list.add(new ScaleDefinition("Ultraphrygian bb3", new String[]{"I", "bii", "bbIII", "bIV+", "V", "bVIb5", "bbVII"}, "1-b2-bb3-b4-5-b6-bb7", "H-H-W-3H-H-H-3H", true));
    list.add(new ScaleDefinition("Todi Thaat", new String[]{"i", "bII", "bIII+", "#IV", "Vb5", "bVI", "VII"}, "1-b2-b3-#4-5-b6-7", "H-W-3H-H-H-3H-H", true));
    list.add(new ScaleDefinition("Lydian #3 #6", new String[]{"I", "II+", "#III", "#IVb5", "V", "#VI", "vii"}, "1-2-#3-#4-5-#6-7", "W-3H-H-H-3H-H-H", true));
    list.add(new ScaleDefinition("Mixolydian Augmented #2", new String[]{"I+", "#II", "IIIb5", "IV", "#V", "vi", "bVII"}, "1-#2-3-4-#5-6-b7", "3H-H-H-3H-H-H-W", true));
    list.add(new ScaleDefinition("Chromatic Hypophrygian Inverse", new String[]{"I", "bIIb5", "bbIII", "IV", "bv", "bbVI", "bbVII+"}, "1-b2-bb3-4-b5-bb6-bb7", "H-H-3H-H-H-W-3H", true));
    list.add(new ScaleDefinition("-- 10. Romanian Major scale modes --", null, null, null, false));
    list.add(new ScaleDefinition("Romanian Major", new String[]{"I", "bII", "iiio", "#ivo", "vo", "vi", "bvii#5"}, "1-b2-3-#4-5-6-b7", "H-3H-W-H-W-H-W", true));
    list.add(new ScaleDefinition("Super Lydian Augmented #6", new String[]{"I", "#iio", "#iiio", "#ivo", "#v", "vi#5", "VII"}, "1-#2-#3-#4-#5-6-7", "3H-W-H-W-H-W-H", true));
    list.add(new ScaleDefinition("Locrian #2 bb7", new String[]{"io", "iio", "biiio", "iv", "bv#5", "bVI", "bbVII"}, "1-2-b3-4-b5-b6-bb7", "W-H-W-H-W-H-3H", true));
    list.add(new ScaleDefinition("Superlocrian bb6", new String[]{"iio", "biio", "biii", "biv#5", "bV", "bbVI", "bviio"}, "1-b2-b3-b4-b5-bb6-b7", "H-W-H-W-H-3H-W", true));
    list.add(new ScaleDefinition("Jazz Minor b5 / Jeth's Mode", new String[]{"io", "ii", "biii#5", "IV", "bV", "vio", "viio"}, "1-2-b3-4-b5-6-7", "W-H-W-H-3H-W-H", true));
    list.add(new ScaleDefinition("Javanese b4", new String[]{"i", "bii#5", "bIII", "bIV", "vo", "vio", "bviio"}, "1-b2-b3-b4-5-6-b7", "H-W-H-3H-W-H-W", true));
    list.add(new ScaleDefinition("Lydian Augmented b3", new String[]{"i#5", "II", "bIII", "#ivo", "#vo", "vio", "vii"}, "1-2-b3-#4-#5-6-7", "W-H-3H-W-H-W-H", true));
    list.add(new ScaleDefinition("-- 11. Marava Thaat modes --", null, null, null, false));
    list.add(new ScaleDefinition("Marava Thaat", new String[]{"I", "bII", "iii", "#ivo", "Vb5", "vi", "VII"}, "1-b2-3-#4-5-6-7", "H-3H-W-H-W-W-H", true));
    list.add(new ScaleDefinition("Marava Thaat - mode 2", new String[]{"I", "#ii", "#iiio", "#IVb5", "#v", "#VI", "VII"}, "1-#2-#3-#4-#5-#6-7", "3H-W-H-W-W-H-H", true));
    list.add(new ScaleDefinition("Marava Thaat - mode 3", new String[]{"i", "iio", "bIIIb5", "iv", "V", "bVI", "bbVII"}, "1-2-b3-4-5-b6-bb7", "W-H-W-W-H-H-3H", true));
    list.add(new ScaleDefinition("Marava Thaat - mode 4", new String[]{"io", "bIIb5", "biii", "IV", "bV", "bbVI", "bvii"}, "1-b2-b3-4-b5-bb6-b7", "H-W-W-H-H-3H-W", true));
    list.add(new ScaleDefinition("Marava Thaat - mode 5", new String[]{"Ib5", "ii", "III", "IV", "bV", "vi", "viio"}, "1-2-3-4-b5-6-7", "W-W-H-H-3H-W-H", true));
    list.add(new ScaleDefinition("Marava Thaat - mode 6", new String[]{"i", "II", "bIII", "bIV", "v", "vio", "bVIIb5"}, "1-2-b3-b4-5-6-b7", "W-H-H-3H-W-H-W", true));
    list.add(new ScaleDefinition("Marava Thaat - mode 7", new String[]{"I", "bII", "bbIII", "iv", "vo", "bVIb5", "bvii"}, "1-b2-bb3-4-5-b6-b7", "H-H-3H-W-H-W-W", true));
    list.add(new ScaleDefinition("-- 12. Pooravi Thaat modes --", null, null, null, false));
    list.add(new ScaleDefinition("Pooravi Thaat", new String[]{"I", "bII", "iii", "#IV", "Vb5", "bVI+", "VII"}, "1-b2-3-#4-5-b6-7", "H-3H-W-H-H-3H-H", true));
    list.add(new ScaleDefinition("Pooravi Thaat - mode 2", new String[]{"I", "#ii", "#III", "#IVb5", "V+", "#VI", "VII"}, "1-#2-#3-#4-5-#6-7", "3H-W-H-H-3H-H-H", true));
    list.add(new ScaleDefinition("Pooravi Thaat - mode 3", new String[]{"i", "II", "bIIIb5", "bIV+", "V", "bVI", "bbVII"}, "1-2-b3-b4-5-b6-bb7", "W-H-H-3H-H-H-3H", true));
    list.add(new ScaleDefinition("Pooravi Thaat - mode 4", new String[]{"I", "bIIb5", "bbIII+", "IV", "bV", "bbVI", "bvii"}, "1-b2-bb3-4-b5-bb6-b7", "H-H-3H-H-H-3H-W", true));
    list.add(new ScaleDefinition("Pooravi Thaat - mode 5", new String[]{"Ib5", "bII+", "III", "IV", "bV", "vi", "VII"}, "1-b2-3-4-b5-6-7", "H-3H-H-H-3H-W-H", true));
    list.add(new ScaleDefinition("Pooravi Thaat - mode 6", new String[]{"I+", "#II", "III", "IV", "#v", "#VI", "VIIb5"}, "1-#2-3-4-#5-#6-7", "3H-H-H-3H-W-H-H", true));
    list.add(new ScaleDefinition("Pooravi Thaat - mode 7", new String[]{"I", "bII", "bbIII", "iv", "V", "bVIb5", "bbVII+"}, "1-b2-bb3-4-5-b6-bb7", "H-H-3H-W-H-H-3H", true));
    list.add(new ScaleDefinition("-- 13. Enigmatic scale modes --", null, null, null, false));
    list.add(new ScaleDefinition("Enigmatic", new String[]{"I+", "bII", "III", "#IVb5", "#vbb5", "#VI", "VII"}, "1-b2-3-#4-#5-#6-7", "H-3H-W-W-W-H-H", true));
    // Formula parts may carry two signs. The constructor skips every leading b or # before
    // parsing, so "##4" gives degree 4 and degree index 3.
    list.add(new ScaleDefinition("Enigmatic - mode 2", new String[]{"I##5", "#II", "#IIIb5", "##ivbb5", "##Vb5", "#VI", "VII+"}, "1-#2-#3-##4-##5-#6-7", "3H-W-W-W-H-H-H", true));
    list.add(new ScaleDefinition("Enigmatic - mode 3", new String[]{"I", "IIb5", "iiibb5", "#IVb5", "V", "bVI+", "bbVII##5"}, "1-2-3-#4-5-b6-bb7", "W-W-W-H-H-H-3H", true));
    list.add(new ScaleDefinition("Enigmatic - mode 4", new String[]{"Ib5", "iibb5", "IIIb5", "IV", "bV+", "bbVI##5", "bVII"}, "1-2-3-4-b5-bb6-b7", "W-W-H-H-H-3H-W", true));
    list.add(new ScaleDefinition("Enigmatic - mode 5", new String[]{"ibb5", "IIb5", "bIII", "bIV+", "bbV##5", "bVI", "bVIIb5"}, "1-2-b3-b4-bb5-b6-b7", "W-H-H-H-3H-W-W", true));
    list.add(new ScaleDefinition("Enigmatic - mode 6", new String[]{"Ib5", "bII", "bbIII+", "bbIV##5", "bV", "bVIb5", "bviibb5"}, "1-b2-bb3-bb4-b5-b6-b7", "H-H-H-3H-W-W-W", true));
    list.add(new ScaleDefinition("Enigmatic - mode 7", new String[]{"I", "bII+", "bbIII##5", "IV", "Vb5", "vibb5", "VIIb5"}, "1-b2-bb3-4-5-6-7", "H-H-3H-W-W-W-H", true));
    list.add(new ScaleDefinition("-- 14. Enigmatic Descending scale modes --", null, null, null, false));
    list.add(new ScaleDefinition("Enigmatic Descending", new String[]{"I+", "bII##5", "III", "IV", "#vbb5", "#VI", "VII"}, "1-b2-3-4-#5-#6-7", "H-3H-H-3H-W-H-H", true));
    list.add(new ScaleDefinition("Enigmatic Descending - mode 2", new String[]{"I##5", "#II", "III", "##ivbb5", "##Vb5", "#VIb5", "VII+"}, "1-#2-3-##4-##5-#6-7", "3H-H-3H-W-H-H-H", true));
    list.add(new ScaleDefinition("Enigmatic Descending - mode 3", new String[]{"I", "bII", "iiibb5", "#IVb5", "Vb5", "bVI+", "bbVII##5"}, "1-b2-3-#4-5-b6-bb7", "H-3H-W-H-H-H-3H", true));
    list.add(new ScaleDefinition("Enigmatic Descending - mode 4", new String[]{"I", "#iibb5", "#IIIb5", "#IVb5", "V+", "bVI##5", "VII"}, "1-#2-#3-#4-5-b6-7", "3H-W-H-H-H-3H-H", true));
    list.add(new ScaleDefinition("Enigmatic Descending - mode 5", new String[]{"ibb5", "IIb5", "bIIIb5", "bIV+", "bbV##5", "bVI", "bbVII"}, "1-2-b3-b4-bb5-b6-bb7", "W-H-H-H-3H-H-3H", true));
    list.add(new ScaleDefinition("Enigmatic Descending - mode 6", new String[]{"Ib5", "bIIb5", "bbIII+", "bbIV##5", "bV", "bbVI", "bviibb5"}, "1-b2-bb3-bb4-b5-bb6-b7", "H-H-H-3H-H-3H-W", true));
    list.add(new ScaleDefinition("Enigmatic Descending - mode 7", new String[]{"Ib5", "bII+", "bbIII##5", "IV", "bV", "vibb5", "VIIb5"}, "1-b2-bb3-4-b5-6-7", "H-H-3H-H-3H-W-H", true));
    list.add(new ScaleDefinition("-- 15. Pentatonic scale modes --", null, null, null, false));
    // The formula 1-2-3-5-6 gives degree indexes 0, 1, 2, 4 and 5. When letters are regenerated,
    // these five notes skip two letters instead of using five neighbouring ones.
    list.add(new ScaleDefinition("Major Pentatonic / G\u014dng / Bhoopali / Mohanam / Mullaitt\u012bmp\u0101\u1e47i", new String[]{"I##5", "II", "III", "V##5", "VI"}, "1-2-3-5-6", "W-W-3H-W-3H", false));
    list.add(new ScaleDefinition("Suspended / Egyptian / Sh\u0101ng / Megh / Madhyamavati / Centurutti", new String[]{"I", "II", "IV##5", "V", "bVII##5"}, "1-2-4-5-b7", "W-3H-W-3H-W", true));
    list.add(new ScaleDefinition("Blues Minor / Man Gong / Ju\u00e9 / Malkauns / Hindolam / Inta\u1e37am", new String[]{"I", "bIII##5", "IV", "bVI##5", "b7"}, "1-b3-4-b6-b7", "3H-W-3H-W-W", true));
    list.add(new ScaleDefinition("Blues major / Ritsusen / Yo / zh\u01d0 / Durga / Shuddha Saveri / Ko\u1e49\u1e5fai", new String[]{"I##5", "II", "IV##5", "V", "VI"}, "1-2-4-5-6", "W-3H-W-W-3H", true));
    list.add(new ScaleDefinition("Minor Pentatonic / y\u01d4 / Dhani / Shuddha Dhanyasi / Ampal", new String[]{"I", "bIII##5", "IV", "V", "bVII##5"}, "1-b3-4-5-b7", "3H-W-W-3H-W", false));
  }

  /**
   * The catalog entry this scale was built from. Its intervals drive note selection and chord
   * building, and its formula drives the regenerated letter names.
   */
  public final ScaleDefinition definition;
  /**
   * Scale notes in ascending order from the root, one per interval the definition lists. Index 0
   * is the root, which getRoot relies on.
   */
  public final ArrayList notes = new ArrayList();
  /**
   * One list per scale degree. The constructor creates them empty, and buildChordsAt fills the
   * list for a degree on demand.
   */
  public final ArrayList chordsByNote = new ArrayList();
  /**
   * One list per scale degree, created empty alongside chordsByNote. The constructor checks that
   * both lists match the note count.
   */
  public final ArrayList extraChords = new ArrayList();
  public final ArrayList tetrads = new ArrayList();
  /**
   * Triads stacked in thirds, one per degree. They are filled by buildChords(false) when getTriads
   * finds this list empty.
   */
  public final ArrayList triads = new ArrayList();
  /**
   * Seventh chords, one per degree. They are filled by buildChords(true) when getSeventhChords
   * finds this list empty.
   */
  public final ArrayList sevenths = new ArrayList();

  /**
   * Throws a checked Exception when no catalog entry has exactly this name. Throws
   * RuntimeException when the formula's part count or the interval count disagrees with the number
   * of notes picked.
   */
  public Scale(String argScaleName, Note argRoot, boolean argGenerateDistinctLetterNames, boolean argUseSharps) throws Exception {
    ScaleDefinition found = null;
    for (int scaleIndex = 0; scaleIndex < scales.size(); scaleIndex++) {
      if (((ScaleDefinition) scales.get(scaleIndex)).name.equals(argScaleName)) {
        found = (ScaleDefinition) scales.get(scaleIndex);
        break;
      }
    }
    if (found == null) {
      throw new Exception(Strings.concat("Scale record not found! Invalid argScaleName: ", argScaleName));
    }
    this.definition = found;
    Note root = argRoot.copy();
    ArrayList scaleNotes = this.notes;
    scaleNotes.clear();
    // Without regenerated letters, the root is respelled with the same sharp or flat flag that
    // spanNotes uses for the other notes. With regenerated letters, the root keeps its spelling
    // and all letters are reassigned below.
    if (!argGenerateDistinctLetterNames) {
      root.respell(argUseSharps);
    }
    scaleNotes.add(root);
    // One chromatic octave starting at the root, where index k holds the note k semitones up. Each
    // interval value is therefore used directly as an index and must lie between 0 and 11. A null
    // span leaves only the root, and the size check at the end then throws.
    List spannedNotes = spanNotes(root, 1, argUseSharps);
    int[] intervals = this.definition.intervals;
    if (spannedNotes != null) {
      // Index 0 is skipped because the root is already in the list, so the first interval stands
      // for the root itself. A negative interval adds no note, which shortens the list and makes
      // the final size check throw.
      for (int i = 1; i < intervals.length && i < spannedNotes.size(); i++) {
        if (intervals[i] >= 0) {
          scaleNotes.add((Note) spannedNotes.get(intervals[i]));
        }
      }
    }
    // Gives degree n the letter n-1 places after the root's letter, wrapping after seven. A degree
    // written b3 therefore always gets the letter two places after the root's, whatever name the
    // chromatic span gave it.
    if (argGenerateDistinctLetterNames) {
      String rootLetter = ((Note) scaleNotes.get(0)).getLetter();
      String formula = this.definition.formula;
      int[] degreeIndexes = null;
      if (formula != null && !formula.isEmpty()) {
        String[] split = formula.split("-");
        degreeIndexes = new int[split.length];
        for (int i = 0; i < split.length; i++) {
          // a formula part is a degree number behind optional 'b' / '#' signs, e.g. "b3"
          String partStr = split[i];
          // For "b3" the loop skips the b and parses "3", giving degree index 2. A part with
          // nothing parseable after its signs, or an empty part, leaves num at -1 and so a degree
          // index of -2.
          int num = -1;
          int tryIndex = 0;
          while (tryIndex < partStr.length()) {
            String cSymbol = String.valueOf(partStr.charAt(tryIndex));
            if ("b".equals(cSymbol) || "#".equals(cSymbol)) {
              tryIndex++;
              continue;
            }
            try {
              num = Integer.parseInt(partStr.substring(tryIndex));
            } catch (Exception unused) {
            }
            break;
          }
          degreeIndexes[i] = num - 1;
        }
      }
      // Each formula part must map to exactly one built note, so a formula with more or fewer
      // parts than the notes is rejected here.
      if (degreeIndexes.length != scaleNotes.size()) {
        throw new RuntimeException("_Initialize(): Number of alphabets to use is not same as number of scale notes!");
      }
      // letterOffset becomes the root letter's position in Note.LETTERS. A letter not found among
      // the first seven leaves it at 7.
      int letterOffset = 0;
      for (int j = 0; j < 7 && !rootLetter.equals(Note.LETTERS[j]); j++) {
        letterOffset++;
      }
      for (int i = 0; i < scaleNotes.size(); i++) {
        // The degree index plus the root's position is folded back once. For example, root
        // position 2 and formula part 6 give 5 + 2 = 7, which folds to 0. One subtraction is
        // enough because degree indexes stay at or below 6 and the offset at or below 7, so the
        // sum never reaches 14.
        int alphabetIndex = degreeIndexes[i] + letterOffset;
        if (alphabetIndex >= 7) {
          alphabetIndex -= 7;
        }
        String[] letters = Note.LETTERS;
        ((Note) scaleNotes.get(i)).setLetter(letters[alphabetIndex]);
      }
    }
    // Each degree gets its own empty chord list, so buildChordsAt can index the lists by degree.
    ArrayList chordLists = this.chordsByNote;
    chordLists.clear();
    ArrayList extraLists = this.extraChords;
    extraLists.clear();
    for (int i = 0; i < scaleNotes.size(); i++) {
      chordLists.add(new ArrayList());
      extraLists.add(new ArrayList());
    }
    // Final consistency rule: the intervals, the notes and both per-degree lists must all have the
    // same length. A null interval array counts as length 0.
    if ((intervals != null ? intervals.length : 0) != scaleNotes.size() || scaleNotes.size() != chordLists.size() || chordLists.size() != extraLists.size()) {
      throw new RuntimeException("Array sizes must be equal!");
    }
  }

  /**
   * Returns null instead of throwing for an unknown name or any other construction failure. The
   * exception's trace is printed, so callers must check for null.
   */
  public static Scale create(String argScaleName, Note argRoot, boolean argGenerateDistinctLetterNames, boolean argUseSharps) {
    try {
      return new Scale(argScaleName, argRoot, argGenerateDistinctLetterNames, argUseSharps);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Returns argOctaveSpan * 12 notes climbing chromatically from the root, spelled from the sharp
   * or flat name table. Returns null when the respelled root's name matches none of the 12 names.
   * The root's octave numbers the first notes and goes up by one each time the table index wraps.
   */
  public static ArrayList spanNotes(Note argRootNote, int argOctaveSpan, boolean argUseSharps) {
    String[] noteNames;
    Note root;
    // The root is respelled with the same flag that picks the table, so its name can be found
    // among that table's names.
    if (argUseSharps) {
      noteNames = Note.SHARP_NAMES;
      root = argRootNote.copy();
      root.respell(true);
    } else {
      noteNames = Note.FLAT_NAMES;
      root = argRootNote.copy();
      root.respell(false);
    }
    String rootName = root.name;
    int index = 0;
    while (true) {
      if (index >= 12) {
        return null;
      }
      ArrayList spanned = null;
      try {
        // Each table name is parsed with octave 0 and compared through its name field, so the
        // root's octave plays no part in the search. A mismatch moves on to the next of the 12
        // names.
        if (!Note.parse(noteNames[index] + "0").name.equals(rootName)) {
          index++;
          continue;
        }
        // walk chromatically upward from the root, moving to the next octave after B
        spanned = new ArrayList();
        int octave = root.octave;
        for (int step = 0; step < argOctaveSpan * 12; step++) {
          int next = index + 1;
          spanned.add(Note.parse(noteNames[index] + octave));
          // After the last table entry the index returns to 0 and the octave goes up. For example,
          // a root at index 10 in octave 4 with a span of 1 gives indexes 10 and 11 in octave 4,
          // then 0 to 9 in octave 5.
          if (next == 12) {
            octave++;
            index = 0;
          } else {
            index = next;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return spanned;
    }
  }

  /**
   * Fills the caller's lists with 12 rows and returns true. Returns false when the scale cannot be
   * created or the span yields fewer than 12 names. notes is required; chordNames and chordList
   * may be null to skip them. A row whose offset is a scale interval gets the degree's chord
   * symbol and a chord stacked in thirds. Any other row gets an empty name and a null chord.
   */
  public static boolean populateScaleTable(String scaleName, String rootNoteName, boolean useSharps, boolean useSevenths, boolean circleOfFifths, ArrayList notes, ArrayList chordNames, ArrayList chordList) {
    Scale scale = create(scaleName, Note.parse(rootNoteName), false, useSharps);
    if (scale == null) {
      return false;
    }
    // The span covers two octaves (24 names), so stacked tones above high degrees can still be
    // looked up with step counts above 11.
    List spannedNotes = spanNotes(Note.parse(rootNoteName), 2, useSharps);
    ArrayList names = new ArrayList();
    for (int i = 0; i < spannedNotes.size(); i++) {
      Note note = (Note) spannedNotes.get(i);
      if (note == null) {
        names.add("");
      } else {
        names.add(note.getFullName());
      }
    }
    if (names.size() < 12) {
      return false;
    }
    // The outputs are cleared only after both early returns, so a false result leaves the caller's
    // lists as they were.
    notes.clear();
    if (chordNames != null) {
      chordNames.clear();
    }
    if (chordList != null) {
      chordList.clear();
    }
    // wrapped records that the circle of fifths has come back to offset 0, and from then on rows
    // get blank chord entries. wrapCount counts those returns.
    boolean wrapped = false;
    int semitoneOffset = 0;
    int wrapCount = 0;
    // Every row appends exactly one entry to each requested list. So add(i, ...) always inserts at
    // the end, and the lists stay aligned row by row.
    for (int i = 0; i < 12; i++) {
      // semitoneOffset stays within 0 to 11, so the row notes come only from the first octave of
      // the span.
      notes.add(i, Note.parse((String) names.get(semitoneOffset)));
      if (chordNames != null || chordList != null) {
        if (wrapped) {
          if (chordNames != null) {
            chordNames.add(i, "");
          }
          if (chordList != null) {
            chordList.add(i, null);
          }
        } else {
          ScaleDefinition scaleDefinition = scale.definition;
          int[] intervals = scaleDefinition.intervals;
          int degreeIndex = -1;
          // Finds the degree whose interval equals the row's offset. An offset outside the scale
          // leaves -1, which produces a blank row.
          for (int j = 0; j < intervals.length; j++) {
            if (intervals[j] == semitoneOffset) {
              degreeIndex = j;
              break;
            }
          }
          if (degreeIndex != -1) {
            if (chordNames != null) {
              chordNames.add(i, scaleDefinition.chordNames[degreeIndex]);
            }
            if (chordList != null) {
              // The chord stacks every second degree, wrapping past the last one, and lifts a tone
              // by 12 when it falls below the previous tone so the tones climb. Example with
              // intervals 0,2,4,5,7,9,11 at degree 5: indexes 5, 0, 2, 4 give 9, then 0 + 12 = 12,
              // then 4 + 12 = 16, then 7 + 12 = 19.
              int degreeSteps = intervals[degreeIndex];
              int thirdIndex = degreeIndex + 2;
              if (thirdIndex >= intervals.length) {
                thirdIndex -= intervals.length;
              }
              int thirdSteps = intervals[thirdIndex];
              if (thirdSteps < degreeSteps) {
                thirdSteps += 12;
              }
              int fifthIndex = thirdIndex + 2;
              if (fifthIndex >= intervals.length) {
                fifthIndex -= intervals.length;
              }
              int fifthSteps = intervals[fifthIndex];
              if (fifthSteps < thirdSteps) {
                fifthSteps += 12;
              }
              int seventhIndex = fifthIndex + 2;
              if (seventhIndex >= intervals.length) {
                seventhIndex -= intervals.length;
              }
              int seventhSteps = intervals[seventhIndex];
              if (seventhSteps < fifthSteps) {
                seventhSteps += 12;
              }
              ArrayList chordNotes = new ArrayList();
              // With sevenths four names are parsed, otherwise three. Intervals stay below 12 and
              // each gets at most one lift, so the highest step is 23, which the 24-name span
              // covers.
              if (useSevenths) {
                chordNotes.add(Note.parse((String) names.get(degreeSteps)));
                chordNotes.add(Note.parse((String) names.get(thirdSteps)));
                chordNotes.add(Note.parse((String) names.get(fifthSteps)));
                chordNotes.add(Note.parse((String) names.get(seventhSteps)));
              } else {
                chordNotes.add(Note.parse((String) names.get(degreeSteps)));
                chordNotes.add(Note.parse((String) names.get(thirdSteps)));
                chordNotes.add(Note.parse((String) names.get(fifthSteps)));
              }
              chordList.add(Chord.fromNotes(chordNotes));
            }
          } else {
            if (chordNames != null) {
              chordNames.add(i, "");
            }
            if (chordList != null) {
              chordList.add(i, null);
            }
          }
        }
      }
      // In circle-of-fifths order the offset moves up 7, or by 7 - 12 = -5 once it would pass 11.
      // Starting from 0, the rows visit 0, 7, 2, 9, 4, 11, 6, 1, 8, 3, 10, 5, each offset once.
      // The step after 5 brings the offset back to 0.
      if (circleOfFifths) {
        // step a fifth (7 semitones) up, folded back into one octave
        int circleDegree = semitoneOffset + 7;
        if (circleDegree >= 12) {
          semitoneOffset -= 5;
          // A return to offset 0 means the full cycle is done, and wrapped then blanks any later
          // chord entries.
          if (semitoneOffset == 0) {
            wrapCount++;
            wrapped = wrapCount != 0;
          }
        } else {
          semitoneOffset = circleDegree;
        }
      } else {
        // Chromatic order: the offsets run from 0 to 11 in turn.
        semitoneOffset++;
      }
    }
    return true;
  }

  /**
   * Returns a new list holding the same Note objects, so callers can reorder or trim it without
   * changing the scale's list.
   */
  public final ArrayList getNotes() {
    return new ArrayList(this.notes);
  }

  /**
   * The constructor adds the root first, so index 0 holds it on any successfully built scale.
   */
  public final Note getRoot() {
    return (Note) this.notes.get(0);
  }

  /**
   * Builds the seventh chords whenever the cached list is empty, then returns a new list over
   * them.
   */
  public final ArrayList getSeventhChords() {
    ArrayList chords = this.sevenths;
    if (chords.isEmpty()) {
      buildChords(true);
    }
    return new ArrayList(chords);
  }

  /**
   * Builds the triads whenever the cached list is empty, then returns a new list over them.
   */
  public final ArrayList getTriads() {
    ArrayList chords = this.triads;
    if (chords.isEmpty()) {
      buildChords(false);
    }
    return new ArrayList(chords);
  }

  /**
   * Compares the notes in order through Note.sameAs. A null scale or a different note count gives
   * false, and so do the same notes in another order.
   */
  public final boolean hasSameNotes(Scale scale) {
    if (scale == null) {
      return false;
    }
    if (notes.size() != scale.notes.size()) {
      return false;
    }
    for (int i2 = 0; i2 < notes.size(); i2++) {
      if (!((Note) notes.get(i2)).sameAs((Note) scale.notes.get(i2))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns 14 notes starting at the given degree, cycling through the scale notes and adding one
   * to the octave on each full pass. For seven notes and degree 5: indexes 5 and 6 at their own
   * octave, 0 to 6 at +1, and 0 to 4 at +2. A degree at or past the note count gives an empty
   * list.
   */
  public final ArrayList notesFrom(int degree) {
    ArrayList fullnotes = new ArrayList();
    if (degree >= notes.size()) {
      return fullnotes;
    }
    int octave = 0;
    int i = degree;
    // 14 notes cover two passes of a seven-note scale, enough for the top index 12 that
    // buildChords reaches. A five-note scale makes nearly three passes.
    for (int i2 = 0; i2 < 14; i2++) {
      StringBuilder sb = new StringBuilder();
      // Each note is rebuilt by parsing its name with the shifted octave appended.
      sb.append(((Note) notes.get(i)).name);
      sb.append(((Note) notes.get(i)).octave + octave);
      fullnotes.add(Note.parse(sb.toString()));
      i++;
      if (i == notes.size()) {
        octave++;
        i = 0;
      }
    }
    return fullnotes;
  }

  /**
   * Rebuilds either the seventh list or the triad list, clearing only the one being built. Degree
   * i takes the notes at positions i, i+2, i+4 (and i+6) of notesFrom(0), that is, every second
   * scale note. One chord is made per interval of the definition.
   */
  public final void buildChords(boolean buildSeventhChords) {
    ArrayList allNotes = notesFrom(0);
    ArrayList<Chord> tChords = this.triads;
    ArrayList<Chord> sChords = this.sevenths;
    if (buildSeventhChords) {
      sChords.clear();
    } else {
      tChords.clear();
    }
    int i = 0;
    while (true) {
      ScaleDefinition def = this.definition;
      int length = def.intervals != null ? def.intervals.length : 0;
      if (i >= length) {
        return;
      }
      ArrayList notes = new ArrayList();
      notes.add((Note) allNotes.get(i + 0));
      notes.add((Note) allNotes.get(i + 2));
      notes.add((Note) allNotes.get(i + 4));
      if (buildSeventhChords) {
        notes.add((Note) allNotes.get(i + 6));
        sChords.add(Chord.fromNotes(notes));
      } else {
        tChords.add(Chord.fromNotes(notes));
      }
      i++;
    }
  }

  /**
   * For every catalog chord type whose intervals all occur among the notes above this degree, adds
   * one chord to the degree's list. A non-empty list is left as it is, so the work runs only while
   * that list is empty.
   */
  public final void buildChordsAt(int degree) {
    ArrayList chordsAtDegree = (ArrayList) this.chordsByNote.get(degree);
    if (chordsAtDegree.isEmpty()) {
      ArrayList allNotes = notesFrom(degree);
      ArrayList result = new ArrayList();
      int i = 0;
      while (i < Chord.CHORD_TYPES.size()) {
        ChordType type = (ChordType) Chord.CHORD_TYPES.get(i);
        ArrayList chordNotes = new ArrayList();
        int matchIdx = 0;
        int k = 0;
        // keep the notes whose distance from the degree matches the chord type's intervals in order
        while (k < allNotes.size()) {
          if (matchIdx >= type.intervals.length) {
            break;
          }
          // Distances are pitch differences from the degree's own note at index 0. So
          // type.intervals must use the same unit and rise in order for the walk to work.
          int interval = ((Note) allNotes.get(k)).pitch - ((Note) allNotes.get(0)).pitch;
          int[] intervalDiffs = type.intervals;
          int expected = intervalDiffs[matchIdx];
          if (interval == expected) {
            chordNotes.add((Note) allNotes.get(k));
            k++;
            matchIdx++;
          } else {
            if (interval >= expected) {
              matchIdx++;
            } else {
              k++;
            }
          }
        }
        // Only a complete match makes a chord. Distances 0,2,4,5,7 against 0,4,7 take three notes
        // and pass; against 0,3,7 they take two and are dropped.
        if (chordNotes.size() == type.intervals.length) {
          result.add(Chord.fromNotes(chordNotes));
        }
        i++;
      }
      chordsAtDegree.addAll(result);
    }
  }
}
