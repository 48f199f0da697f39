/*
 * Shows a twelve-note chromatic row beside its negative counterparts, and the seven scale degrees
 * of a chosen scale with their triads, seventh chords and the negative version of each. It also
 * highlights the cell named by selectedRow and selectedIndex together with its partner in the
 * mirrored row. onViewCreated gathers the TextViews of the inflated layout into eight lists,
 * attaches one of two touch listeners to each, binds the music player and the scale chooser, and
 * then calls updateNoteViews followed by updateHighlights. updateNoteViews fills text and tags
 * from the current scale, and each tag carries a row code from 0 to 7 and a column index;
 * updateHighlights switches on those same codes in selectedRow to pick which pair of cells to
 * style. The lists, scale, selection fields and controllers are public fields, and the listener
 * and chooser callback objects are constructed with this fragment. onPause and onResume save and
 * restore the instrument state of the music player.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import app.pg.circleoffifths.R;
import music.chord.Chord;
import music.chord.Note;
import music.chord.Scale;
import chooser.ChooserCallback;
import actionbar.ActionBarHelper;

/**
 * The Class negative harmony fragment.
 */
public class NegativeHarmonyFragment extends Fragment {

    /** The chromatic note views. */
    public final ArrayList<TextView> chromaticNoteViews = new ArrayList<TextView>();

    /** The negative harmony note views. */
    public final ArrayList<TextView> negativeHarmonyNoteViews = new ArrayList<TextView>();

    /** The scale note views. */
    public final ArrayList<TextView> scaleNoteViews = new ArrayList<TextView>();

    /** The triad chord views. */
    public final ArrayList<TextView> chordTriadNoteViews = new ArrayList<TextView>();

    /** The 7th chord views. */
    public final ArrayList<TextView> chord7thNoteViews = new ArrayList<TextView>();

    /** The negative scale note views. */
    public final ArrayList<TextView> scaleNegativeNoteViews = new ArrayList<TextView>();

    /** The negative triad chord views. */
    public final ArrayList<TextView> chordNegativeTriadNoteViews = new ArrayList<TextView>();

    /** The negative 7th chord views. */
    public final ArrayList<TextView> chordNegative7thNoteViews = new ArrayList<TextView>();

    /** The Scale, such as D Minor is the key sig. */
    public Scale scale = null;

    public boolean flag = false;

    /**
     * Row code of the selected cell, using the same values (0 to 7) as the first argument of the
     * tags built in updateNoteViews; the start value -1 matches no case in updateHighlights, so
     * nothing is highlighted.
     */
    public int selectedRow = -1;
    /**
     * Column of the selected cell within its row, starting at -1; updateHighlights indexes the
     * lists with it directly, so it must be 0 to 11 for rows 0 and 1 and 0 to 6 for rows 2 to 7.
     */
    public int selectedIndex = -1;

    /** The note touch listener. */
    public final ChordTouchListener noteTouchListener = new ChordTouchListener(this, 0);

    /** The chord touch listener. */
    public final ChordTouchListener chordTouchListener = new ChordTouchListener(this, 1);

    /** The controller for frag scale chooser. */
    public final ParamSelector chooserController = new ParamSelector(1);

    /** The controller for all music play logic. */
    public final MusicPlayer musicPlayer  = new MusicPlayer(getClass().getName());


    /**
     * The Constructor for Negative Harmony Fragment
     */
    public NegativeHarmonyFragment() {
        // Passing the layout to the Fragment constructor makes androidx inflate it, which is why
        // there is no onCreateView and why onViewCreated receives that layout's root.
        super(R.layout.frag_negative_harmony);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the host never calls onCreateOptionsMenu, so the help item would not be
        // added.
        setHasOptionsMenu(true);
    }

