package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import accessibility.AccessibilityHelper;

import analytics.AnalyticsLogger;

import app.pg.circleoffifths.R;
import app.pg.libsynth_mididriver.Synthesizer_Mididriver;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import layout.LayoutListener;

import music.chord.Chord;
import music.chord.ChordBase;
import music.chord.Note;

import pg.app.libcommonview.PgViewGuitarFretboard;
import pg.app.libcommonview.PgViewPiano;
import pg.app.libcommonview.PgViewStaffNotation;

import playback.BeatListener;
import playback.ChordPlayTask;
import playback.PendingTask;

import androidx.preference.PreferenceManager;

import theme.ThemeColors;

import touch.NoteTouchListener;

/**
 * Controls the instrument play area: the chord description, the selected
 * notes, the metronome controls and the piano, guitar and staff notation
 * views.
 */
public final class MusicPlayer implements BeatListener, PendingTask {

    /**
     * Name of the preferences file in which the currently selected
     * instrument is stored.
     */
    public final String prefsName;

    /**
     * Which descriptions are shown: 0 none, 1 the short one, 2 the long one.
     */
    public final int descriptionType;

    /**
     * Currently selected instrument: Piano, Guitar or Staff.
     */
    public int currentInstrument = 2;

    /**
     * Whether the control buttons and the selected notes are shown.
     */
    public boolean showControlButtons = true;
    /**
     * Read only in bindViews, like showControlButtons; set both before binding, as later changes
     * do not update the layouts.
     */
    public boolean showSelectedNotes = true;

    /**
     * Set while a chord task started together with the metronome is
     * playing, so the play button becomes a stop button.
     */
    public boolean chordPlaying;

    /**
     * Long description of the shown chord or note.
     *
     * <p>Empty until a chord or note is shown.
     */
    public String chordTitle = "";

    /**
     * Short description of the shown chord.
     *
     * <p>Empty until a chord is shown.
     */
    public String chordSubtitle = "";

    /**
     * List of selected notes that is shown on the music play area.
     */
    public final ArrayList selectedNotes;

    /**
     * How the selected notes are played: 1 as a single note,
     * 2, 3 and 4 as a chord.
     */
    public int playMode = 3;

    /**
     * The chord or note most recently shown.
     */
    public ChordBase currentSelection;

    public Marker scalePracticeFragment = null;

    /**
     * Long description of the shown chord or note.
     */
    public TextView longDescriptionView;

    /**
     * Short description of the shown chord.
     */
    public TextView shortDescriptionView;

    /**
     * Separate text fields to show the selected notes.
     */
    public final TextView[] chordNoteViews;

    /**
     * TextView field that displays what the current beat count is,
     * along with the metronome controls in the music player view.
     */
    public TextView beatText;

    /**
     * Buttons to start the metronome, show metronome settings,
     * adjust volume and instruments.
     */
    public MaterialButton metronomeButton;
    public MaterialButton metronomeSettingsButton;
    public MaterialButton volumeButton;
    public MaterialButton instrumentButton;

    /**
     * Button to set whether the music player repeats the chord
     * with the metronome beat or not.
     */
    public MaterialButton repeatButton;

    /**
     * Button to play or stop playing instruments.
     */
    public MaterialButton playStopButton;


    /**
     * Layouts of the control buttons, the selected notes and the
     * instrument views.
     */
    public LinearLayout controlButtonsLayout;
    public LinearLayout selectedNotesLayout;
    public FrameLayout pianoGuitarStaffContainer;

    /**
     * Visibility of the piano, guitar and staff notation container.
     */
    public int pianoGuitarStaffVisibility;

    /**
     * Horizontal scroll views of the Piano, and Guitar Fretboard views.
     */
    public HorizontalScrollView pianoScroller;
    public PgViewPiano pianoView;
    public HorizontalScrollView guitarScroller;
    public PgViewGuitarFretboard guitarFretboardView;

    /**
     * Staff notation view.
     */
    public PgViewStaffNotation staffNotationView;

    /**
     * Context we are run under, set when the views are bound.
     */
    public Context context;

    /**
     * Background colors for the selected notes.
     */
    public final int[] chordNoteColors;

    /**
     * Creates the object showing only the long description.
     *
     * @param prefsName         Name of preferences file we load.
     */
    public MusicPlayer(final String prefsName) {
        // Same setup as the other constructor with the long description fixed, so no range check
        // is needed.
        this.prefsName = prefsName;
        descriptionType = 2;
        context = null;
        instrumentButton = null;
        metronomeButton = null;
        metronomeSettingsButton = null;
        volumeButton = null;
        repeatButton = null;
        playStopButton = null;
        longDescriptionView = null;
        shortDescriptionView = null;
        beatText = null;
        controlButtonsLayout = null;
        selectedNotesLayout = null;
        // Eight slots, one per note text view bound in bindViews; at most eight selected notes are
        // ever shown.
        chordNoteViews = new TextView[8];
        pianoGuitarStaffContainer = null;
        // Kept apart from the container so bindViews can apply it to a container found later.
        pianoGuitarStaffVisibility = View.VISIBLE;
        pianoScroller = null;
        pianoView = null;
        guitarScroller = null;
        guitarFretboardView = null;
        staffNotationView = null;
        selectedNotes = new ArrayList();
        // Seven colors, filled in bindViews; both constructors must keep these sizes, since
        // bindViews writes indexes 0 to 7 and 0 to 6.
        chordNoteColors = new int[7];
    }

