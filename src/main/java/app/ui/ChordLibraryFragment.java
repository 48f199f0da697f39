/*
 * Shows one chord at a time over a grid of chromatic note and formula labels, chosen from a
 * four-column list of chord names and built on a chosen root note. onViewCreated looks up the
 * views, defaults the root to C4, fills the chord list once and then calls updateNoteLabels and
 * updateChordDisplay. updateChordDisplay rebuilds currentChord from chordShortName, rootNote and
 * the note-name setting, hands it to the music player, relabels the note views and highlights each
 * chord tone at its semitone offset from the first tone. The root note, chord name and list
 * adapter live in fields, so they outlast the fragment's view.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import actionbar.ActionBarHelper;
import app.pg.circleoffifths.R;
import app.glue.ChordChooserCallback;
import com.google.android.material.card.MaterialCardView;
import chooser.ChooserCallback;
import e.ButtonClickListener;
import music.chord.Chord;
import music.chord.Note;
import music.chord.Scale;

public class ChordLibraryFragment extends androidx.fragment.app.Fragment {

    public TextView rootNoteSpnView = null;
    /**
     * Only twelve distinct note views exist: slots 12 to 23 hold the same views as slots 0 to 11,
     * so a label or style written to slot n+12 lands on slot n.
     */
    public final TextView[] chromaticNoteViews = new TextView[24]; // 24 slots to display 2 octaves of chromatic notes: 12 slots each
    /**
     * Unlike the note views, all 24 formula slots are separate views.
     */
    public final TextView[] chromaticFormulaViews = new TextView[24]; // 24 slots to display 2 octaves of chromatic note formulas: 12 slots each

    public TextView chordNameShortView = null;
    public Note rootNote = null;
    /**
     * Combined with rootNote by Chord.createChord in updateChordDisplay; nothing in this class
     * assigns it.
     */
    public String chordShortName = "";
    /**
     * Stays null until updateChordDisplay gets a chord back from Chord.createChord; while it is
     * null, updateNoteLabels leaves the labels as they are.
     */
    public Chord currentChord = null;
    /**
     * Forwarded unchanged to both Chord.createChord and Scale.spanNotes.
     */
    public boolean useAltNames = false;
    public MusicPlayer musicPlayer = null;
    /**
     * Created once in onViewCreated and kept across view rebuilds, so the chord list is not
     * refilled each time the view is recreated.
     */
    public MatchingItemsAdapter chordAdapter = null;
    public final ChooserCallback tapHandler = new ChooserCallback(17, this);

    public ChordLibraryFragment() {
        super(R.layout.frag_chord_library);
        // Only constructed here; its views are bound in onViewCreated once the layout exists.
        musicPlayer = new MusicPlayer(getClass().getName(), 2);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the help menu; the framework only asks for it because onCreate calls
        // setHasOptionsMenu(true).
        inflater.inflate(R.menu.help, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (R.id.action_help == id) {
            // Returning true marks the help item as handled; any other item falls through to false
            // so other handlers can take it.
            AppState.openUserGuide(requireActivity(), getResources().getString(R.string.action_help), "chord_library.html");
            return true;
        }
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pairs with restoreInstrumentState in onResume, so the instrument setup survives the
        // fragment leaving the screen.
        musicPlayer.saveInstrumentState();
    }

    @Override
    public final void onResume() {
        super.onResume();
        musicPlayer.restoreInstrumentState();
        String title = getResources().getString(R.string.frag_chord_library_title);
        ActionBarHelper.setTitle(getActivity(), title, getClass().getName());
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d("###### FragChordLibrary", "onViewCreated() - called");

        // Get context of this fragment's view
        Context fragment_context = requireContext();

        // Set up the music player with the context and the play area view
        View music_parent_view = view.findViewById(R.id.view_group_music_play_area);
        // Has to run before updateChordDisplay at the end of this method, which sends the chord to
        // the player.
        musicPlayer.bindViews(fragment_context, music_parent_view);

        // Get the TextView for Chromatic Note buttons, and store them in the corresponding cells of the chromaticNoteViews[] array
        chromaticNoteViews[0] = view.findViewById(R.id.txtChromaticNote0);

        chromaticNoteViews[1] = view.findViewById(R.id.txtChromaticNote1);
        chromaticNoteViews[2] = view.findViewById(R.id.txtChromaticNote2);
        chromaticNoteViews[3] = view.findViewById(R.id.txtChromaticNote3);
        chromaticNoteViews[4] = view.findViewById(R.id.txtChromaticNote4);
        chromaticNoteViews[5] = view.findViewById(R.id.txtChromaticNote5);
        chromaticNoteViews[6] = view.findViewById(R.id.txtChromaticNote6);
        chromaticNoteViews[7] = view.findViewById(R.id.txtChromaticNote7);
        chromaticNoteViews[8] = view.findViewById(R.id.txtChromaticNote8);
        chromaticNoteViews[9] = view.findViewById(R.id.txtChromaticNote9);
        chromaticNoteViews[10] = view.findViewById(R.id.txtChromaticNote10);
        chromaticNoteViews[11] = view.findViewById(R.id.txtChromaticNote11);

        // The second octave slots reuse the first octave's note views
        chromaticNoteViews[12] = view.findViewById(R.id.txtChromaticNote0);
        chromaticNoteViews[13] = view.findViewById(R.id.txtChromaticNote1);
        chromaticNoteViews[14] = view.findViewById(R.id.txtChromaticNote2);
        chromaticNoteViews[15] = view.findViewById(R.id.txtChromaticNote3);
        chromaticNoteViews[16] = view.findViewById(R.id.txtChromaticNote4);
        chromaticNoteViews[17] = view.findViewById(R.id.txtChromaticNote5);
        chromaticNoteViews[18] = view.findViewById(R.id.txtChromaticNote6);
        chromaticNoteViews[19] = view.findViewById(R.id.txtChromaticNote7);
        chromaticNoteViews[20] = view.findViewById(R.id.txtChromaticNote8);
        chromaticNoteViews[21] = view.findViewById(R.id.txtChromaticNote9);
        chromaticNoteViews[22] = view.findViewById(R.id.txtChromaticNote10);
        chromaticNoteViews[23] = view.findViewById(R.id.txtChromaticNote11);

        // Get the TextView for the Chromatic Formula, and store them in the corresponding cells of the
        // chromaticFormulaViews[] array:
        chromaticFormulaViews[0] = view.findViewById(R.id.txtChromaticFormula0);

        chromaticFormulaViews[1] = view.findViewById(R.id.txtChromaticFormula1);
        chromaticFormulaViews[2] = view.findViewById(R.id.txtChromaticFormula2);
        chromaticFormulaViews[3] = view.findViewById(R.id.txtChromaticFormula3);
        chromaticFormulaViews[4] = view.findViewById(R.id.txtChromaticFormula4);
        chromaticFormulaViews[5] = view.findViewById(R.id.txtChromaticFormula5);
        chromaticFormulaViews[6] = view.findViewById(R.id.txtChromaticFormula6);
        chromaticFormulaViews[7] = view.findViewById(R.id.txtChromaticFormula7);
        chromaticFormulaViews[8] = view.findViewById(R.id.txtChromaticFormula8);
        chromaticFormulaViews[9] = view.findViewById(R.id.txtChromaticFormula9);
        chromaticFormulaViews[10] = view.findViewById(R.id.txtChromaticFormula10);
        chromaticFormulaViews[11] = view.findViewById(R.id.txtChromaticFormula11);
        chromaticFormulaViews[12] = view.findViewById(R.id.txtChromaticFormula12);
        chromaticFormulaViews[13] = view.findViewById(R.id.txtChromaticFormula13);
        chromaticFormulaViews[14] = view.findViewById(R.id.txtChromaticFormula14);
        chromaticFormulaViews[15] = view.findViewById(R.id.txtChromaticFormula15);
        chromaticFormulaViews[16] = view.findViewById(R.id.txtChromaticFormula16);
        chromaticFormulaViews[17] = view.findViewById(R.id.txtChromaticFormula17);
        chromaticFormulaViews[18] = view.findViewById(R.id.txtChromaticFormula18);
        chromaticFormulaViews[19] = view.findViewById(R.id.txtChromaticFormula19);
        chromaticFormulaViews[20] = view.findViewById(R.id.txtChromaticFormula20);
        chromaticFormulaViews[21] = view.findViewById(R.id.txtChromaticFormula21);
        chromaticFormulaViews[22] = view.findViewById(R.id.txtChromaticFormula22);
        chromaticFormulaViews[23] = view.findViewById(R.id.txtChromaticFormula23);

        chordNameShortView = view.findViewById(R.id.txtChordNameShort);

        // Only fills in a root when none is set, so a root chosen earlier survives the view being
        // recreated.
        if (rootNote == null) {
            rootNote = Note.parse("C4"); // default root note is middle C
        }

        rootNoteSpnView = view.findViewById(R.id.txtCurrentRootNoteSpn);
        rootNoteSpnView.setText(rootNote.getFullName()); // Scientific Pitch Notation, e.g. C4

        MaterialCardView cardCurrentRootNoteSpnContainer = view.findViewById(R.id.cardCurrentRootNoteSpnContainer);
        // Taps on the card around the root note label go to the shared ButtonClickListener.
        cardCurrentRootNoteSpnContainer.setOnClickListener(new ButtonClickListener(8, this));

        RecyclerView chordShortNamesList;

        // Create the adapter for the chord name list once
        if (chordAdapter == null) {
            Context fullChordChooserUsersContext = getContext();
            // Taps on chord names in the list go to ChordChooserCallback; the list is filled with
            // every entry from Chord.listChoices.
            chordAdapter = new MatchingItemsAdapter(fullChordChooserUsersContext, new ChordChooserCallback(18, this));
            ArrayList chord_choices = Chord.listChoices();
            chordAdapter.setItems(chord_choices, false);
        }

        chordShortNamesList = view.findViewById(R.id.recyclerChordShortNames);
        chordShortNamesList.setHasFixedSize(false);
        chordShortNamesList.setAdapter(chordAdapter);
        // Return value not needed here
        getActivity();
        // Lays the chord names out in a four-column grid.
        RecyclerView.LayoutManager chordLayoutManager = new GridLayoutManager(getActivity(), 4);
        chordShortNamesList.setLayoutManager(chordLayoutManager);

        // On a first build currentChord is still null, so this call changes nothing and
        // updateChordDisplay relabels once a chord exists; on a rebuilt view with an earlier chord
        // it relabels at once.
        updateNoteLabels();
        // isChordPlayable is false here and is passed on unchanged to musicPlayer.showChord.
        updateChordDisplay(false);
    }

    /**
     * Does nothing when Chord.createChord returns null, leaving the previous chord, labels and
     * highlights in place.
     */
    public final void updateChordDisplay(boolean isChordPlayable) {
        currentChord = Chord.createChord(chordShortName, rootNote,
                NoteNameSettings.useDistinctLetterNames(getContext()), useAltNames);
        if (null != currentChord) {

            musicPlayer.showChord(currentChord, isChordPlayable);

            chordNameShortView.setText(currentChord.getName());

            // Runs after currentChord is replaced so the labels follow the new chord's root.
            updateNoteLabels();

            // Clear highlighting of notes:
            for (int i = 0; i < chromaticNoteViews.length; i++) {
                // Every slot is cleared first so a smaller chord does not keep highlights from the
                // last one; the second-octave note slots clear the same views a second time.
                AppState.applyTextStyle(requireContext(), chromaticNoteViews[i], -1, false);
                AppState.applyTextStyle(requireContext(), chromaticFormulaViews[i], -1, false);
            }

            // Highlight the chord tones, placed by their distance in semitones from the first chord tone:
            ArrayList chord_tones = currentChord.copyNotes();

            Note base_note = (Note) chord_tones.get(0);
            // Offsets are measured from the first chord tone, not from rootNote, so that tone
            // always lands in slot 0.
            int base_note_semitone_count = base_note.pitch;

            for (int j = 0; j < chord_tones.size(); j++) {
                Note chord_tone = (Note) chord_tones.get(j);
                // For tones with pitches p, p+4 and p+7 the slots are 0, 4 and 7; a tone 12 or
                // more semitones up goes to a second-octave slot, which for the note labels is
                // again a first-octave view.
                int index_val = chord_tone.pitch - base_note_semitone_count;
                // The tone's position j in the chord picks its style, while the -1 used above
                // clears it.
                AppState.applyTextStyle(requireContext(), chromaticNoteViews[index_val], j, false);
                AppState.applyTextStyle(requireContext(), chromaticFormulaViews[index_val], j, false);
            }
        }
    }

    /**
     * Relabels the note views relative to the current chord's root, and leaves them untouched
     * while there is no chord yet.
     */
    public final void updateNoteLabels() {

        Note the_note;
        String note_label;

        if (null != currentChord) {

            boolean is_to_show_symbols = NoteNameSettings.useDistinctLetterNames(getContext());

            // Without distinct letter names the labels come straight from Scale.spanNotes on the
            // chord root; only as many slots as that list holds are written.
            if (!is_to_show_symbols) {

                List double_octave_chromatic_notes =
                        Scale.spanNotes(currentChord.getRoot(), 1, useAltNames);
                if (double_octave_chromatic_notes != null) {
                    for (int i = 0; i < double_octave_chromatic_notes.size(); i++) {
                        chromaticNoteViews[i].setText(((Note) double_octave_chromatic_notes.get(i)).name);
                    }
                }
            } else {

                // The labels come from the Ionian / Major scale on the chord's root, with sharps
                // and flats for the notes between its degrees
                Scale ionian_scale = Scale.create("Ionian / Major / Bilawal Thaat",
                        currentChord.getRoot(), true, false);

                // In this branch only views 0 to 11 are written; slots 12 to 23 share those views,
                // so both octaves show the same labels.
                ArrayList ionian_notes = ionian_scale.getNotes();

                // Over a C root whose major scale is C D E F G A B, the steps below yield C, Db,
                // D, D#/Eb, E, F, F#/Gb, G, G#/Ab, A, A#/Bb, B.
                int val0 = 0;

                note_label = ((Note) ionian_notes.get(val0)).name;
                chromaticNoteViews[val0].setText(note_label);

                int val_offset = 1;

                // Flatted second degree (e.g. Db over a C root)
                the_note = ((Note) ionian_notes.get(val0 + val_offset)).copy();
                the_note.applyModifier("b");
                note_label = the_note.name;
                chromaticNoteViews[val0 + val_offset].setText(note_label);

                setDegreeLabels(ionian_notes, 2, 1);

                // Degree 2 sits alone in view 4, and degree 6 alone in view 11, with no shared
                // sharp and flat view placed after either.
                chromaticNoteViews[4].setText(((Note) ionian_notes.get(2)).name);

                setDegreeLabels(ionian_notes, 5, 3);

                setDegreeLabels(ionian_notes, 7, 4);

                setDegreeLabels(ionian_notes, 9, 5);

                chromaticNoteViews[11].setText(((Note) ionian_notes.get(6)).name);
            }
        }
    }

    // Sets the label of a scale note, and in the next view its sharp together with the following note's flat:
    private void setDegreeLabels(ArrayList ionian_notes, int view_index, int scale_degree) {

        // For degree d and view v, view v gets degree d's name and view v+1 gets d's sharp above
        // degree d+1's flat, e.g. d=1, v=2 over C gives D and then D# over Eb; d+1 has to be a
        // valid index into ionian_notes.
        Note the_note = ((Note) ionian_notes.get(scale_degree));
        String note_label = the_note.name;
        chromaticNoteViews[view_index].setText(note_label);

        // The modifiers are applied to the results of copy() rather than to the scale's own notes,
        // which are read again by later calls.
        the_note = ((Note) ionian_notes.get(scale_degree)).copy();
        the_note.applyModifier("#");

        Note flatted_note = ((Note) ionian_notes.get(++scale_degree)).copy();
        flatted_note.applyModifier("b");
        note_label = the_note.name;
        note_label += "\n" + flatted_note.name;
        chromaticNoteViews[++view_index].setText(note_label);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework does not call onCreateOptionsMenu and the help item never
        // appears.
        setHasOptionsMenu(true);
    }
}
