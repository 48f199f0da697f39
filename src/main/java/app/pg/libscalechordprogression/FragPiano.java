/*
 * Drives the piano screen: a PianoView keyboard, three vertical tabs that switch between home,
 * audio and view control panels, labels for the diatonic triads and seventh chords of the current
 * scale, an interval-step label and an instrument spinner. State lives in the AppState statics
 * pianoTab, pianoScale, pianoChord and pianoInterval, which the static helpers read to refresh the
 * views. onViewCreated must run first, since it finds the views and attaches PianoActionListener
 * instances keyed by action codes. onResume then fills the chord labels, marks the keys and shows
 * the saved tab. The keyboard shows scale notes as top labels and chord notes as bottom labels.
 */
package app.pg.libscalechordprogression;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import app.pg.circleoffifths.R;
import app.pg.libcommon.view.VerticalTextView;
import app.pg.libpianoview.view.PianoView;
import app.pg.libsynth_mididriver.Synthesizer_Mididriver;

import pianokeys.NoteLabel;
import pianokeys.KeyboardLayout;

import com.google.android.material.button.MaterialButton;

import app.ui.PianoActionListener;
import app.ui.PianoKeyListener;
import app.ui.ParamSelector;
import app.ui.AppState;
import app.ui.ChordTag;

import theme.ThemeColors;

import java.util.ArrayList;

import touch.NoteTouchListener;

import app.glue.ChordChooserCallback;

import music.chord.Chord;
import music.chord.Note;
import music.chord.Scale;

import chooser.ChooserCallback;

import accessibility.AccessibilityHelper;

import sound.SoundPatch;