    /**
     * Creates the object with the given kind of description.
     *
     * @param prefsName                  Name of preferences file we load.
     * @param descriptionToUse           If 1, shows the short description, if it is 2 the
     *                                       long description, if it is 0 neither description
     *                                       is shown.
     */
    public MusicPlayer(final String prefsName, final int descriptionToUse) {
        this.prefsName = prefsName;
        // How much description to show along with the music playing instrument (keyboard,
        // guitar, notes selected, etc.).
        if (0 <= descriptionToUse && 2 >= descriptionToUse) {
            descriptionType = descriptionToUse;
        } else {
            throw new RuntimeException("PgInstrumentPlayController():"
                + " Invalid description type " + descriptionToUse + " passed as argument");
        }
        context = null;
        instrumentButton = null;
        metronomeButton = null;
        metronomeSettingsButton = null;
        volumeButton = null;
        repeatButton = null;
        playStopButton = null;
        longDescriptionView = null;
        shortDescriptionView = null;
        beatText = null;
        controlButtonsLayout = null;
        selectedNotesLayout = null;
        chordNoteViews = new TextView[8];
        pianoGuitarStaffContainer = null;
        pianoGuitarStaffVisibility = View.VISIBLE;
        pianoScroller = null;
        pianoView = null;
        guitarScroller = null;
        guitarFretboardView = null;
        staffNotationView = null;
        selectedNotes = new ArrayList();
        chordNoteColors = new int[7];
    }

    /**
     * Cycle to next instrument choice in sequence. Piano, guitar, music notation,
     * and then back to piano.
     *
     * <p>The staff notation is skipped if it is not supported.
     *
     * @return the following instrument, value 0 is piano, 1 is guitar,
     *         2 is staff notation
     */
    public int nextInstrument() {
        int result = 0;
        final int NUM_INSTRUMENTS = 3;
        result = currentInstrument + 1;

        // Reads context, so bindViews must have run. When staff notation is unsupported, 2 becomes
        // 3 and the wrap below turns it into 0: from guitar (1) the next is piano (0), not staff.
        if (!ThemeUtils.isStaffNotationSupported(context)) {
            // Skip the staff notation.
            if (2 == result) {
                result++;
            }
        }

        // Wraps past the last index: from staff (2) the result is 3, so 0 (piano).
        if (result > NUM_INSTRUMENTS - 1) {
            result = 0;
        }
        return result;
    }

    /**
     * Return image resource for the button that selects an instrument.
     *
     * <p>Typically this is called on the next instrument to show
     * what instrument will show up after the button is clicked.
     *
     * @param instrumentVal    Index of the instrument we need to check.
     * @return                 Icon resource of the instrument, or 0.
     */
    public static int instrumentIcon(final int instrumentVal) {
        // Any index outside 0 to 2 leaves the result at 0.
        int result = 0;
        if (0 == instrumentVal) {
            result = R.drawable.ic_select_piano_192x192px;
        } else if (1 == instrumentVal) {
            result = R.drawable.ic_select_guitar_192x192px;
        } else if (2 == instrumentVal) {
            result = R.drawable.ic_select_staff_192x192px;
        }
        return result;
    }

    /**
     * Show a chord in the music player.
     *
     * @param chordToShow              The chord to show. Nothing is done if null.
     * @param playSelectedImmediately  If true, the chord is also played.
     */
    public void showChord(final Chord chordToShow,
                          final boolean playSelectedImmediately) {
        // The chord needs at least one note, since its first note gives the root name in the title
        // below.
        if (null != chordToShow) {
            // The list object is kept, as the field is final; only its contents are replaced.
            selectedNotes.clear();
            selectedNotes.addAll(chordToShow.copyNotes());
            // A chord always switches to play mode 3, so it plays with the arpeggio setting, or
            // waits for the next beat while the metronome runs.
            playMode = 3;
            currentSelection = chordToShow;
            if (playSelectedImmediately) {
                playSelectedNotes();
            }

            // Draw the new notes in the view.
            updateStaffNotation();

            // Update all description strings.
            this.chordTitle = chordToShow.notes.get(0).name
                + " " + Chord.CHORD_TYPES.get(chordToShow.chordTypeIndex).description;
            // The short description uses the chord's own name, while the long one joins the root
            // note with the chord type's description.
            this.chordSubtitle = chordToShow.getName();
            updateDescriptionText();
            updateChordNoteViews();

            // Update icon for play status of our music in the view.
            updatePlayStopIcon();
        }
    }

    /**
     * Show a single note in the music player.
     *
     * @param noteToShow                The note to show. Nothing is done if null.
     * @param playSelectedImmediately   If true, the note is also played.
     */
    public void showNote(final Note noteToShow,
                                final boolean playSelectedImmediately) {
        if (null != noteToShow) {
            // The note exists, save selection.
            selectedNotes.clear();
            selectedNotes.add(noteToShow);
            // A note always switches to play mode 1, sounding at once or waiting for the next beat
            // while the metronome runs.
            playMode = 1;
            currentSelection = noteToShow;
            if (playSelectedImmediately) {
                playSelectedNotes();
            }

            // Draw the new notes in the view.
            updateStaffNotation();

            // Update all description strings.
            this.chordTitle = noteToShow.getDisplayName();
            // Cleared so the short description does not keep the previous chord's name.
            this.chordSubtitle = "";
            updateDescriptionText();
            updateChordNoteViews();

            // Update icon for play status of our music in the view.
            updatePlayStopIcon();
        }
    }

