/*
 * Lets the user pick one note of the current scale and lists the scale's chords that either have
 * that note as root or contain it, with the count shown beside the list. updateScaleNoteButtons
 * writes the scale's notes and their tags into up to eight views; refreshMatchingChords reads the
 * selected view's tag, finds that note's degree in the scale and fills the adapter from per-degree
 * chord lists that the Scale object builds on first use and keeps. The root-or-any choice is held
 * in selectedNoteIsRoot, and currentScale has to be set before the view is built, because
 * onViewCreated dereferences it.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import actionbar.ActionBarHelper;
import app.pg.circleoffifths.R;
import app.glue.ChordChooserCallback;
import e.ButtonClickListener;
import music.chord.Chord;
import music.chord.Note;
import music.chord.Scale;

public class MatchingChordsFragment extends androidx.fragment.app.Fragment {

    /**
     * A scale with more than eight notes shows only its first eight here.
     */
    public final TextView[] scaleNoteViews = new TextView[8]; // 8 slots for the notes of the current scale
    /**
     * Has to stay below 8; refreshMatchingChords uses it to pick the view whose tag names the
     * selected note.
     */
    public int selectedNoteIndex = 0;   // index of the selected scale note view
    public TextView matchingChordsCountView = null;
    public RecyclerView matchingChordsList = null;
    public Scale currentScale = null;
    /**
     * Restores the radio choice when the view is rebuilt and decides which cache
     * refreshMatchingChords reads: chords rooted on the note, or chords that contain it.
     */
    public boolean selectedNoteIsRoot = true;

    public boolean suppressRadioEvents = false;
    /**
     * Created once and kept across view rebuilds, like the chord lists cached on the Scale.
     */
    public MatchingItemsAdapter matchingChordsAdapter = null;
    public final ParamSelector rootScaleChooser = new ParamSelector(1);
    public final MusicPlayer musicPlayer = new MusicPlayer(getClass().getName());

    public MatchingChordsFragment() {
        super(R.layout.frag_matching_chords);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.help, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (R.id.action_help == id) {
            AppState.openUserGuide(requireActivity(), getResources().getString(R.string.action_help), "matching_chords.html");
            return true;
        }
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        musicPlayer.saveInstrumentState();
    }

    @Override
    public final void onResume() {
        super.onResume();
        musicPlayer.restoreInstrumentState();
        String title = getResources().getString(R.string.frag_matching_chords_title);
        ActionBarHelper.setTitle(getActivity(), title, getClass().getName());
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d("#### FragMatchingChords", "onViewCreated() - called");

        // Reset each time the view is built so a value left over from an earlier view does not
        // carry over.
        suppressRadioEvents = false;

        // Radio buttons choose whether the selected note is the chord root or any note in the chord:
        View.OnTouchListener radio_touch_listener;
        RadioButton radio_root;

        radio_root = view.findViewById(R.id.radioSelectedNoteIsChordRoot);
        radio_touch_listener = new RadioTouchListener(this, radio_root, 0);
        radio_root.setOnTouchListener(radio_touch_listener);

        RadioButton radio_any = view.findViewById(R.id.radioSelectedNoteIsAnyNoteInChord);
        radio_touch_listener = new RadioTouchListener(this, radio_any, 1);
        radio_any.setOnTouchListener(radio_touch_listener);

        RadioGroup selected_note_button_group = view.findViewById(R.id.radioGroupSelectedNoteType);
        // The group listener is attached before the saved choice is re-checked below, so restoring
        // the check can reach it.
        selected_note_button_group.setOnCheckedChangeListener(new OptionCheckedListener(2, this));

        if (selectedNoteIsRoot) {
            radio_root.setChecked(true);
        } else {
            radio_any.setChecked(true);
        }

        // Prepare the 8 note label views of the scale notes:
        TextView scaleNoteView0 = view.findViewById(R.id.txtScaleNote0);
        scaleNoteViews[0] = scaleNoteView0;

        scaleNoteViews[1] = view.findViewById(R.id.txtScaleNote1);
        scaleNoteViews[2] = view.findViewById(R.id.txtScaleNote2);
        scaleNoteViews[3] = view.findViewById(R.id.txtScaleNote3);
        scaleNoteViews[4] = view.findViewById(R.id.txtScaleNote4);
        scaleNoteViews[5] = view.findViewById(R.id.txtScaleNote5);
        scaleNoteViews[6] = view.findViewById(R.id.txtScaleNote6);
        scaleNoteViews[7] = view.findViewById(R.id.txtScaleNote7);

        ButtonClickListener scale_note_on_click_listener = new ButtonClickListener(9, this);

        // All eight views share the one listener created just above.
        for (TextView scale_note_view : scaleNoteViews) {
            scale_note_view.setOnClickListener(scale_note_on_click_listener);
        }

        // Find the TextView that displays the count of matching chords
        matchingChordsCountView = view.findViewById(R.id.txtMatchingChordsCount);
        // Shows 0 until refreshMatchingChords first fills the list.
        matchingChordsCountView.setText("0"); // initial string value

        if (matchingChordsAdapter == null) {
            Context fullChordChooserUsersContext = getContext();

            // The fragment itself is handed to the adapter here, where the chord library passes a
            // ChordChooserCallback.
            matchingChordsAdapter = new MatchingItemsAdapter(fullChordChooserUsersContext, this);
        }

        matchingChordsList = view.findViewById(R.id.recyclerMatchingChords);
        matchingChordsList.setHasFixedSize(false);
        matchingChordsList.setAdapter(matchingChordsAdapter);
        // Return value not needed here
        getActivity();
        RecyclerView.LayoutManager chordLayoutManager = new GridLayoutManager(getActivity(), 4);
        matchingChordsList.setLayoutManager(chordLayoutManager);

        // Set up the music player with the context and the play area view
        Context fragment_context = requireContext();
        View music_parent_view = view.findViewById(R.id.view_group_music_play_area);
        musicPlayer.bindViews(fragment_context, music_parent_view);

        androidx.fragment.app.FragmentActivity parent_activity = requireActivity();
        // Attach the root / scale chooser panel in its layout area
        View chooser_view = view.findViewById(R.id.view_group_root_scale_chord_chooser);
        ChordChooserCallback tapHandler = new ChordChooserCallback(20, this);
        // Taps in the root and scale chooser go to a ChordChooserCallback that holds this
        // fragment.
        rootScaleChooser.bindViews(parent_activity, chooser_view, tapHandler);

        // Tags are written before anything can read them in refreshMatchingChords; the highlight
        // then marks selectedNoteIndex.
        updateScaleNoteButtons();
        updateSelectedNoteHighlight();
    }

    /**
     * Not called during view creation; it has to follow updateScaleNoteButtons, since it reads the
     * IndexedItemTag that method stores on the selected view.
     */
    public final void refreshMatchingChords(boolean playNow) {
        updateSelectedNoteHighlight();
        TextView scaleNoteView = scaleNoteViews[selectedNoteIndex];

        IndexedItemTag tag = (IndexedItemTag) scaleNoteView.getTag();
        Note note = tag.item;

        Scale scale = currentScale;
        int is_known_pitch_index;
        int seek_index;

        // Stays -1 when no scale note has the selected pitch; matchingChords then stays null and
        // that null is what setItems receives.
        is_known_pitch_index = -1;

        // Find the scale degree with the selected note's pitch
        for (seek_index = 0; seek_index < scale.notes.size(); seek_index++) {
            Note note_at_index = (Note) scale.notes.get(seek_index);
            // An exact pitch comparison, so the first scale note with the same pitch wins; the
            // octave matters here, unlike the pitch-class test further down.
            if (note_at_index.pitch == note.pitch) {
                is_known_pitch_index = seek_index;
                break;
            }
        }
        ArrayList matchingChords = null;
        if (is_known_pitch_index != -1) {
            ArrayList chords_by_degree = scale.chordsByNote;
            if (selectedNoteIsRoot) {
                // Chords rooted on the selected note, built on first use:
                if (((List) chords_by_degree.get(is_known_pitch_index)).isEmpty()) {
                    // An empty list for this degree is treated as not yet built; the list is read
                    // again after buildChordsAt.
                    scale.buildChordsAt(is_known_pitch_index);
                }
                List matching_root_chords = (List) chords_by_degree.get(is_known_pitch_index);

                // Copied into a new list, so the adapter never holds the scale's cached list
                // itself.
                matchingChords = new ArrayList((Collection) matching_root_chords);
            } else {
                // Chords containing the selected note anywhere, built on first use:
                ArrayList chordsAtAnyNote = scale.extraChords;

                // extraChords is a per-degree cache beside chordsByNote; once it holds chords for
                // this degree they are reused without any rebuild.
                if (((List) chordsAtAnyNote.get(is_known_pitch_index)).isEmpty()
                        && ((List) chordsAtAnyNote.get(is_known_pitch_index)).isEmpty()) {
                    // Build the chords on every degree, then collect those containing the selected note:
                    for (int degree = 0; degree < (scale.definition.intervals != null ? scale.definition.intervals.length : 0); degree++) {
                        // Every degree is built first because a chord containing the note may be
                        // rooted on any degree; the loop runs once per scale interval, or not at
                        // all when intervals is null.
                        scale.buildChordsAt(degree);
                    }
                    ((List) chordsAtAnyNote.get(is_known_pitch_index)).addAll((Collection) chords_by_degree.get(is_known_pitch_index));

                    for (int degree = 0; degree < (scale.definition.intervals != null ? scale.definition.intervals.length : 0); degree++) {
                        // The selected degree's own chords were already copied in above, so
                        // skipping it keeps them from being added twice.
                        if (degree == is_known_pitch_index) {
                            continue;
                        }
                        List degree_chords = (List) chords_by_degree.get(degree);
                        for (int chord_j = 0; chord_j < degree_chords.size(); chord_j++) {
                            Chord chord = (Chord) ((List) chords_by_degree.get(degree)).get(chord_j);

                            Note the_note = (Note) scale.notes.get(is_known_pitch_index);

                            for (int k = 0; k < chord.notes.size(); k++) {
                                Note chord_tone_k = (Note) chord.notes.get(k);
                                // Compared by pitch class, so a chord tone matches the selected
                                // note in any octave.
                                if (chord_tone_k.getPitchClass() == the_note.getPitchClass()) {
                                    ((List) chordsAtAnyNote.get(is_known_pitch_index)).add(chord);
                                    // Stops at the first matching tone so each chord is added at
                                    // most once.
                                    break;
                                }
                            }
                        }
                    }
                }

                List matching_any_chords = (List) chordsAtAnyNote.get(is_known_pitch_index);

                matchingChords = new ArrayList((Collection) matching_any_chords);
            }
        }
        // playNow is handed to the adapter unchanged.
        matchingChordsAdapter.setItems(matchingChords, playNow);

        // Scrolled to the top so a new result does not open part-way down the list.
        matchingChordsList.scrollToPosition(0);

        // The count is taken from the adapter after setItems, so it matches what the list shows.
        int itemCount = matchingChordsAdapter.getItemCount();
        matchingChordsCountView.setText(String.valueOf(itemCount));
    }

    public final void updateScaleNoteButtons() {
        // Runs over all eight views so views left from a longer previous scale are hidden.
        for (int target_view_indx = 0; target_view_indx < scaleNoteViews.length; target_view_indx++) {
            if (target_view_indx < currentScale.getNotes().size()) {
                Note the_note = (Note) currentScale.getNotes().get(target_view_indx);
                // The tag pairs the view's index with its note, which refreshMatchingChords reads
                // back.
                IndexedItemTag tag = new IndexedItemTag(target_view_indx, the_note);
                scaleNoteViews[target_view_indx].setTag(tag);

                scaleNoteViews[target_view_indx].setText(the_note.name);
                scaleNoteViews[target_view_indx].setVisibility(View.VISIBLE);
            } else {
                scaleNoteViews[target_view_indx].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears selection and the rounded background on all eight views, hidden ones included, before
     * marking only the one at selectedNoteIndex.
     */
    public final void updateSelectedNoteHighlight() {
        for (TextView view : scaleNoteViews) {
            view.setSelected(false);
            AppState.applyRoundedBackground(requireContext(), view, false);
        }
        TextView selectedScaleNoteView = scaleNoteViews[selectedNoteIndex];
        selectedScaleNoteView.setSelected(true);
        AppState.applyRoundedBackground(requireContext(), selectedScaleNoteView, true);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Needed for the framework to call onCreateOptionsMenu and show the help item.
        setHasOptionsMenu(true);
    }
}
