/*
 * Routes choices from dialogs and selectors to the screen held as target. Each callback switches
 * on kind, casts target to that kind's screen, writes the new root, chord, octave or scale into
 * its fields, then asks it to redraw. A kind a method doesn't handle returns without effect.
 * onScaleChanged reports a user change to AppHolder only after a handled kind has applied the
 * scale. One object can also serve as a back history of menu ids, or as a preference listener that
 * replays notes.
 */
package chooser;

import androidx.preference.Preference;

import java.util.LinkedList;

import app.pg.libscalechordprogression.FragPiano;
import app.pg.libsynth_mididriver.Synthesizer_Mididriver;
import app.ui.AppHolder;
import app.ui.AppState;
import app.ui.ChordLibraryFragment;
import app.ui.CubeDanceFragment;
import app.ui.FragCircleOfFifth;
import app.ui.FragMatchingScales;
import app.ui.IntervalsFragment;
import app.ui.ModulationsFragment;
import app.ui.NegativeHarmonyFragment;
import app.ui.ParamChangeListener;
import app.ui.ParamSelector;
import app.ui.ScaleChordFragment;
import app.ui.ScalePracticeFragment;
import app.ui.SelectionListener;
import app.ui.SettingsFragment;
import music.chord.Chord;
import music.chord.Note;
import music.chord.Scale;