    /**
     * Call when the instrument is being deselected, such as on a pause.
     *
     * <p>Stops playing and saves the currently selected instrument.
     */
    public void saveInstrumentState() {

        // Always stop playing any pending chord.
        stopPlayingChord();
        // Needs the context from bindViews. Playback is stopped before the beat listener is
        // cleared, so no beat callback reaches this paused screen.
        Synthesizer_Mididriver.getInstance(context).queueNotesOnNextBeat(null, false);

        // Remove callback to receive beat events.
        Synthesizer_Mididriver.getInstance(context).beatListener = null;

        // Save the selected instrument so it can be restored.
        SharedPreferences settings =
            context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        // Same key read by restoreInstrumentState and bindViews, which both default to staff
        // notation (2) when nothing was saved.
        editor.putInt("mCurrentInstrument", currentInstrument);
        // apply writes to disk in the background; reads in this process see the new value at once.
        editor.apply();
    }

    /**
     * Call when the instrument is getting selected again.
     *
     * <p>This restores the saved instrument and updates the beat text,
     * button colors and icons in one call.
     */
    public void restoreInstrumentState() {

        // Load the saved instrument.
        SharedPreferences settings =
            context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        // The saved value may be staff notation even where it is unsupported; updateInstrumentView
        // below remaps it.
        currentInstrument = settings.getInt("mCurrentInstrument", 2);

        // Register call back to receive beat events.
        Synthesizer_Mididriver.getInstance(context).beatListener = this;
        updateBeatText();
        updateMetronomeButton();
        updatePlayStopIcon();

        // Runs last: it needs the loaded instrument and sets the views, the button icon and the
        // synth instrument from it.
        updateInstrumentView();
    }

    /**
     * Plays the currently selected notes in the current play mode.
     *
     * <p>While the metronome runs the notes are handed to the metronome
     * instead of being played at once.
     */
    public void playSelectedNotes() {
        // An empty selection does nothing, not even stopping a chord task that is playing.
        if (selectedNotes.size() > 0) {
            // Stop a chord that is playing now, if one exists.
            stopPlayingChord();

            // Play modes other than 1 to 4 play nothing.
            if (1 == playMode) {
                // Play the current single note.
                if (Synthesizer_Mididriver.getInstance(context).isMetronomeRunning()) {
                    Synthesizer_Mididriver.getInstance(context).queueNotesOnNextBeat(selectedNotes, false);
                } else {
                    Synthesizer_Mididriver.getInstance(context).playChord(selectedNotes, false, false, 0);
                }
            } else if (2 == playMode) {
                if (Synthesizer_Mididriver.getInstance(context).isMetronomeRunning()) {
                    // Queued for the next beat; the icon is refreshed since, with repeat on and
                    // the metronome running, it now shows stop.
                    Synthesizer_Mididriver.getInstance(context).queueNotesOnNextBeat(selectedNotes, true);
                    updatePlayStopIcon();
                } else {
                    // Any earlier task is cancelled before the new one takes its place. Mode 2
                    // leaves chordPlaying unset, so stopPlayingChord does not cancel this task and
                    // the icon stays play.
                    Synthesizer_Mididriver.getInstance(context).cancelChordPlayTask();
                    ChordPlayTask chordPlayTask = new ChordPlayTask(selectedNotes, 1, false,
                        null, 0);
                    Synthesizer_Mididriver.getInstance(context).chordPlayTask = chordPlayTask;
                    Synthesizer_Mididriver.getInstance(context).chordPlayTask.execute();
                }
            } else if (4 == playMode) {
                // Before we play the next chord, turn off all current notes.
                Synthesizer_Mididriver.getInstance(context).queueNotesOnNextBeat(null, false);

                // Mode 4 starts a task even while the metronome runs. This object is registered as
                // the pending task, and chordPlaying makes the play button show stop until
                // stopPlayingChord cancels the task.
                Synthesizer_Mididriver.getInstance(context).cancelChordPlayTask();
                Synthesizer_Mididriver.getInstance(context).pendingTask = this;
                ChordPlayTask chordPlayTask = new ChordPlayTask(selectedNotes, 0, true,
                    Synthesizer_Mididriver.getInstance(context).pendingTask, 0);
                Synthesizer_Mididriver.getInstance(context).chordPlayTask = chordPlayTask;
                Synthesizer_Mididriver.getInstance(context).chordPlayTask.execute();
                chordPlaying = true;
                updatePlayStopIcon();
            } else if (3 == playMode) {
                if (Synthesizer_Mididriver.getInstance(context).isMetronomeRunning()) {
                    Synthesizer_Mididriver.getInstance(context).queueNotesOnNextBeat(selectedNotes, true);
                    updatePlayStopIcon();
                } else {
                    // Read on each play so changed settings apply without rebinding; defaults are
                    // arpeggio on and 100 ms between notes.
                    boolean playAsArpeggio = PreferenceManager.getDefaultSharedPreferences(context)
                        .getBoolean("keyPlayChordsAsArpeggio1", true);
                    int delayBetweenArpeggioNotesMs = PreferenceManager.getDefaultSharedPreferences(context)
                        .getInt("keyDelayBetweenArpeggioNotesMs", 100);
                    Synthesizer_Mididriver.getInstance(context).playChord(selectedNotes, true,
                        playAsArpeggio,
                        delayBetweenArpeggioNotesMs);
                }
            }
        }
    }

