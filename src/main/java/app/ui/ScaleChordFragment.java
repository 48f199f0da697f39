/*
 * Shows a chosen scale as a table of up to seven rows. Each row holds a roman numeral, a scale
 * degree with its third, fifth and seventh, and the triad and seventh chord built on that degree.
 * onViewCreated collects each row's views into NoteRow objects and attaches the music player and
 * chooser panel. It then calls populateRows to fill the text from the current scale and
 * updateSelection to highlight, and optionally play, either the whole scale or one row's chord.
 * Which of the two is shown depends on chordMode, seventhMode and selectedRow.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.pg.circleoffifths.R;
import actionbar.ActionBarHelper;
import chooser.ChooserCallback;
import music.chord.Chord;
import music.chord.Note;
import music.chord.Scale;

public class ScaleChordFragment extends Fragment
{
    /**
     * Holds one NoteRow per table row, in row order 0 to 6. It is a raw list, so items are cast to
     * NoteRow when read.
     */
    public final ArrayList rows = new ArrayList<>();

    /**
     * Null at first. While it is null, populateRows leaves the rows untouched and updateSelection
     * skips playback and the description update.
     */
    public Scale scale = null;
    /**
     * Holds the TextViews that are currently highlighted. updateSelection removes their highlight
     * and empties the list before it applies a new selection.
     */
    public final ArrayList selectedViews = new ArrayList<>();
    /**
     * When true, updateSelection highlights the chord of row selectedRow instead of the whole
     * scale. seventhMode then chooses the seventh chord over the triad.
     */
    public boolean chordMode = false;
    public boolean seventhMode = false;
    /**
     * -1 means no row is chosen. It must be a valid index into rows whenever chordMode is true, or
     * rows.get throws.
     */
    public int selectedRow = -1;
    /**
     * All seven rows share one listener per chord kind. The second argument is 0 for triad views
     * and 1 for seventh-chord views, while the scale-notes area gets 2.
     */
    public final TapTouchListener triadListener = new TapTouchListener(this,0);
    public final TapTouchListener seventhListener = new TapTouchListener(this,1);

    /**
     * Both helpers are created with the fragment but are only attached to views in onViewCreated.
     */
    public final ParamSelector chooserPanel = new ParamSelector(1);
    public final MusicPlayer musicPlayer = new MusicPlayer(getClass().getName());

    /**
     * Passing the layout id to the Fragment constructor makes the base class inflate it, and
     * onViewCreated then receives the result.
     */
    public ScaleChordFragment() {
        super(R.layout.frag_scale_chord);
    }
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater mi) {
        mi.inflate(R.menu.help, menu);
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
        ActionBarHelper.setTitle( getActivity(), getResources().getString(R.string.frag_scale_and_chords_title), getClass().getName());
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the help item is handled. Returning false for any other item lets the next handler
        // in the menu chain process it.
        int nId = item.getItemId();
        if (R.id.action_help == nId) {
            AppState.openUserGuide(requireActivity(), getResources().getString(R.string.action_help), "scales_and_chords.html");
            return true;
        }
        return false;
    }
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        Log.d("######## FragScaleChord", "onViewCreated() - called");

        TableRow trScaleNotesArea = view.findViewById(R.id.trScaleNotesArea);
        trScaleNotesArea.setOnTouchListener(new TapTouchListener(this,2));

        // construct data structure (note references) containing all widgets for one row
        rows.clear();
        // Each NoteRow receives, in order, the spacer and text views for the roman numeral, scale
        // note, third, fifth and seventh, then the chord container, then the triad and
        // seventh-chord texts with their listeners. The view ids differ only by the trailing row
        // index.
        rows.add( new NoteRow(
                view.findViewById(R.id.spcBeforeRomanNote0), view.findViewById(R.id.txtRomanNote0),
                view.findViewById(R.id.spcBeforeScaleNote0), view.findViewById(R.id.txtScaleNote0),
                view.findViewById(R.id.spcBeforeHarmony3Note0), view.findViewById(R.id.txtHarmony3Note0),
                view.findViewById(R.id.spcBeforeHarmony5Note0), view.findViewById(R.id.txtHarmony5Note0),
                view.findViewById(R.id.spcBeforeHarmony7Note0), view.findViewById(R.id.txtHarmony7Note0),
                view.findViewById(R.id.spcBeforeChordContainerNote0), view.findViewById(R.id.llChordContainerNote0),
                view.findViewById(R.id.txtChordTriadNote0), triadListener,
                view.findViewById(R.id.txtChord7thNote0), seventhListener));
        rows.add( new NoteRow(
                view.findViewById(R.id.spcBeforeRomanNote1), view.findViewById(R.id.txtRomanNote1),
                view.findViewById(R.id.spcBeforeScaleNote1), view.findViewById(R.id.txtScaleNote1),
                view.findViewById(R.id.spcBeforeHarmony3Note1), view.findViewById(R.id.txtHarmony3Note1),
                view.findViewById(R.id.spcBeforeHarmony5Note1), view.findViewById(R.id.txtHarmony5Note1),
                view.findViewById(R.id.spcBeforeHarmony7Note1), view.findViewById(R.id.txtHarmony7Note1),
                view.findViewById(R.id.spcBeforeChordContainerNote1), view.findViewById(R.id.llChordContainerNote1),
                view.findViewById(R.id.txtChordTriadNote1), triadListener,
                view.findViewById(R.id.txtChord7thNote1), seventhListener));
        rows.add( new NoteRow(
                view.findViewById(R.id.spcBeforeRomanNote2), view.findViewById(R.id.txtRomanNote2),
                view.findViewById(R.id.spcBeforeScaleNote2), view.findViewById(R.id.txtScaleNote2),
                view.findViewById(R.id.spcBeforeHarmony3Note2), view.findViewById(R.id.txtHarmony3Note2),
                view.findViewById(R.id.spcBeforeHarmony5Note2), view.findViewById(R.id.txtHarmony5Note2),
                view.findViewById(R.id.spcBeforeHarmony7Note2), view.findViewById(R.id.txtHarmony7Note2),
                view.findViewById(R.id.spcBeforeChordContainerNote2), view.findViewById(R.id.llChordContainerNote2),
                view.findViewById(R.id.txtChordTriadNote2), triadListener,
                view.findViewById(R.id.txtChord7thNote2), seventhListener));
        rows.add( new NoteRow(
                view.findViewById(R.id.spcBeforeRomanNote3), view.findViewById(R.id.txtRomanNote3),
                view.findViewById(R.id.spcBeforeScaleNote3), view.findViewById(R.id.txtScaleNote3),
                view.findViewById(R.id.spcBeforeHarmony3Note3), view.findViewById(R.id.txtHarmony3Note3),
                view.findViewById(R.id.spcBeforeHarmony5Note3), view.findViewById(R.id.txtHarmony5Note3),
                view.findViewById(R.id.spcBeforeHarmony7Note3), view.findViewById(R.id.txtHarmony7Note3),
                view.findViewById(R.id.spcBeforeChordContainerNote3), view.findViewById(R.id.llChordContainerNote3),
                view.findViewById(R.id.txtChordTriadNote3), triadListener,
                view.findViewById(R.id.txtChord7thNote3), seventhListener));
        rows.add( new NoteRow(
                view.findViewById(R.id.spcBeforeRomanNote4), view.findViewById(R.id.txtRomanNote4),
                view.findViewById(R.id.spcBeforeScaleNote4), view.findViewById(R.id.txtScaleNote4),
                view.findViewById(R.id.spcBeforeHarmony3Note4), view.findViewById(R.id.txtHarmony3Note4),
                view.findViewById(R.id.spcBeforeHarmony5Note4), view.findViewById(R.id.txtHarmony5Note4),
                view.findViewById(R.id.spcBeforeHarmony7Note4), view.findViewById(R.id.txtHarmony7Note4),
                view.findViewById(R.id.spcBeforeChordContainerNote4), view.findViewById(R.id.llChordContainerNote4),
                view.findViewById(R.id.txtChordTriadNote4), triadListener,
                view.findViewById(R.id.txtChord7thNote4), seventhListener));
        rows.add( new NoteRow(
                view.findViewById(R.id.spcBeforeRomanNote5), view.findViewById(R.id.txtRomanNote5),
                view.findViewById(R.id.spcBeforeScaleNote5), view.findViewById(R.id.txtScaleNote5),
                view.findViewById(R.id.spcBeforeHarmony3Note5), view.findViewById(R.id.txtHarmony3Note5),
                view.findViewById(R.id.spcBeforeHarmony5Note5), view.findViewById(R.id.txtHarmony5Note5),
                view.findViewById(R.id.spcBeforeHarmony7Note5), view.findViewById(R.id.txtHarmony7Note5),
                view.findViewById(R.id.spcBeforeChordContainerNote5), view.findViewById(R.id.llChordContainerNote5),
                view.findViewById(R.id.txtChordTriadNote5), triadListener,
                view.findViewById(R.id.txtChord7thNote5), seventhListener));
        rows.add( new NoteRow(
                view.findViewById(R.id.spcBeforeRomanNote6), view.findViewById(R.id.txtRomanNote6),
                view.findViewById(R.id.spcBeforeScaleNote6), view.findViewById(R.id.txtScaleNote6),
                view.findViewById(R.id.spcBeforeHarmony3Note6), view.findViewById(R.id.txtHarmony3Note6),
                view.findViewById(R.id.spcBeforeHarmony5Note6), view.findViewById(R.id.txtHarmony5Note6),
                view.findViewById(R.id.spcBeforeHarmony7Note6), view.findViewById(R.id.txtHarmony7Note6),
                view.findViewById(R.id.spcBeforeChordContainerNote6), view.findViewById(R.id.llChordContainerNote6),
                view.findViewById(R.id.txtChordTriadNote6), triadListener,
                view.findViewById(R.id.txtChord7thNote6), seventhListener));

        musicPlayer.bindViews(requireContext(), view.findViewById(R.id.view_group_music_play_area));
        // The chooser panel is given a ChooserCallback built with code 22 and this fragment.
        chooserPanel.bindViews(requireActivity(), view.findViewById(R.id.view_group_root_scale_chord_chooser),
                new ChooserCallback(22, this));
        // populateRows must run before updateSelection, because chord mode reads the ChordTag that
        // populateRows attaches to the chord views. Passing false means nothing plays on first
        // display.
        populateRows();
        updateSelection(false);
    }
    /**
     * First clears the previous highlight. It then highlights either one row's chord and its tones
     * or every scale note, and bPlay decides whether sound is played.
     */
    public final void updateSelection( boolean bPlay)
    {
        final Context ctx = requireContext();
        for (int i = 0; i < selectedViews.size(); ++i) {
            // noinspection ConstantConditions
            TextView tv = (TextView)(selectedViews.get(i));
            tv.setSelected( false);
            // Style index -1 restores the look of an unselected note.
            AppState.applyTextStyle(ctx, tv, -1, false);
        }
        selectedViews.clear();
        if (chordMode) // show chord or tetrad name together with its notes
        {
            // This assumes selectedRow points at a row that populateRows filled.
            NoteRow row = (NoteRow) ( rows.get(selectedRow) );
            TextView tvHarmony = seventhMode ? row.seventhChordText : row.triadText;
            // The chord comes from the ChordTag that populateRows set on the chosen chord view.
            musicPlayer.showChord(((ChordTag) (tvHarmony.getTag())).chord, bPlay);
            tvHarmony.setSelected(true);
            // The chord name uses style 4, and its root, third, fifth and seventh use styles 0, 1,
            // 2 and 3, so each chord tone gets its own style.
            AppState.applyTextStyle(ctx, tvHarmony, 4, false);
            selectedViews.add(tvHarmony);

            row.scaleNoteText.setSelected(true);
            AppState.applyTextStyle(ctx, row.scaleNoteText, 0, false);
            selectedViews.add(row.scaleNoteText);

            row.thirdText.setSelected(true);
            AppState.applyTextStyle(ctx,row.thirdText, 1, false);
            selectedViews.add(row.thirdText);

            row.fifthText.setSelected(true);
            AppState.applyTextStyle(ctx, row.fifthText, 2, false);
            selectedViews.add(row.fifthText);

            // The seventh is highlighted only for seventh chords, not for triads.
            if (seventhMode) {
                row.seventhText.setSelected(true);
                AppState.applyTextStyle(ctx, row.seventhText, 3, false);
                selectedViews.add(row.seventhText);
            }
        }
        else
        {
            // In scale mode any chord that is still playing is stopped first.
            musicPlayer.stopPlayingChord();
            if (scale!=null)
            {
                // Refills the player's own selected-notes list in place. The list gets the scale's
                // notes followed by the root one octave up; for a root named C in octave 4, the
                // parsed string is "C5".
                ArrayList<Note> alTemp = musicPlayer.selectedNotes;
                alTemp.clear();
                alTemp.addAll(scale.getNotes());
                // the scale's notes followed by the root one octave higher
                alTemp.add(Note.parse(scale.getRoot().name + (scale.getRoot().octave + 1)));

                // After the mode and selection are set, the staff, description, note views and
                // play icon are refreshed so they reflect the scale. The description shows the
                // scale's name with an empty subtitle.
                musicPlayer.playMode = 4;
                musicPlayer.currentSelection = scale;
                if (bPlay)
                    musicPlayer.playSelectedNotes();
                musicPlayer.updateStaffNotation();
                musicPlayer.chordTitle = scale.definition.name;
                musicPlayer.chordSubtitle = "";
                musicPlayer.updateDescriptionText();
                musicPlayer.updateChordNoteViews();
                musicPlayer.updatePlayStopIcon();
            }

            // Highlights the scale note of every row, including hidden ones. Each row uses its own
            // index as the style, so degree i gets style i.
            for (int i = 0; i < rows.size(); ++i)
            {
                NoteRow row = (NoteRow) rows.get(i);
                row.scaleNoteText.setSelected( true);
                AppState.applyTextStyle(ctx, row.scaleNoteText, i, false);
                selectedViews.add(row.scaleNoteText);
            }
        }
    }
    /**
     * Fills each row whose index is below the scale's interval count. Row i's third, fifth and
     * seventh are scale notes i+2, i+4 and i+6 taken modulo the count. In a seven-note scale, row
     * 5 gives (5+2)%7=0, (5+4)%7=2 and (5+6)%7=4.
     */
    public final void populateRows() {
        if (scale == null)
            return;


        // Assumes getNotes, getTriads and getSeventhChords each have at least one entry per
        // visible row.
        ArrayList<Note> notes = scale.getNotes();
        ArrayList<Chord> triads = scale.getTriads();
        ArrayList<Chord> seventhChords = scale.getSeventhChords();

        for (int i = 0; i < rows.size(); ++i)
        {
            NoteRow row = (NoteRow) rows.get(i);
            // Rows past the scale's length are hidden. A five-note scale shows rows 0 to 4 and
            // hides rows 5 and 6.
            if (i < scale.definition.intervals.length) {
                row.romanText.setText(scale.definition.chordNames[i]);
                // i is already below the count here, so the modulo leaves it unchanged.
                String sNote = notes.get(i % scale.definition.intervals.length).name;
                row.scaleNoteText.setText(sNote);
                sNote = notes.get((i + 2) % scale.definition.intervals.length).name;
                row.thirdText.setText(sNote);
                sNote = notes.get((i + 4) % scale.definition.intervals.length).name;
                row.fifthText.setText(sNote);

                Chord chord = triads.get(i); // the chord may be null
                String sName = chord != null ? chord.getName() : "??";
                row.triadText.setText(sName);
                // A tag is set even when the chord is null, so every visible row carries a
                // ChordTag with its row index.
                row.triadText.setTag(new ChordTag(i, chord));

                sNote = notes.get((i + 6) % scale.definition.intervals.length).name;
                row.seventhText.setText(sNote);

                chord = seventhChords.get(i);
                sName = chord != null ? chord.getName() : "??";
                row.seventhChordText.setText(sName);
                row.seventhChordText.setTag(new ChordTag(i, chord));

                row.setVisible( true);
            }
            else {
                row.setVisible( false);
                // Clearing the tags on hidden rows drops chords left over from an earlier, longer
                // scale.
                row.triadText.setTag(null);
                row.seventhChordText.setTag(null);
            }
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("######## FragScaleChord", "FragScaleChord.onCreate() - Called");

        // Without this call, onCreateOptionsMenu would not be invoked and the help item would not
        // appear.
        setHasOptionsMenu(true);
    }

}