// The app's callbacks; kind selects the target and the behaviour.
// Root/chord/octave chosen in RootKeyDialog: 17 chord library, 19 intervals, 24 a ParamSelector, 25 cube dance (octave).
// Root and scale (or key and modulation type) chosen in a ParamSelector: 20 modulations, 21 piano, 22 scales and chords,
// 24 circle of fifths, 26 matching scales, 27 negative harmony, 29 scale practice.
// 23 the settings' arpeggio delay, or the banner of an AdController; 18 the composer's song dialog and 28 the reference
// list hold their screen as target. new ChooserCallback(25): the main screen's back history of menu ids.
public final class ChooserCallback implements ParamChangeListener, SelectionListener,
        Preference.OnPreferenceChangeListener {
    public final int kind;
    public final Object target;
    /**
     * push adds at the head, so the newest id is the first element.
     */
    public final LinkedList<Integer> history = new LinkedList<>();

    public ChooserCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The back-history form, built with no target.
     */
    public ChooserCallback(int kind) {
        this(kind, null);
    }

    /** Back history: the newest menu id first. */
    public void push(int menuId) {
        history.push(menuId);
    }

    @Override
    public void onRootChanged(Note rootNote, boolean useFlats) {
        // Each case stores the root and its spelling before refreshing, because the refresh
        // methods read them back.
        switch (kind) {
            case 17: {
                ChordLibraryFragment fragment = (ChordLibraryFragment) target;
                fragment.rootNote = rootNote;
                fragment.useAltNames = useFlats;
                fragment.rootNoteSpnView.setText(rootNote.getFullName());
                fragment.updateChordDisplay(false);
                return;
            }
            case 19: {
                IntervalsFragment fragment = (IntervalsFragment) target;
                fragment.rootNote = rootNote;
                fragment.useAltNames = useFlats;
                // Intervals show the note's short name, while the chord library shows its full
                // name.
                fragment.currentRootNoteText.setText(rootNote.name);
                fragment.updateIntervalLabels();
                fragment.highlightSelectedRow();
                fragment.showInterval(false);
                return;
            }
            case 24: {
                ParamSelector selector = (ParamSelector) target;
                selector.useSharpNames = !useFlats; // the selector keeps useSharps (Scale.create), the dialog flats
                if (rootNote.sameAs(selector.rootNote) && !rootNote.name.equals(selector.rootNote.name)) {
                    // the same key respelled (C# as Db), which setRootName takes for no change
                    selector.rootNote = rootNote;
                    selector.param1Text.setText(rootNote.name);
                    selector.notifyChange(false);
                    return;
                }
                // A different key goes through setRootName with the full name.
                selector.setRootName(rootNote.getFullName());
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onChordSelected(Chord chord, boolean useFlats) {
        // Kind 24 also serves the circle of fifths in onScaleChanged, so the type test keeps that
        // target from being cast here.
        if (kind == 24 && target instanceof ParamSelector) {
            // the starting key of the modulations
            ParamSelector selector = (ParamSelector) target;
            selector.chord = chord;
            selector.useSharpNames = !useFlats;
            selector.param1Text.setText(chord.getName());
            selector.notifyChange(true);
        }
    }

    @Override
    public void onOctaveChanged(int octave) {
        // Kind 25 is also the history form, which has no target. The type test skips that form.
        if (kind == 25 && target instanceof CubeDanceFragment) {
            CubeDanceFragment fragment = (CubeDanceFragment) target;
            fragment.octave = octave;
            fragment.octaveText.setText(String.valueOf(octave));
            fragment.updateChordLabels();
        }
    }

    @Override
    public void onScaleChanged(Scale scale, boolean useSharpNames, boolean byUser) {
        // Cases that apply the scale break out to reach the byUser report. Those that return early
        // report nothing.
        switch (kind) {
            case 21: {
                FragPiano fragment = (FragPiano) target;
                AppState.pianoScale = scale;
                FragPiano.updateDiatonicChords(fragment);
                FragPiano.updateChordNotes(fragment);
                break;
            }
            case 22: {
                ScaleChordFragment fragment = (ScaleChordFragment) target;
                // The rows are rebuilt unless the new scale has the same notes and every note,
                // position by position, has the same name.
                boolean sameSpelling = fragment.scale != null && fragment.scale.hasSameNotes(scale);
                // The loop condition includes sameSpelling, so it stops at the first name that
                // differs.
                for (int i = 0; sameSpelling && i < scale.notes.size(); i++) {
                    sameSpelling = ((Note) scale.notes.get(i)).name.equals(((Note) fragment.scale.notes.get(i)).name);
                }
                if (sameSpelling) {
                    return;
                }
                fragment.scale = scale;
                // A new scale always reopens the table out of chord mode.
                fragment.chordMode = false;
                fragment.populateRows();
                fragment.updateSelection(false);
                break;
            }
            case 24: {
                FragCircleOfFifth fragment = (FragCircleOfFifth) target;
                fragment.scaleRoot = scale.getRoot();
                fragment.scaleType = scale.definition.name;
                fragment.refreshScaleNotes();
                fragment.refreshChordNotes();
                break;
            }
            case 26: {
                FragMatchingScales fragment = (FragMatchingScales) target;
                // Unlike kind 22, only hasSameNotes is checked here, so a scale with the same
                // notes never refreshes, whatever their spelling.
                if (FragMatchingScales.currentScale != null && FragMatchingScales.currentScale.hasSameNotes(scale)) {
                    return;
                }
                // currentScale is static, so every FragMatchingScales instance shares it.
                FragMatchingScales.currentScale = scale;
                fragment.refreshScaleViews();
                break;
            }
            case 27: {
                NegativeHarmonyFragment fragment = (NegativeHarmonyFragment) target;
                fragment.scale = scale;
                fragment.flag = useSharpNames;
                // -1 clears the selected row and note before the views are rebuilt for the new
                // scale.
                fragment.selectedRow = -1;
                fragment.selectedIndex = -1;
                fragment.updateNoteViews();
                fragment.updateHighlights();
                break;
            }
            case 29: {
                ScalePracticeFragment fragment = (ScalePracticeFragment) target;
                fragment.scaleName = scale.definition.name;
                fragment.rootTag.payload = scale.getRoot().name;
                // scaleRoot is static on ScalePracticeFragment, while scaleName and rootTag belong
                // to this instance.
                ScalePracticeFragment.scaleRoot = scale.getRoot();
                fragment.loadChordLabels();
                fragment.updateTriadToggleLabel();
                break;
            }
            default:
                return;
        }
        // Only changes flagged as the user's are reported. Programmatic updates stay silent.
        if (byUser) {
            AppHolder.getInstance().notifyEvent(AppHolder.SCALE_CHANGED);
        }
    }

    @Override
    public void onModulationChanged(Chord startingChord, String modulationType) {
        if (kind == 20) {
            // kept for the Find button (e.ButtonClickListener kind 13)
            ModulationsFragment fragment = (ModulationsFragment) target;
            fragment.selectedChord = startingChord;
            // The modulation type is kept as the fragment's filter key.
            fragment.filterKey = modulationType;
        }
    }

    /**
     * No kind reacts to this event.
     */
    @Override
    public void onChordChanged() {
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // kind 23: the delay between arpeggio notes; the default notes are played with the new delay
        SettingsFragment fragment = (SettingsFragment) target;
        // kind is not checked here. newValue must be an Integer, which is passed as the arpeggio
        // delay before the preference stores it.
        Synthesizer_Mididriver.getInstance(fragment.requireContext()).playChord(fragment.defaultNotes, false, true, (Integer) newValue);
        return true;
    }
}