    /**
     * Shows the view of the currently selected instrument and sets the
     * instrument button icon to the next one.
     *
     * <p>Currently this means piano, guitar, then staff notation.
     */
    public void updateInstrumentView() {
        // Don't show the staff notation if it is not supported,
        // even if it was stored in the preferences file.
        if (!ThemeUtils.isStaffNotationSupported(context) && (2 == currentInstrument)) {
            // From 2, nextInstrument gives 3, which wraps to 0, so an unsupported staff falls back
            // to piano.
            currentInstrument = nextInstrument();
        }

        // The button shows the instrument a tap switches to, computed after the remap above; on
        // piano (0) it shows the guitar icon. A current value outside 0 to 2 changes nothing
        // below.
        int instrumentIconVal = instrumentIcon(nextInstrument());
        if (0 == currentInstrument) {
            // Piano.
            instrumentButton.setIconResource(instrumentIconVal);
            pianoScroller.setVisibility(View.VISIBLE);
            guitarScroller.setVisibility(View.GONE);
            staffNotationView.setVisibility(View.GONE);
            Synthesizer_Mididriver.getInstance(context).setInstrument(1);
        } else if (1 == currentInstrument) {
            // Guitar.
            instrumentButton.setIconResource(instrumentIconVal);
            pianoScroller.setVisibility(View.GONE);
            guitarScroller.setVisibility(View.VISIBLE);
            staffNotationView.setVisibility(View.GONE);
            Synthesizer_Mididriver.getInstance(context).setInstrument(25);
        } else if (2 == currentInstrument) {
            // Staff notation.
            instrumentButton.setIconResource(instrumentIconVal);
            pianoScroller.setVisibility(View.GONE);
            guitarScroller.setVisibility(View.GONE);
            staffNotationView.setVisibility(View.VISIBLE);
            // Staff notation plays with the same synth instrument value as the piano.
            Synthesizer_Mididriver.getInstance(context).setInstrument(1);
        }
    }

    /**
     * Update the description text views of the shown chord or note.
     */
    public void updateDescriptionText() {
        // Before any chord or note is shown the title is empty, so the placeholder text appears
        // instead; the short description may stay empty.
        if ("".equals(chordTitle)) {
            longDescriptionView.setText(
                context.getResources().getString(R.string.txt_chord_description)
            );
        } else {
            longDescriptionView.setText(chordTitle);
        }
        // TextView.setSelected(true) is required for scrolling long names
        longDescriptionView.setSelected(true);
        shortDescriptionView.setText(chordSubtitle);
    }

    /**
     * Update text fields that show the selected notes.
     *
     * <p>Only the first 8 notes are shown.
     */
    public void updateChordNoteViews() {
        // All views are hidden first so none is left over from a longer selection: going from a
        // four-note chord to one note hides views 1 to 3. The views must already be bound.
        int numTextViews = chordNoteViews.length;
        int index = 0;
        for (TextView txtView : chordNoteViews) {
            txtView.setVisibility(View.GONE);
        }
        while ((index < selectedNotes.size()) && (index < numTextViews)) {
            // selectedNotes is a raw list; every element must be a Note or this cast throws.
            chordNoteViews[index].setText(((Note)selectedNotes.get(index)).name);
            chordNoteViews[index].setVisibility(View.VISIBLE);
            index++;
        }
    }

    /**
     * Update the current beat text.
     *
     * <p>Shows 0 when the metronome is not running.
     */
    public void updateBeatText() {
        if (Synthesizer_Mididriver.getInstance(context).isMetronomeRunning()) {
            beatText.setText(String.valueOf(Synthesizer_Mididriver.getInstance(context).getCurrentBeatNumber()));
        } else {
            beatText.setText("0");
        }
    }

    /**
     * Highlights the metronome button while the metronome is running.
     */
    public void updateMetronomeButton() {
        if (Synthesizer_Mididriver.getInstance(context).isMetronomeRunning()) {
            metronomeButton.setBackgroundColor(
                ThemeColors.getThemeColor(context, R.attr.colorSecondaryContainer)
            );
            metronomeButton.setIconTint(ColorStateList.valueOf(
                ThemeColors.getThemeColor(context, R.attr.colorOnSecondaryContainer))
            );
        } else {
            metronomeButton.setBackgroundColor(
                ContextCompat.getColor(
                    context, android.R.color.transparent
                )
            );
            metronomeButton.setIconTint(ColorStateList.valueOf(
                ThemeColors.getThemeColor(context, R.attr.colorOnSurface))
            );
        }
    }

    /**
     * Called by the metronome on a beat.
     *
     * <p>Updates the beat text view when the last argument is 1.
     *
     * @param currentMeasure          Which measure in the song we are in.
     * @param currentBeat             Current beat in the given measure.
     * @param currentSubBeat        Sub-beat in the beat, 1 on the beat itself.
     */
    @Override
    public void onBeatTick(final int currentMeasure,
                       final int currentBeat,
                       final int currentSubBeat) {
        // Only the first sub-beat updates the text, so with four subdivisions the text changes
        // once per beat rather than four times.
        if (1 == currentSubBeat) {
            beatText.setText(String.valueOf(currentBeat));
        }
    }

    /**
     * Required by BeatListener; only beat ticks change this view.
     */
    @Override
    public void onPlaybackUpdate() {
        // Nothing to do here.
    }