public class FragPiano extends Fragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Lower end of the slider range used by syncSeekBarWithScroll; the mapped progress runs from
     * this value up to 500 minus it.
     */
    public int progressMin = 0;
    public ActivityResultLauncher<Intent> activityLauncher = null;
    public LinearLayout homePanel = null;
    public LinearLayout audioPanel = null;
    public LinearLayout viewPanel = null;
    public View homeControlPanel = null;
    public View audioControlPanel = null;
    public View viewControlPanel = null;
    public SeekBar scrollSeekBar = null;
    public PianoView pianoView = null;
    /**
     * Eight label slots each for triads and seventh chords; slots beyond the scale's chord count
     * are hidden by updateDiatonicChords.
     */
    public final TextView[] triadNoteViews = new TextView[8];
    public final TextView[] seventhNoteViews = new TextView[8];
    public LinearLayout topContainer = null;
    public LinearLayout verticalTabContainer = null;
    public FrameLayout controlPanelContainer = null;
    public ImageButton fullScreenButton = null;
    public TextView intervalLabel = null;
    /**
     * Reused label lists for the keyboard: top holds scale notes, bottom holds chord notes, and
     * updateChordNotes clears and refills both.
     */
    public final ArrayList<NoteLabel> topNotes = new ArrayList<>();
    public final ArrayList<NoteLabel> bottomNotes = new ArrayList<>();
    public final ParamSelector parameterController;

    public FragPiano() {
        // Inflates the layout of Fragment

        super(R.layout.frag_piano);

        Log.d("######## FragPiano", "FragPiano.FragPiano() - Called");

        parameterController = new ParamSelector(1);

        // The result launcher is registered in the constructor because the Activity Result API
        // requires registration before the fragment is started. Results go to a
        // ChordChooserCallback.
        ActivityResultContracts.StartActivityForResult activityResultContract = new ActivityResultContracts.StartActivityForResult();

        activityLauncher = registerForActivityResult(activityResultContract,new ChordChooserCallback(22,this));
    }

    public static void showTab(FragPiano fragPiano) {
        // Requires the panel fields set by onViewCreated. Exactly one tab is highlighted and only
        // its panel is VISIBLE, with the others GONE. A pianoTab value other than 0, 1 or 2 leaves
        // everything as it was.
        switch (AppState.pianoTab) {
            case 0:
                fragPiano.setTabSelected(fragPiano.homePanel, true);
                fragPiano.setTabSelected(fragPiano.audioPanel, false);
                fragPiano.setTabSelected(fragPiano.viewPanel, false);
                fragPiano.homeControlPanel.setVisibility(View.VISIBLE);
                fragPiano.audioControlPanel.setVisibility(View.GONE);
                fragPiano.viewControlPanel.setVisibility(View.GONE);
                break;

            case 1:
                fragPiano.setTabSelected(fragPiano.homePanel, false);
                fragPiano.setTabSelected(fragPiano.audioPanel, true);
                fragPiano.setTabSelected(fragPiano.viewPanel, false);
                fragPiano.homeControlPanel.setVisibility(View.GONE);
                fragPiano.audioControlPanel.setVisibility(View.VISIBLE);
                fragPiano.viewControlPanel.setVisibility(View.GONE);
                break;

            case 2:
                fragPiano.setTabSelected(fragPiano.homePanel, false);
                fragPiano.setTabSelected(fragPiano.audioPanel, false);
                fragPiano.setTabSelected(fragPiano.viewPanel, true);
                fragPiano.homeControlPanel.setVisibility(View.GONE);
                fragPiano.audioControlPanel.setVisibility(View.GONE);
                fragPiano.viewControlPanel.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Show the current scale and chord on the keys and the diatonic chords, in the tab last chosen
        updateDiatonicChords(this);
        updateChordNotes(this);
        showTab(this);
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {

        Log.d("######## FragPiano", "onViewCreated() - called");

        pianoView = v.findViewById(R.id.pianoView);
        // Touches on keys go to a PianoKeyListener that receives both this fragment and the root
        // view.
        pianoView.listener = new PianoKeyListener(this, v);

        topContainer = v.findViewById(R.id.llTopContainer);

        // Settings tabs UI initialization: code
        verticalTabContainer = v.findViewById(R.id.llVerticalTabContainer);
        controlPanelContainer = v.findViewById(R.id.flControlPanelContainer);
        homeControlPanel = v.findViewById(R.id.viewControlPanelHome);
        audioControlPanel = v.findViewById(R.id.viewControlPanelAudio);
        viewControlPanel = v.findViewById(R.id.viewControlPanelView);
        homePanel = v.findViewById(R.id.llControlPanelHome);
        // Each control gets its own PianoActionListener, told apart only by the integer action
        // code passed along with this fragment.
        homePanel.setOnClickListener(new PianoActionListener(this, 6));
        audioPanel = v.findViewById(R.id.llControlPanelAudio);
        audioPanel.setOnClickListener(new PianoActionListener(this, 7));
        viewPanel = v.findViewById(R.id.llControlPanelView);
        viewPanel.setOnClickListener(new PianoActionListener(this, 8));

        // Set button listeners
        final View btnScrollLeft = v.findViewById(R.id.imgBtnScrollLeftFast);
        final View btnScrollRight = v.findViewById(R.id.imgBtnScrollRightFast);
        final View.OnClickListener scrollLeftListener = new PianoActionListener(this, 9);
        btnScrollLeft.setOnClickListener(scrollLeftListener);
        btnScrollRight.setOnClickListener(new PianoActionListener(this, 10));
        AccessibilityHelper.setDescription(btnScrollLeft, "Scroll Left");
        AccessibilityHelper.setDescription(btnScrollRight, "Scroll Right");

        fullScreenButton = v.findViewById(R.id.imgBtnToggleFullScreen);
        fullScreenButton.setOnClickListener(new PianoActionListener(this, 11));

        // One NoteTouchListener instance serves all sixteen chord labels. updateDiatonicChords
        // later stores a ChordTag holding the index and chord on each label.
        final NoteTouchListener noteTouchListener = new NoteTouchListener(3, this);

        triadNoteViews[0] = v.findViewById(R.id.txtDiatonicChordTriadNote0);
        triadNoteViews[1] = v.findViewById(R.id.txtDiatonicChordTriadNote1);
        triadNoteViews[2] = v.findViewById(R.id.txtDiatonicChordTriadNote2);
        triadNoteViews[3] = v.findViewById(R.id.txtDiatonicChordTriadNote3);
        triadNoteViews[4] = v.findViewById(R.id.txtDiatonicChordTriadNote4);
        triadNoteViews[5] = v.findViewById(R.id.txtDiatonicChordTriadNote5);
        triadNoteViews[6] = v.findViewById(R.id.txtDiatonicChordTriadNote6);
        triadNoteViews[7] = v.findViewById(R.id.txtDiatonicChordTriadNote7);
        // The loop dereferences every slot, so each id above must exist in the layout or this
        // throws.
        for (TextView tv : triadNoteViews) tv.setOnTouchListener(noteTouchListener);

        seventhNoteViews[0] = v.findViewById(R.id.txtDiatonicChord7thNote0);
        seventhNoteViews[1] = v.findViewById(R.id.txtDiatonicChord7thNote1);
        seventhNoteViews[2] = v.findViewById(R.id.txtDiatonicChord7thNote2);
        seventhNoteViews[3] = v.findViewById(R.id.txtDiatonicChord7thNote3);
        seventhNoteViews[4] = v.findViewById(R.id.txtDiatonicChord7thNote4);
        seventhNoteViews[5] = v.findViewById(R.id.txtDiatonicChord7thNote5);
        seventhNoteViews[6] = v.findViewById(R.id.txtDiatonicChord7thNote6);
        seventhNoteViews[7] = v.findViewById(R.id.txtDiatonicChord7thNote7);
        for (TextView tv : seventhNoteViews) tv.setOnTouchListener(noteTouchListener);

        // Wires the two parameter headings and value labels to the ParamSelector; chooser results
        // come back through a ChooserCallback with code 21.
        parameterController.setup(
                requireActivity(),
                v.findViewById(R.id.txtParameter1Heading),
                v.findViewById(R.id.txtParam1),
                v.findViewById(R.id.txtParam1),
                v.findViewById(R.id.txtParameter2Heading),
                v.findViewById(R.id.txtParam2),
                v.findViewById(R.id.txtParam2),
                new ChooserCallback(21,this)
        );

        // Setup non-settings ui initialization : code
        {
            MaterialButton button = v.findViewById(R.id.btnVipMembership);
            button.setOnClickListener(new PianoActionListener(this, 0));

            button = v.findViewById(R.id.btnPower);
            button.setOnClickListener(new PianoActionListener(this, 1));

            // Key width down / up
            v.findViewById(R.id.btnKeyWidthDecrease).setOnClickListener(new PianoActionListener(this, 4));
            v.findViewById(R.id.btnKeyWidthIncrease).setOnClickListener(new PianoActionListener(this, 5));

            // Interval step down / up, named on its label
            intervalLabel = v.findViewById(R.id.txtIntervalLabel);
            v.findViewById(R.id.btnIntervalDecrease).setOnClickListener(new PianoActionListener(this, 2));
            v.findViewById(R.id.btnIntervalIncrease).setOnClickListener(new PianoActionListener(this, 3));
            // Sets the label text for the interval already stored in AppState; it must run after
            // intervalLabel has been found.
            updateIntervalLabel();
        }

        Log.d("######## FragPiano", "ShowSettingsDialog() - called");

        final Spinner spnInstrumentType = v.findViewById(R.id.spnInstrumentType);

        // Instrument of the keys: the synthesizer's sound patches, the current one selected
        final ArrayList<String> instrumentNames = new ArrayList<>();
        // Spinner position equals the index into Synthesizer_Mididriver.instruments, so the name
        // list is built in that order. selected stays 0 when no patch id matches the current
        // instrument.
        int selected = 0;
        int current = Synthesizer_Mididriver.getInstance(requireContext()).currentInstrument;
        for (int i = 0; i < Synthesizer_Mididriver.instruments.size(); i++) {
            SoundPatch patch = (SoundPatch) Synthesizer_Mididriver.instruments.get(i);
            instrumentNames.add(patch.name);
            if (patch.id == current) selected = i;
        }
        ArrayAdapter<String> instrumentAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, instrumentNames);
        instrumentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnInstrumentType.setAdapter(instrumentAdapter);
        spnInstrumentType.setSelection(selected);
        spnInstrumentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the position back through the same list to a patch id before switching the
                // synthesizer's instrument.
                SoundPatch patch = (SoundPatch) Synthesizer_Mididriver.instruments.get(position);
                Synthesizer_Mididriver.getInstance(requireContext()).setInstrument(patch.id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    // Names the diatonic triads and 7th chords of the current scale on their labels, each tagged with its chord
    public static void updateDiatonicChords(FragPiano fragPiano) {
        Scale scale = AppState.pianoScale;
        // Returns early when no scale is set or the views are not yet found, for instance when
        // called before onViewCreated.
        if (null == scale || null == fragPiano.triadNoteViews[0]) {
            return;
        }
        ArrayList triads = scale.getTriads();
        ArrayList sevenths = scale.getSeventhChords();
        for (int i = 0; i < fragPiano.triadNoteViews.length; i++) {
            // Assumes the seventh-chord list is at least as long as the triad list. A seven-chord
            // scale fills slots 0 to 6 and hides slot 7 in both rows.
            if (i < triads.size()) {
                Chord triad = (Chord) triads.get(i);
                Chord seventh = (Chord) sevenths.get(i);
                fragPiano.triadNoteViews[i].setText(triad.getName());
                fragPiano.triadNoteViews[i].setTag(new ChordTag(i, triad));
                fragPiano.triadNoteViews[i].setVisibility(View.VISIBLE);
                fragPiano.seventhNoteViews[i].setText(seventh.getName());
                fragPiano.seventhNoteViews[i].setTag(new ChordTag(i, seventh));
                fragPiano.seventhNoteViews[i].setVisibility(View.VISIBLE);
            } else {
                fragPiano.triadNoteViews[i].setVisibility(View.GONE);
                fragPiano.seventhNoteViews[i].setVisibility(View.GONE);
            }
        }
    }

    // Shows the interval name for the current step offset
    public final void updateIntervalLabel() {
        // Steps count scale degrees, seven to the octave: 4 gives +5th, 7 gives +1oct and -9 gives
        // -10th. Values outside -14 to 14 leave the label empty.
        String label = "";
        switch (AppState.pianoInterval) {
            case 14: label = "+2oct"; break;
            case 13: label = "+14th"; break;
            case 12: label = "+13th"; break;
            case 11: label = "+12th"; break;
            case 10: label = "+11th"; break;
            case 9:  label = "+10th"; break;
            case 8:  label = "+9th";  break;
            case 7:  label = "+1oct"; break;
            case 6:  label = "+7th";  break;
            case 5:  label = "+6th";  break;
            case 4:  label = "+5th";  break;
            case 3:  label = "+4th";  break;
            case 2:  label = "+3rd";  break;
            case 1:  label = "+2nd";  break;
            case 0:  label = "Unison"; break;
            case -1: label = "-2nd";  break;
            case -2: label = "-3rd";  break;
            case -3: label = "-4th";  break;
            case -4: label = "-5th";  break;
            case -5: label = "-6th";  break;
            case -6: label = "-7th";  break;
            case -7: label = "-1oct"; break;
            case -8: label = "-9th";  break;
            case -9: label = "-10th"; break;
            case -10: label = "-11th"; break;
            case -11: label = "-12th"; break;
            case -12: label = "-13th"; break;
            case -13: label = "-14th"; break;
            case -14: label = "-2oct"; break;
        }
        intervalLabel.setText(label);
    }

    public final void setTabSelected(LinearLayout tab, boolean isSelected) {
        // The tab's first child must be a VerticalTextView or the cast fails. Colors are resolved
        // from the current theme attributes.
        TextView verticalText = (VerticalTextView) tab.getChildAt(0);

        if (isSelected) {
            tab.setBackgroundResource(R.drawable.tab_vertical_bg_selected);
            verticalText.setTextColor(ThemeColors.getThemeColor(requireContext(), R.attr.colorPrimary));
        }
        else {
            tab.setBackgroundResource(R.drawable.tab_vertical_bg_not_selected);
            verticalText.setTextColor(ThemeColors.getThemeColor(requireContext(), R.attr.colorOnSurface));
        }
    }

    public static void syncSeekBarWithScroll(FragPiano fragPiano, int scrollX) {
        // scrollX is treated as an offset added to the view's current scroll position.
        int myScrollX = (fragPiano.pianoView.getScrollX() + scrollX);

        KeyboardLayout keyboard = fragPiano.pianoView.keyboard;

        // Scrollable width is the total white-key width minus the visible width. For example, 52
        // keys of 60 px give 3120, and a view of 1080 leaves a maximum of 2040. Without a keyboard
        // the result is negative and the percentage becomes 0.
        int maxScrollX = (keyboard != null ? (keyboard.whiteKeyWidth * keyboard.whiteKeyCount) : 0) - fragPiano.pianoView.viewWidth;

        // Convert 'scrollX' to percentage, of maximum possible left/right scroll
        int percentageX = maxScrollX > 0 ? (int) (100.f * myScrollX) / maxScrollX : 0;

        // The cast applies to the product and then integer division truncates: a scroll of 1020
        // out of 2040 gives 102000 / 2040 = 50. Clamping keeps overscroll within 0 to 100.
        if(percentageX < 0)
            percentageX = 0;
        else if(percentageX > 100)
            percentageX = 100;

        int min = fragPiano.progressMin;
        int max = 500;

        // Maps 0 to 100 onto min to 500-min. With min 0, 50 percent gives 250; with min 20, 20 +
        // 460 * 50 / 100 = 250.
        int sliderValue = min + (int) (((max - 2 * min) * percentageX) / 100.f);

        fragPiano.scrollSeekBar.setProgress(sliderValue);
    }

    public static void updateChordNotes(FragPiano fragPiano) {
        // Both lists are cleared first, so with no scale or no chord the corresponding labels end
        // up empty.
        fragPiano.topNotes.clear();
        fragPiano.bottomNotes.clear();

        Scale scale = AppState.pianoScale;

        if (scale != null) {
            ArrayList<Note> scaleNotes = scale.getNotes();

            for (Note note : scaleNotes)
                fragPiano.topNotes.add(new NoteLabel(note.getDisplayName(), note.toMidi()));

            // Repeat the first note one octave higher
            Note note = scaleNotes.get(0);

            // Assumes the scale has at least one note. A first note at MIDI 60 gets a second label
            // at 72.
            fragPiano.topNotes.add(new NoteLabel(note.getDisplayName(), note.toMidi() + 12));
        }

        Chord myChord = AppState.pianoChord;

        if (null != myChord) {
            final ArrayList<Note> chordNotes = myChord.copyNotes();

            for (Note note : chordNotes) {
                fragPiano.bottomNotes.add(new NoteLabel(note.getDisplayName(), note.toMidi()));
            }
        }

        KeyboardLayout keyboard = fragPiano.pianoView.keyboard;

        if (keyboard != null) {
            // The keyboard's labels are reset to null before the refilled lists are set, then
            // invalidate() schedules a redraw so the new labels appear. Nothing is drawn while the
            // keyboard is not yet built.
            keyboard.setNotes(null, null);
            keyboard.setNotes(fragPiano.topNotes, fragPiano.bottomNotes);

            fragPiano.pianoView.invalidate();
        }
    }
}