    // ====================================== fragment lifecycle functions ======================================

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.help, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the help item is handled here; returning false for any other item leaves it to the
        // host or to other fragments.
        if (R.id.action_help == item.getItemId()) {
            // The localized help label and the page name are passed to the shared guide opener.
            AppState.openUserGuide(requireActivity(), getResources().getString(R.string.action_help), "negative_harmony.html");
            return true;
        }
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paired with the restore in onResume, so each pause and resume round-trips this player's
        // instrument state.
        musicPlayer.saveInstrumentState();
    }

    @Override
    public final void onResume() {
        super.onResume();
        musicPlayer.restoreInstrumentState();
        // The fragment's class name is passed here, as it is to the MusicPlayer constructor.
        ActionBarHelper.setTitle(getActivity(), getResources().getString(R.string.frag_negative_harmony_title), getClass().getName());

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d("### FragNegativeHarmony", "onViewCreated() - called");

        // =========  Standard common view configuration =============

        Context context = requireContext();

        // Configure Instruments and Play Buttons
        View instrumentsElem = view.findViewById(R.id.view_group_music_play_area);
        // The player is bound to the instrument area before any note view is collected or filled.
        musicPlayer.bindViews(context, instrumentsElem);

        // =========  Views for notes =============

        // Collate the chromatic TextViews
        chromaticNoteViews.clear();
        // Clearing first matters because these lists are fields that outlive the view. When the
        // view is recreated, onViewCreated runs again, and without the clear each list would grow
        // past twelve and index i would still reach the old, detached views.
        chromaticNoteViews.add((TextView) view.findViewById(R.id.txtChromaticNote0));
        chromaticNoteViews.add((TextView) view.findViewById(R.id.txtChromaticNote1));
        chromaticNoteViews.add((TextView) view.findViewById(R.id.txtChromaticNote2));
        chromaticNoteViews.add((TextView) view.findViewById(R.id.txtChromaticNote3));
        chromaticNoteViews.add((TextView) view.findViewById(R.id.txtChromaticNote4));
        chromaticNoteViews.add((TextView) view.findViewById(R.id.txtChromaticNote5));
        chromaticNoteViews.add((TextView) view.findViewById(R.id.txtChromaticNote6));
        chromaticNoteViews.add((TextView) view.findViewById(R.id.txtChromaticNote7));
        chromaticNoteViews.add((TextView) view.findViewById(R.id.txtChromaticNote8));
        chromaticNoteViews.add((TextView) view.findViewById(R.id.txtChromaticNote9));
        chromaticNoteViews.add((TextView) view.findViewById(R.id.txtChromaticNote10));
        chromaticNoteViews.add((TextView) view.findViewById(R.id.txtChromaticNote11));
        for (TextView textView : chromaticNoteViews) {
            // Both chromatic rows share noteTouchListener; the chord rows below use
            // chordTouchListener instead.
            textView.setOnTouchListener(noteTouchListener);
        }

        // Collate the negativeHarmony TextViews
        negativeHarmonyNoteViews.clear();
        // Same twelve-slot collation for the mirrored row; updateHighlights pairs index i here
        // with index i in chromaticNoteViews.
        negativeHarmonyNoteViews.add((TextView) view.findViewById(R.id.txtNegativeHarmonyNote0));
        negativeHarmonyNoteViews.add((TextView) view.findViewById(R.id.txtNegativeHarmonyNote1));
        negativeHarmonyNoteViews.add((TextView) view.findViewById(R.id.txtNegativeHarmonyNote2));
        negativeHarmonyNoteViews.add((TextView) view.findViewById(R.id.txtNegativeHarmonyNote3));
        negativeHarmonyNoteViews.add((TextView) view.findViewById(R.id.txtNegativeHarmonyNote4));
        negativeHarmonyNoteViews.add((TextView) view.findViewById(R.id.txtNegativeHarmonyNote5));
        negativeHarmonyNoteViews.add((TextView) view.findViewById(R.id.txtNegativeHarmonyNote6));
        negativeHarmonyNoteViews.add((TextView) view.findViewById(R.id.txtNegativeHarmonyNote7));
        negativeHarmonyNoteViews.add((TextView) view.findViewById(R.id.txtNegativeHarmonyNote8));
        negativeHarmonyNoteViews.add((TextView) view.findViewById(R.id.txtNegativeHarmonyNote9));
        negativeHarmonyNoteViews.add((TextView) view.findViewById(R.id.txtNegativeHarmonyNote10));
        negativeHarmonyNoteViews.add((TextView) view.findViewById(R.id.txtNegativeHarmonyNote11));
        for (TextView textView : negativeHarmonyNoteViews) {
            textView.setOnTouchListener(noteTouchListener);
        }

        // Collate the Scale Note TextViews
        scaleNoteViews.clear();
        // Scale rows have seven slots each; updateNoteViews hides any slot at or beyond the chosen
        // scale's interval count.
        scaleNoteViews.add((TextView) view.findViewById(R.id.txtScaleNote0));
        scaleNoteViews.add((TextView) view.findViewById(R.id.txtScaleNote1));
        scaleNoteViews.add((TextView) view.findViewById(R.id.txtScaleNote2));
        scaleNoteViews.add((TextView) view.findViewById(R.id.txtScaleNote3));
        scaleNoteViews.add((TextView) view.findViewById(R.id.txtScaleNote4));
        scaleNoteViews.add((TextView) view.findViewById(R.id.txtScaleNote5));
        scaleNoteViews.add((TextView) view.findViewById(R.id.txtScaleNote6));
        for (TextView textView : scaleNoteViews) {
            textView.setOnTouchListener(noteTouchListener);
        }

        // Collate the Scale Chord Note TextViews
        chordTriadNoteViews.clear();
        // Triad and seventh rows, and their negative versions, take chordTouchListener, and
        // updateNoteViews tags them with ChordTag, while the note rows carry IndexedItemTag.
        chordTriadNoteViews.add((TextView) view.findViewById(R.id.txtChordTriadNote0));
        chordTriadNoteViews.add((TextView) view.findViewById(R.id.txtChordTriadNote1));
        chordTriadNoteViews.add((TextView) view.findViewById(R.id.txtChordTriadNote2));
        chordTriadNoteViews.add((TextView) view.findViewById(R.id.txtChordTriadNote3));
        chordTriadNoteViews.add((TextView) view.findViewById(R.id.txtChordTriadNote4));
        chordTriadNoteViews.add((TextView) view.findViewById(R.id.txtChordTriadNote5));
        chordTriadNoteViews.add((TextView) view.findViewById(R.id.txtChordTriadNote6));
        for (TextView textView : chordTriadNoteViews) {
            textView.setOnTouchListener(chordTouchListener);
        }

        // Collate the Scale Chord Note TextViews
        chord7thNoteViews.clear();
        chord7thNoteViews.add((TextView) view.findViewById(R.id.txtChord7thNote0));
        chord7thNoteViews.add((TextView) view.findViewById(R.id.txtChord7thNote1));
        chord7thNoteViews.add((TextView) view.findViewById(R.id.txtChord7thNote2));
        chord7thNoteViews.add((TextView) view.findViewById(R.id.txtChord7thNote3));
        chord7thNoteViews.add((TextView) view.findViewById(R.id.txtChord7thNote4));
        chord7thNoteViews.add((TextView) view.findViewById(R.id.txtChord7thNote5));
        chord7thNoteViews.add((TextView) view.findViewById(R.id.txtChord7thNote6));
        for (TextView textView : chord7thNoteViews) {
            textView.setOnTouchListener(chordTouchListener);
        }

        // Collate the Negative Scale Note TextViews
        scaleNegativeNoteViews.clear();
        // Negative scale notes go back to noteTouchListener, like the other note rows.
        scaleNegativeNoteViews.add((TextView) view.findViewById(R.id.txtScaleNegativeNote0));
        scaleNegativeNoteViews.add((TextView) view.findViewById(R.id.txtScaleNegativeNote1));
        scaleNegativeNoteViews.add((TextView) view.findViewById(R.id.txtScaleNegativeNote2));
        scaleNegativeNoteViews.add((TextView) view.findViewById(R.id.txtScaleNegativeNote3));
        scaleNegativeNoteViews.add((TextView) view.findViewById(R.id.txtScaleNegativeNote4));
        scaleNegativeNoteViews.add((TextView) view.findViewById(R.id.txtScaleNegativeNote5));
        scaleNegativeNoteViews.add((TextView) view.findViewById(R.id.txtScaleNegativeNote6));
        for (TextView textView : scaleNegativeNoteViews) {
            textView.setOnTouchListener(noteTouchListener);
        }

        // Collate the Negative Scale Chord Note TextViews
        chordNegativeTriadNoteViews.clear();
        chordNegativeTriadNoteViews.add((TextView) view.findViewById(R.id.txtChordNegativeTriadNote0));
        chordNegativeTriadNoteViews.add((TextView) view.findViewById(R.id.txtChordNegativeTriadNote1));
        chordNegativeTriadNoteViews.add((TextView) view.findViewById(R.id.txtChordNegativeTriadNote2));
        chordNegativeTriadNoteViews.add((TextView) view.findViewById(R.id.txtChordNegativeTriadNote3));
        chordNegativeTriadNoteViews.add((TextView) view.findViewById(R.id.txtChordNegativeTriadNote4));
        chordNegativeTriadNoteViews.add((TextView) view.findViewById(R.id.txtChordNegativeTriadNote5));
        chordNegativeTriadNoteViews.add((TextView) view.findViewById(R.id.txtChordNegativeTriadNote6));
        for (TextView textView : chordNegativeTriadNoteViews) {
            textView.setOnTouchListener(chordTouchListener);
        }

        // Collate the Negative Scale Chord Note TextViews
        chordNegative7thNoteViews.clear();
        chordNegative7thNoteViews.add((TextView) view.findViewById(R.id.txtChordNegative7thNote0));
        chordNegative7thNoteViews.add((TextView) view.findViewById(R.id.txtChordNegative7thNote1));
        chordNegative7thNoteViews.add((TextView) view.findViewById(R.id.txtChordNegative7thNote2));
        chordNegative7thNoteViews.add((TextView) view.findViewById(R.id.txtChordNegative7thNote3));
        chordNegative7thNoteViews.add((TextView) view.findViewById(R.id.txtChordNegative7thNote4));
        chordNegative7thNoteViews.add((TextView) view.findViewById(R.id.txtChordNegative7thNote5));
        chordNegative7thNoteViews.add((TextView) view.findViewById(R.id.txtChordNegative7thNote6));
        for (TextView textView : chordNegative7thNoteViews) {
            textView.setOnTouchListener(chordTouchListener);
        }

        // =========  Views for scale chooser controls =============

        // Set listeners on the scale chooser components
        FragmentActivity activity = requireActivity();
        View rootViewScaleChooser = view.findViewById(R.id.view_group_root_scale_chord_chooser);
        ChooserCallback chooserCallback = new ChooserCallback(27, this);
        // The chooser is bound with the activity, its own view group and a callback holding this
        // fragment, after all note lists are filled and before the first update.
        chooserController.bindViews(activity, rootViewScaleChooser, chooserCallback);

        // =========  update all View states based on scale selection and model logic =============

        updateNoteViews();
        // Filling runs before highlighting, so styling lands on views that already hold current
        // text. With scale still null, the fill returns early and only the reset styling runs,
        // plus a highlight if a selection is already set.
        updateHighlights();
    }

    // ====================================== utility functions ======================================

    /**
     * Update note views to represent things as they are now
     */
    public final void updateNoteViews() {

        // Nothing to show until a scale has been chosen.
        if (scale == null) {
            // Returning here leaves the views with whatever text and tags the layout or an earlier
            // fill gave them.
            return;
        }

        // Two twelve-note spans from the scale root are built, one with true stored as
        // chromaticNotes and one with false stored as chromaticFlatNotes. The loop below reads
        // indices 0 to 11 of both, so each must hold at least twelve notes.
        ArrayList<Note> chromaticNotes = Scale.spanNotes(scale.getRoot(), 1, true);
        ArrayList<Note> chromaticFlatNotes = Scale.spanNotes(scale.getRoot(), 1, false);

        // If either span is null, the two chromatic rows keep their previous text and tags, but
        // the scale rows below are still filled.
        if(chromaticNotes != null && chromaticFlatNotes != null) {
            // Set note names
            for (int i = 0; i < 12; i++) {

                Note note = chromaticNotes.get(i);
                // Each negative is looked up in the same list its note came from, so
                // chromaticNotes entries mirror within chromaticNotes and chromaticFlatNotes
                // entries within chromaticFlatNotes.
                Note noteNegative = Note.negativeOf(chromaticNotes, note);
                Note noteFlat = chromaticFlatNotes.get(i);
                Note noteFlatNegative = Note.negativeOf(chromaticFlatNotes, noteFlat);

                // A cell shows one name when both spans agree at index i, and two stacked names
                // when they differ; for example, names X and Y give the text X, a newline, then Y.
                String chromaticNotation = note.name.equals(noteFlat.name) ? note.name : note.name + "\n" + noteFlat.name;
                TextView textViewChromatic = chromaticNoteViews.get(i);
                textViewChromatic.setText(chromaticNotation);

                String negativeHarmonyNotation = noteNegative.name.equals(noteFlatNegative.name) ? noteNegative.name : noteNegative.name + "\n" + noteFlatNegative.name;
                TextView textViewNegative = negativeHarmonyNoteViews.get(i);
                textViewNegative.setText(negativeHarmonyNotation);

                // Row codes 0 and 1 here, and 2 to 7 below, are the values updateHighlights
                // switches on in selectedRow.
                IndexedItemTag tagChromatic = new IndexedItemTag(0, i, null);  // Register as chromatic view.
                IndexedItemTag tagNegative = new IndexedItemTag(1, i, null);  // Register as negative harmony view.
                // The text shows both spellings, but each tag carries only the note from the span
                // chosen by useSharpNames, so the tagged note follows the chooser's current
                // preference.
                if (chooserController.useSharpNames) {
                    tagChromatic.item = chromaticNotes.get(i);
                    tagNegative.item = noteNegative;
                } else {
                    tagChromatic.item = chromaticFlatNotes.get(i);
                    tagNegative.item = noteFlatNegative;
                }
                // Tags are replaced on every fill, so they always match the text just set at the
                // same index.
                textViewChromatic.setTag(tagChromatic);
                textViewNegative.setTag(tagNegative);

            }
        }

        // Pick the list of notes to use in the scale based on the user's flag.
        ArrayList<Note> notesToScaleWith = chooserController.useSharpNames ? chromaticNotes : chromaticFlatNotes;

        // set scale note names and update tags
        for (int i = 0; i < scaleNoteViews.size(); i++) {

            // If the scale doesn't have a note at this index, hide the labels for the index.
            if(i >= scale.definition.intervals.length ) {
                // For example, a scale with five intervals leaves indices 5 and 6 of all six scale
                // rows empty and GONE, so they take no layout space. Their text is nulled too, so
                // no name from an earlier scale remains.
                scaleNoteViews.get(i).setText(null);
                scaleNoteViews.get(i).setVisibility(View.GONE);
                chordTriadNoteViews.get(i).setText(null);
                chordTriadNoteViews.get(i).setVisibility(View.GONE);
                chord7thNoteViews.get(i).setText(null);
                chord7thNoteViews.get(i).setVisibility(View.GONE);
                scaleNegativeNoteViews.get(i).setText(null);
                scaleNegativeNoteViews.get(i).setVisibility(View.GONE);
                chordNegativeTriadNoteViews.get(i).setText(null);
                chordNegativeTriadNoteViews.get(i).setVisibility(View.GONE);
                chordNegative7thNoteViews.get(i).setText(null);
                chordNegative7thNoteViews.get(i).setVisibility(View.GONE);
                continue;
            }

            // getNotes, getTriads and getSeventhChords are indexed by scale degree i, which the
            // check above keeps below intervals.length; the casts assume those lists hold Note and
            // Chord objects.
            Note scaleNote = (Note) scale.getNotes().get(i);
            Chord scaleNoteTriad = (Chord) scale.getTriads().get(i);
            Chord scaleNote7th = (Chord) scale.getSeventhChords().get(i);

            IndexedItemTag tag = new IndexedItemTag(2, i, scaleNote);
            scaleNoteViews.get(i).setTag(tag);
            scaleNoteViews.get(i).setText(scaleNote.name);
            // VISIBLE is set on every pass because a previous scale with fewer intervals may have
            // left this slot GONE.
            scaleNoteViews.get(i).setVisibility(View.VISIBLE);

            ChordTag chordTriadTag = new ChordTag(3, i, scaleNoteTriad);
            chordTriadNoteViews.get(i).setTag(chordTriadTag);
            chordTriadNoteViews.get(i).setText(scaleNoteTriad.getName());
            chordTriadNoteViews.get(i).setVisibility(View.VISIBLE);

            ChordTag chord7thTag = new ChordTag(4, i, scaleNote7th);
            chord7thNoteViews.get(i).setTag(chord7thTag);
            chord7thNoteViews.get(i).setText(scaleNote7th.getName());
            chord7thNoteViews.get(i).setVisibility(View.VISIBLE);

            // The negative note, triad and seventh are built for the same degree i, so column i of
            // each negative row pairs with column i of the row it mirrors. They use
            // notesToScaleWith, the span matching useSharpNames, so they follow the same spelling
            // as the tagged chromatic notes.
            Note scaleNegNote = Note.negativeOf(notesToScaleWith, scaleNote);
            // rebuildFrom gets the span, the source chord, the sharp preference and the
            // distinct-letter setting, which is read from the context on each call, so the next
            // fill passes its current value.
            Chord scaleNegTriad = Chord.rebuildFrom(notesToScaleWith, scaleNoteTriad, chooserController.useSharpNames,
                    NoteNameSettings.useDistinctLetterNames(getContext()));
            Chord scaleNeg7th = Chord.rebuildFrom(notesToScaleWith, scaleNote7th, chooserController.useSharpNames,
                    NoteNameSettings.useDistinctLetterNames(getContext()));

            IndexedItemTag negTag = new IndexedItemTag(5, i, scaleNegNote);
            scaleNegativeNoteViews.get(i).setTag(negTag);
            scaleNegativeNoteViews.get(i).setText(scaleNegNote.name);
            scaleNegativeNoteViews.get(i).setVisibility(View.VISIBLE);

            ChordTag negChordTriadTag = new ChordTag(6, i, scaleNegTriad);
            chordNegativeTriadNoteViews.get(i).setTag(negChordTriadTag);
            chordNegativeTriadNoteViews.get(i).setText(scaleNegTriad.getName());
            chordNegativeTriadNoteViews.get(i).setVisibility(View.VISIBLE);

            ChordTag chordNeg7thTag = new ChordTag(7, i, scaleNeg7th);
            chordNegative7thNoteViews.get(i).setTag(chordNeg7thTag);
            chordNegative7thNoteViews.get(i).setText(scaleNeg7th.getName());
            chordNegative7thNoteViews.get(i).setVisibility(View.VISIBLE);

        }
    }

    /**
     * Update the highlighting of notes.
     */
    public final void updateHighlights() {

        // Every cell is first restyled to its plain state, so after the switch at most one pair
        // carries highlight styling. The first loop indexes the mirrored row by the chromatic
        // row's size, and the second indexes all six scale rows by the scale row's size; both rely
        // on the lists in each group having equal lengths, as onViewCreated builds them.
        for (int i = 0; i < chromaticNoteViews.size(); i++) {
            resetNoteColor(chromaticNoteViews.get(i));
            resetNoteColor(negativeHarmonyNoteViews.get(i));
        }
        for (int i = 0; i < scaleNoteViews.size(); i++) {
            resetNoteColor(scaleNoteViews.get(i));
            resetNoteColor(chordTriadNoteViews.get(i));
            resetNoteColor(chord7thNoteViews.get(i));
            resetNoteColor(scaleNegativeNoteViews.get(i));
            resetNoteColor(chordNegativeTriadNoteViews.get(i));
            resetNoteColor(chordNegative7thNoteViews.get(i));
        }


        // Each case styles the selected cell as key and its partner as non-key, with rows paired 0
        // with 1, 2 with 5, 3 with 6 and 4 with 7, in both directions. For example, selectedRow 3
        // and selectedIndex 2 style triad slot 2 as key and negative triad slot 2 as its partner.
        // Any other row value, including the start value -1, highlights nothing.
        switch(selectedRow) {
            case 0:
                highlightNote(chromaticNoteViews.get(selectedIndex), true);
                highlightNote(negativeHarmonyNoteViews.get(selectedIndex), false);
                break;
            case 1:
                highlightNote(negativeHarmonyNoteViews.get(selectedIndex), true);
                highlightNote(chromaticNoteViews.get(selectedIndex), false);
                break;
            case 2:
                highlightNote(scaleNoteViews.get(selectedIndex), true);
                highlightNote(scaleNegativeNoteViews.get(selectedIndex), false);

                break;
            case 3:
                highlightNote(chordTriadNoteViews.get(selectedIndex), true);
                highlightNote(chordNegativeTriadNoteViews.get(selectedIndex), false);
                break;
            case 4:
                highlightNote(chord7thNoteViews.get(selectedIndex), true);
                highlightNote(chordNegative7thNoteViews.get(selectedIndex), false);
                break;
            case 5:
                highlightNote(scaleNegativeNoteViews.get(selectedIndex), true);
                highlightNote(scaleNoteViews.get(selectedIndex), false);
                break;
            case 6:
                highlightNote(chordNegativeTriadNoteViews.get(selectedIndex), true);
                highlightNote(chordTriadNoteViews.get(selectedIndex), false);
                break;
            case 7:
                highlightNote(chordNegative7thNoteViews.get(selectedIndex), true);
                highlightNote(chord7thNoteViews.get(selectedIndex), false);
                break;
        }
    }

    /**
     * Reset note color.
     *
     * @param textView
     *            the note text view.
     */
    public final void resetNoteColor(TextView textView) {
        // Plain style: -1 and false are passed to applyTextStyle, and updateHighlights uses this
        // to clear every cell before highlighting.
        AppState.applyTextStyle(requireContext(), textView, -1, false);
    }

    /**
     * Highlight a note.
     *
     * @param textView
     *            the note text view.
     * @param isKey
     *            the flag indicating whether is the key note.
     */
    public final void highlightNote(TextView textView, boolean isKey) {
        // Differs from resetNoteColor only in the 6 and the isKey flag passed on, so the selected
        // cell and its partner can be styled apart from each other and from plain cells.
        AppState.applyTextStyle(requireContext(), textView, 6, isKey);
    }



}