    /**
     * Pushes selectedNotes to the staff, piano and fretboard. All three are updated whatever is
     * visible, so switching instrument later shows the same notes without another call.
     */
    public void updateStaffNotation() {
        // Show the notes on the staff, the piano and the guitar, whichever
        // of them is visible.
        boolean showPlusSign = false;
        // Modes 2 and 3 write the notes as one ABC chord in brackets; other modes write them as a
        // sequence, each followed by a space.
        if ((3 == playMode) || (2 == playMode)) {
            showPlusSign = true;
        }
        PgViewStaffNotation staffView = staffNotationView;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The clef is read on every update, so a changed setting shows with the next chord or
        // note.
        if (prefs.getBoolean("keyUseBassClef", false)) {
            staffView.jsInterface.clef = "bass";
        } else {
            staffView.jsInterface.clef = "treble";
        }
        staffView.getSettings().setJavaScriptEnabled(true);
        if (selectedNotes != null && selectedNotes.size() != 0) {
            // Build the notes in ABC format, a chord in square brackets.
            StringBuilder abcNotes = new StringBuilder();
            if (showPlusSign) {
                abcNotes.append("[");
                for (Note note : (ArrayList<Note>) selectedNotes) {
                    abcNotes.append(note.toAbcNotation());
                }
                abcNotes.append("]");
            } else {
                for (Note note : (ArrayList<Note>) selectedNotes) {
                    abcNotes.append(note.toAbcNotation());
                    abcNotes.append(" ");
                }
            }
            Log.d("PgViewStaffNotation", "ABC Format: " + abcNotes.toString());
            staffView.jsInterface.abcNotation = abcNotes.toString();
        } else {
            staffView.jsInterface.abcNotation = "";
        }
        // The interface is registered again before loading, because WebView exposes an added
        // interface only to pages loaded after the call.
        staffView.removeJavascriptInterface("Android");
        staffView.addJavascriptInterface(staffView.jsInterface, "Android");
        // The page is reloaded on every call, after the clef and notation fields are set.
        staffView.loadUrl("file:///android_asset/abcjs_staff_web_view.html");

        // Contents are copied into the view's own list, so later changes to selectedNotes show
        // only after the next update.
        ArrayList pianoNotes = pianoView.selectedNotes;
        pianoNotes.clear();
        pianoNotes.addAll(selectedNotes);
        // The same color array is assigned, not a copy, so colors filled in by bindViews apply to
        // later draws.
        pianoView.noteColors = chordNoteColors;
        // invalidate redraws, while requestLayout lets the view remeasure for the new notes.
        pianoView.invalidate();
        pianoView.requestLayout();

        ArrayList fretboardNotes = guitarFretboardView.selectedNotes;
        fretboardNotes.clear();
        if (selectedNotes != null) {
            fretboardNotes.addAll(selectedNotes);
        }
        guitarFretboardView.noteColors = chordNoteColors;
        guitarFretboardView.invalidate();
        guitarFretboardView.requestLayout();
    }

    /**
     * Displays icon for the play or stop button.
     *
     * <p>Shows stop while a chord is playing, play otherwise.
     */
    public void updatePlayStopIcon() {
        // Get instance of synth lib.
        Synthesizer_Mididriver mMidiDriver =  Synthesizer_Mididriver.getInstance(context);
        // Stop shows while a mode 4 task plays, or while notes are queued with repeat on and the
        // metronome running; a queued chord with the metronome stopped shows play.
        if (chordPlaying) {
            playStopButton.setIconResource(R.drawable.ic_button_stop_black_48px);
        } else if (mMidiDriver.isNotesQueuedForNextMetronomeBeat()
                && mMidiDriver.getRepeatPlayingChordOnFirstBeat()) {
            if (mMidiDriver.isMetronomeRunning()) {
                // The chord is repeated with the running metronome.
                playStopButton.setIconResource(R.drawable.ic_button_stop_black_48px);
            } else {
                playStopButton.setIconResource(R.drawable.ic_button_play_black_48px);
            }
        } else {
            playStopButton.setIconResource(R.drawable.ic_button_play_black_48px);
        }
    }

    /**
     * Shows whether the chord is repeated with the metronome beat.
     *
     * @param repeatEveryBeat If true, the new repeat state is also reported
     *                        to the user.
     */
    public void updateRepeatIcon(final boolean repeatEveryBeat) {
        // The icon follows the synth's repeat flag; the parameter only decides whether a message
        // is also shown, and bindViews passes false so binding shows none.
        if (Synthesizer_Mididriver.getInstance(context).getRepeatPlayingChordOnFirstBeat()) {
            repeatButton.setIconResource(R.drawable.ic_button_repeat_chord_on_first_beat_black_24px);
            if (repeatEveryBeat) {
                // When a message is shown, context must be an Activity.
                AnalyticsLogger.getInstance().showMessage((Activity)context, "Repeat enabled", false);
            }
        } else {
            repeatButton.setIconResource(R.drawable.ic_button_repeat_no_chord_on_first_beat_black_24px);
            if (repeatEveryBeat) {
                AnalyticsLogger.getInstance().showMessage((Activity)context, "Repeat disabled", false);
            }
        }
    }

    /**
     * Use different volume icons based on whether we have both piano
     * and bass turned completely off or not.
     *
     * <p>If either of them is on, show a regular speaker icon. Only
     * when both are off show the muted icon.
     */
    public void updateVolumeIcon() {
        Synthesizer_Mididriver mMidiDriver;
        mMidiDriver = Synthesizer_Mididriver.getInstance(context);
        // The muted icon needs both volumes at 0; the metronome volume is not considered.
        if ((0 == mMidiDriver.pianoVolume) && (0 == mMidiDriver.bassVolume)) {
            volumeButton.setIconResource(R.drawable.ic_volume_off_24);
        } else {
            volumeButton.setIconResource(R.drawable.ic_button_volume_up_black_48px);
        }
    }

    /**
     * Displays or hides the piano, guitar and staff container.
     *
     * @param isShow       Should the view be visible or not, true for shown.
     */
    public void setPianoGuitarStaffVisible(boolean isShow) {
        if (isShow) {
            // The value is stored as well so bindViews can apply it to a container found later.
            pianoGuitarStaffVisibility = View.VISIBLE;
            pianoGuitarStaffContainer.setVisibility(View.VISIBLE);
        } else {
            pianoGuitarStaffVisibility = View.GONE;
            pianoGuitarStaffContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Show the volume adjustment dialog that allows the user to adjust
     * the volume of the piano, the bass and the metronome.
     *
     * @param context          The app screen.
     */
    public void showVolumeDialog(final Context context) {
        final BottomSheetDialog volumeAdjustDialog;

        // The parameter hides the field of the same name; a null context shows nothing.
        if (null != context) {
            volumeAdjustDialog = new BottomSheetDialog(context);

            // Inflate Layout, set it and show it.
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with the decor view as root but not attached, so the layout gets layout
            // parameters while the dialog owns the view. The context must be an Activity.
            View volumeAdjustDialogLayout = inflater.inflate(
                R.layout.dialog_volume_adjust,
                (ViewGroup) ((Activity) context).getWindow()
                    .getDecorView().getRootView(),
                false
            );
            volumeAdjustDialog.setContentView(volumeAdjustDialogLayout);

            // Setup the seek bars and their percentage text labels.
            final TextView txtVolumePianoPercent;
            txtVolumePianoPercent = volumeAdjustDialog.findViewById(
                R.id.txtVolumePianoPercent
            );

            final SeekBar seekVolumePiano;
            seekVolumePiano = volumeAdjustDialog.findViewById(
                R.id.seekVolumePiano
            );
            // Range 0 to 100 matches the percent label: progress 75 shows "75%".
            seekVolumePiano.setMax(100);
            seekVolumePiano.setProgress(Synthesizer_Mididriver.getInstance(context).pianoVolume);
            // The last argument picks the volume: 0 here, 1 for bass and 2 for the metronome,
            // matching the seek bar each listener is given.
            seekVolumePiano.setOnSeekBarChangeListener(
                new VolumeSeekListener(
                    context,
                    seekVolumePiano,
                    txtVolumePianoPercent,
                    0
                )
            );

            // Sets the label for the starting value before the user moves the bar.
            setPercentText(seekVolumePiano, txtVolumePianoPercent);

            final TextView txtVolumeBassPercent;
            txtVolumeBassPercent = volumeAdjustDialog.findViewById(
                R.id.txtVolumeBassPercent
            );
            final SeekBar seekVolumeBass;
            seekVolumeBass = volumeAdjustDialog.findViewById(
                R.id.seekVolumeBass
            );
            seekVolumeBass.setMax(100);
            seekVolumeBass.setProgress(Synthesizer_Mididriver.getInstance(context).bassVolume);
            seekVolumeBass.setOnSeekBarChangeListener(
                new VolumeSeekListener(
                    context,
                    seekVolumeBass,
                    txtVolumeBassPercent,
                    1
                )
            );

            setPercentText(seekVolumeBass, txtVolumeBassPercent);

            final TextView txtVolumeMetronomePercent;
            txtVolumeMetronomePercent = volumeAdjustDialog.findViewById(
                R.id.txtVolumeMetronomePercent
            );
            final SeekBar seekVolumeMetronome;
            seekVolumeMetronome = volumeAdjustDialog.findViewById(
                R.id.seekVolumeMetronome
            );
            seekVolumeMetronome.setMax(100);
            seekVolumeMetronome.setProgress(
                Synthesizer_Mididriver.getInstance(context).getMetronomeVolumeLevel()
            );
            seekVolumeMetronome.setOnSeekBarChangeListener(
                new VolumeSeekListener(
                    context,
                    seekVolumeMetronome,
                    txtVolumeMetronomePercent,
                    2
                )
            );

            setPercentText(seekVolumeMetronome, txtVolumeMetronomePercent);

            // Must follow setContentView: only then is the layout inside the dialog's sheet
            // container, the parent BottomSheetBehavior.from needs.
            ViewGroup parentViewGroup = (ViewGroup) volumeAdjustDialogLayout.getParent();
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(
                parentViewGroup
            );

            volumeAdjustDialog.setOnShowListener(
                new DialogShowListener(
                    bottomSheetBehavior,
                    volumeAdjustDialogLayout,
                    1
                )
            );

            volumeAdjustDialog.show();

            // Update the volume icon when the dialog is closed.
            volumeAdjustDialog.setOnDismissListener(d -> {
                updateVolumeIcon();
            });
        }
    }

    /**
     * Display volume percent level next to the seek bar.
     *
     * @param control           The seek bar to change volume level.
     * @param txtVolumePercent  Which label to show the percent text.
     */
    public static void setPercentText(final SeekBar control,
                                final TextView txtVolumePercent) {
        // Progress is shown as is, which equals a percent only because each bar's maximum is 100.
        txtVolumePercent.setText(control.getProgress() + "%");
    }

    /**
     * Stops the chord task that is playing, if one is.
     */
    public void stopPlayingChord() {
        // Only tasks started in play mode 4 set chordPlaying, so other playback is left running.
        if (chordPlaying) {
            Synthesizer_Mididriver.getInstance(context).cancelChordPlayTask();
            chordPlaying = false;
            updatePlayStopIcon();
        }
    }

    /**
     * Bind main controls and buttons so they respond to
     * user interactions (instrument, metronome, etc.) and
     * load user preferences for the music play area.
     *
     * @param context     Context of the screen we are loaded from,
     *                        for example for Preferences values stored
     *                        within.
     * @param view        View hierarchy that holds the play area.
     */
    public void bindViews(final Context context,
                          final View view) {
        // Stored first, as every update method below reads this field.
        this.context = context;
        // Seven background colors; the note views take them by index modulo 7.
        chordNoteColors[0] = ContextCompat.getColor(
            context, R.color.colorTextBg1
        );
        chordNoteColors[1] = ContextCompat.getColor(
            context, R.color.colorTextBg2
        );
        chordNoteColors[2] = ContextCompat.getColor(
            context, R.color.colorTextBg3
        );
        chordNoteColors[3] = ContextCompat.getColor(
            context, R.color.colorTextBg4
        );
        chordNoteColors[4] = ContextCompat.getColor(
            context, R.color.colorTextBg5
        );
        chordNoteColors[5] = ContextCompat.getColor(
            context, R.color.colorTextBg6
        );
        chordNoteColors[6] = ContextCompat.getColor(
            context, R.color.colorTextBg7
        );

        // Should we show long descriptions across the top of the play area,
        // the shorter one-line version, or neither?
        longDescriptionView =
            view.findViewById(R.id.txtLongDescription);
        shortDescriptionView =
            view.findViewById(R.id.txtShortDescription);

        if (2 == descriptionType) {
            longDescriptionView.setVisibility(View.VISIBLE);
            shortDescriptionView.setVisibility(View.GONE);
        } else if (1 == descriptionType) {
            longDescriptionView.setVisibility(View.GONE);
            shortDescriptionView.setVisibility(View.VISIBLE);
        } else {
            // Neither long or short descriptions, hide both.
            longDescriptionView.setVisibility(View.GONE);
            shortDescriptionView.setVisibility(View.GONE);
        }

        // Separate text fields to show the selected notes.
        chordNoteViews[0] = view.findViewById(R.id.txtChordNote0);
        chordNoteViews[1] = view.findViewById(R.id.txtChordNote1);
        chordNoteViews[2] = view.findViewById(R.id.txtChordNote2);
        chordNoteViews[3] = view.findViewById(R.id.txtChordNote3);
        chordNoteViews[4] = view.findViewById(R.id.txtChordNote4);
        chordNoteViews[5] = view.findViewById(R.id.txtChordNote5);
        chordNoteViews[6] = view.findViewById(R.id.txtChordNote6);
        chordNoteViews[7] = view.findViewById(R.id.txtChordNote7);
        // Give the note views their colors in turn.
        int i = 0;
        int n = chordNoteViews.length;
        for (i = 0; i < n; i++) {
            // Color index is i modulo 7: views 0 to 6 get colors 0 to 6, and view 7 starts over
            // with color 0.
            AppState.applyTextStyle(
                context,
                chordNoteViews[i],
                i % chordNoteColors.length,
                false
            );
        }

        // Find metronome and related control views.
        beatText = (TextView) view.findViewById(R.id.textCurrentBeat);
        // Manage metronome button presses.
        metronomeButton = view.findViewById(R.id.btnStartStopMetronome);
        metronomeButton.setOnClickListener(new ControlClickListener(this, 2));
        AccessibilityHelper.setTooltip(
            metronomeButton, "Start/Stop Metronome"
        );
        metronomeSettingsButton =
            view.findViewById(R.id.btnOpenMetronome);
        metronomeSettingsButton.setOnClickListener(new ControlClickListener(this, 3));
        AccessibilityHelper.setTooltip(
            metronomeSettingsButton, "Change Metronome settings"
        );
        volumeButton =
            view.findViewById(R.id.btnVolumeControl);
        volumeButton.setOnClickListener(new ControlClickListener(this, 4));
        AccessibilityHelper.setTooltip(
            volumeButton, "Adjust volumes"
        );

        instrumentButton =
            view.findViewById(R.id.btnSelectPianoGuitarStaff);
        instrumentButton.setOnClickListener(new ControlClickListener(this, 5));
        AccessibilityHelper.setTooltip(
            instrumentButton, "Select instrument"
        );

        repeatButton =
            view.findViewById(R.id.btnRepeatChordWithBeat);
        repeatButton.setOnClickListener(new ControlClickListener(this, 6));
        AccessibilityHelper.setTooltip(
            repeatButton, "Set/unset repeat playing chord with Metronome"
        );

        playStopButton =
            view.findViewById(R.id.btnPlayStop);
        playStopButton.setOnTouchListener(new NoteTouchListener(5, this));
        AccessibilityHelper.setTooltip(
            playStopButton, "Play/Stop"
        );

        // Piano, guitar and staff notation views.
        pianoGuitarStaffContainer = view.findViewById(R.id.flPianoGuitarStaffContainer);
        // Reapplies the visibility stored by setPianoGuitarStaffVisible before this binding.
        pianoGuitarStaffContainer.setVisibility(pianoGuitarStaffVisibility);

        pianoScroller = view.findViewById(R.id.hScrollPianoScroller);
        pianoView = view.findViewById(R.id.pgViewPiano);
        // Set the callback for the piano view.
        pianoView.tapListener =
            new PianoTapListener(0, this);

        guitarScroller =
            (HorizontalScrollView) view.findViewById(
                R.id.hScrollGuitarFretboardScroller
            );
        guitarFretboardView =
            (PgViewGuitarFretboard) view.findViewById(
                R.id.pgViewGuitarFretboard
            );
        guitarFretboardView.getViewTreeObserver().addOnGlobalLayoutListener(
            new LayoutListener(4, this)
        );

        staffNotationView =
             view.findViewById(R.id.pgViewStaffNotation);
        // Set the staff notation colors based on the current theme.
        int hexColorSurface = ThemeColors.getThemeColor(
            context, R.attr.colorSurface
        );
        int hexColorOnSurfaceVariant = ThemeColors.getThemeColor(
            context, R.attr.colorOnSurfaceVariant
        );
        // The alpha byte is masked off to give an RGB string, e.g. 0xFF1C1B1F becomes "#1C1B1F".
        staffNotationView.jsInterface.backgroundColor =
            String.format("#%06X", hexColorSurface & 0xffffff);
        staffNotationView.jsInterface.noteColor =
            String.format("#%06X", hexColorOnSurfaceVariant & 0xffffff);

        // Button to hide the piano, guitar and staff views.
        ImageButton btnHidePianoGuitarStaff =
            view.findViewById(R.id.imgBtnHidePianoGuitarStaff);
        btnHidePianoGuitarStaff.setOnClickListener(
            new ControlClickListener(this, 7)
        );

        // Only show the select chord buttons when a chord is being selected.
        LinearLayout selectChordButtons = view.findViewById(R.id.llSelectChordButtons);
        boolean isChordSelectMode = ChordSelection.getInstance().selectingForComposer;
        // The selection buttons get listeners only in this mode; otherwise they are hidden and
        // left without listeners.
        if (isChordSelectMode) {
            selectChordButtons.setVisibility(View.VISIBLE);
            Button btnCancelChordSelection = view.findViewById(R.id.btnCancelChordSelection);
            btnCancelChordSelection.setOnClickListener(new ControlClickListener(this, 0));

            Button btnSelectChord = view.findViewById(R.id.btnSelectChord);
            btnSelectChord.setOnClickListener(new ControlClickListener(this, 1));
        } else {
            selectChordButtons.setVisibility(View.GONE);
        }

        // Show or hide the music player sections.
        controlButtonsLayout =
            (LinearLayout) view.findViewById(R.id.llControlButtonsContainer);
        // Either layout may be absent from the given view; then it is skipped.
        if (null != controlButtonsLayout) {
            if (showControlButtons) {
                controlButtonsLayout.setVisibility(View.VISIBLE);
            } else {
                controlButtonsLayout.setVisibility(View.GONE);
            }
        }
        selectedNotesLayout =
            (LinearLayout) view.findViewById(R.id.llSelectedNotesContainer);
        if (null != selectedNotesLayout) {
            if (showSelectedNotes) {
                selectedNotesLayout.setVisibility(View.VISIBLE);
            } else {
                selectedNotesLayout.setVisibility(View.GONE);
            }
        }

        // Loaded before the remap below and before updateInstrumentView, which both depend on it;
        // defaults to staff notation (2).
        currentInstrument = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
            .getInt("mCurrentInstrument", 2);
        // Register call back to receive beat events.
        Synthesizer_Mididriver.getInstance(context).beatListener = this;

        // Don't show the staff notation if it is not supported,
        // even if it was stored in the preferences file.
        if (!ThemeUtils.isStaffNotationSupported(context) && (2 == currentInstrument)) {
            currentInstrument = nextInstrument();
        }

        // Left-handed versus right-handed guitar.
        guitarFretboardView.leftHanded = PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("keyShowLeftHandedGuitar", false);
        guitarFretboardView.invalidate();

        Synthesizer_Mididriver.getInstance(context).queueNotesOnNextBeat(null, false);

        updateDescriptionText();
        updateChordNoteViews();
        updateBeatText();
        updateMetronomeButton();
        Synthesizer_Mididriver mMidiDriver =
            Synthesizer_Mididriver.getInstance(context);
        String mStrTimeAndTempo;
        // Shows the tempo, then beats/length/subdivision; e.g. 120 with 4, 4 and 1 gives "120
        // 4/4/1".
        mStrTimeAndTempo = mMidiDriver.getTempoBPM() + " "
            + mMidiDriver.getBeatsPerMeasure()
            + "/" + mMidiDriver.getBeatLength()
            + "/" + mMidiDriver.getBeatSubdivision();
        metronomeSettingsButton.setText(mStrTimeAndTempo);

        updateVolumeIcon();

        updateInstrumentView();

        updateRepeatIcon(false);

        updatePlayStopIcon();

        // Runs last, once every view and the clef setting are in place; on a first bind with
        // nothing selected the staff gets empty notation.
        updateStaffNotation();
    }
}
