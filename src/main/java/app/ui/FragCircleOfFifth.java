/*
 * Shows a rotatable ring of twelve note labels over a drawn circle background, with up to eight
 * scale-note views and a root and scale chooser, and keeps them in step with the chosen root and
 * scale type. onCreate and onResume load the direction flag and the triad/7th flag from shared
 * preferences. onViewCreated wires the views and listeners. onResume pushes the flags to the
 * background view and rebuilds the labels through refreshScaleNotes and refreshChordNotes. Both
 * refresh paths build their notes with Scale.populateScaleTable and end in updateScaleChoices, and
 * onPause writes the two flags back under the same keys that loadPreferences reads.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.pg.circleoffifths.R;
import app.pg.libscalechordprogression.PgViewCircleOfFifthBg;

import com.google.android.material.button.MaterialButton;

import accessibility.AccessibilityHelper;

import touch.NoteTouchListener;

import music.chord.Chord;
import music.chord.Note;
import music.chord.Scale;

import chooser.ChooserCallback;

import actionbar.ActionBarHelper;

import analytics.AnalyticsLogger;

import java.util.ArrayList;

/**
 * The fields are public and the fragment passes itself to the listener, runnable and callback
 * objects created in onViewCreated, which can then reach this state.
 */
public class FragCircleOfFifth extends Fragment
{
    public static final int DEFAULT_INDEX = 0;
    /**
     * Prepended to scaleRoot.name to form the key string given to Scale.populateScaleTable; with
     * the empty default the key is the root's name alone.
     */
    public String rootNote = "";
    public String scaleType = "";

    public boolean pendingFlag = false;

    public double rotationAngle = 0f;
    public double startAngle = 0f;
    public double lastAngle = 0f;
    public String lastKey = "";
    public int selectedIndex = -1;

    // -- circle rotation direction
    public boolean clockwise = true;
    /**
     * Saved with clockwise in onPause and read back by loadPreferences. It is passed to
     * populateScaleTable in refreshChordNotes and decides which text updateTriadButton puts on its
     * button.
     */
    public boolean show7thChords = false;


    /**
     * One slot for each view from txtScaleNote0 to txtScaleNote7; updateScaleChoices hides the
     * slots past the scale's note count.
     */
    public final TextView[] scaleNoteViews = new TextView[8];

    public FrameLayout rotationDetectionLayer = null;
    public PgViewCircleOfFifthBg circleView = null;
    public FrameLayout rotatableLayout = null;
    /**
     * Filled from the children of rotatableLayout in onViewCreated, and updateCircleLabels writes
     * all twelve slots, so the layout must hold exactly twelve TextView children.
     */
    public final TextView[] circleNoteViews = new TextView[12];

    /**
     * Both refresh methods read its name, so it must be set before they run.
     */
    public Note scaleRoot = null;
    public final ParamSelector chooserController = new ParamSelector(1);
    public final MusicPlayer playAreaHelper = new MusicPlayer(getClass().getName(), 1);
    public MaterialButton directionButton;
    public MaterialButton triadOr7thButton;

    // -- methods ------------------------------------------------------

    public FragCircleOfFifth()
    {
        // The layout id goes to the Fragment constructor, which inflates it as this fragment's
        // view; onViewCreated then looks up the child views in it.
        super(R.layout.frag_circle_of_fifth);
    }

    // normalizes the angle into [0, 360) and snaps it to the nearest 30 degree step
    public static double snapAngle(FragCircleOfFifth fragment, double angle)
    {
        // Adds or subtracts 360 until the angle lies in [0, 360): -45 becomes 315, and 725 becomes
        // 365 and then 5.
        while (angle < 0.0 || angle >= 360.0)
        {
            if (angle < 0.0)
            {
                angle += 360.0;
                continue;
            }
            angle -= 360.0;
        }

        // Rounds to the nearest multiple of 30: 315 / 30 = 10.5 rounds to 11, giving 330, and 359
        // / 30 ≈ 11.97 rounds to 12.
        long step = Math.round(angle / 30.0);

        // Keeps the step in 0..11 so the result is one of 0, 30, ..., 330; a step of 12 wraps to
        // 0, so 359 snaps to 0 rather than 360.
        if (step < 0L)
        {
            step += 12L;
        }
        else if (step >= 12L)
        {
            step -= 12L;
        }

        return step * 30L;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.help, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the help item is handled: it opens the circle_of_fifth.html guide and returns true.
        // Any other item returns false so that other handlers can take it.
        if (R.id.action_help == item.getItemId())
        {
            String title = getResources().getString(R.string.action_help);
            AppState.openUserGuide(requireActivity(), title, "circle_of_fifth.html");
            return true;
        }

        return false;
    }

    @Override public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Runs before the view exists, so the updateDirectionButton and updateTriadButton calls at
        // the end of onViewCreated already see the stored flags.
        loadPreferences();

        // Without this, onCreateOptionsMenu is not called and the help item is not added.
        setHasOptionsMenu(true);
    }

    @Override public final void onPause()
    {
        super.onPause();

        playAreaHelper.saveInstrumentState();

        //
        // -- circle rotation direction
        //

        Context context = getActivity();

        // getActivity returns null while the fragment is detached, and the flags are then not
        // written.
        if (null != context)
        {
            SharedPreferences prefs = context.getSharedPreferences(
                    context.getApplicationContext().getPackageName(),
                    Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = prefs.edit();

            // These keys and the package-name preferences file must match those used in
            // loadPreferences, or the flags reset to their defaults.
            editor.putBoolean("FragCircleOfFifth.mbShowClockwiseCircle", clockwise);
            editor.putBoolean("FragCircleOfFifth.mbShow7thChords", show7thChords);
            editor.apply();
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Re-reads the flags before they are pushed to circleView, so the drawn circle follows the
        // saved direction.
        loadPreferences();

        playAreaHelper.restoreInstrumentState();

        circleView.clockwise = clockwise;
        circleView.invalidate();

        // Both refreshes read scaleRoot.name and write to views that onViewCreated has bound.
        refreshScaleNotes();
        refreshChordNotes();

        ActionBarHelper.setTitle(getActivity(), getResources().getString(R.string.frag_circle_of_fifth_title), getClass().getName());
    }

    @Override public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        final Context context = requireContext();

        //
        // -- play area group
        //

        View groupMusicPlayArea = view.findViewById(R.id.view_group_music_play_area);
        playAreaHelper.bindViews(context, groupMusicPlayArea);

        //
        // -- scale notes to select
        //

        View.OnClickListener scaleNoteTapListener = new CircleClickListener(this, 0);

        scaleNoteViews[0] = view.findViewById(R.id.txtScaleNote0);
        scaleNoteViews[1] = view.findViewById(R.id.txtScaleNote1);
        scaleNoteViews[2] = view.findViewById(R.id.txtScaleNote2);
        scaleNoteViews[3] = view.findViewById(R.id.txtScaleNote3);
        scaleNoteViews[4] = view.findViewById(R.id.txtScaleNote4);
        scaleNoteViews[5] = view.findViewById(R.id.txtScaleNote5);
        scaleNoteViews[6] = view.findViewById(R.id.txtScaleNote6);
        scaleNoteViews[7] = view.findViewById(R.id.txtScaleNote7);

        // - scale note click listener
        for (TextView txtView : scaleNoteViews)
        {
            txtView.setOnClickListener(scaleNoteTapListener);
        }

        rotatableLayout = (FrameLayout) view.findViewById(R.id.flRotatable);

        // Child i becomes slot i of circleNoteViews and carries index i in its IndexedItemTag, so
        // the i-th child gets the i-th note from updateCircleLabels.
        for (int i = 0; i < rotatableLayout.getChildCount(); i++)
        {
            TextView txtView = (TextView) rotatableLayout.getChildAt(i);
            circleNoteViews[i] = txtView;
            circleNoteViews[i].setVisibility(View.VISIBLE);
            circleNoteViews[i].setOnTouchListener(new NoteTouchListener(1, this));
            IndexedItemTag tag = new IndexedItemTag(i, null);
            circleNoteViews[i].setTag(tag);
        }

        // - rotation detection layer

        // the outer scroll view is handed to the rotation touch listener
        ScrollView scrollViewOutermost = (ScrollView) view.findViewById(R.id.scrollViewOutermost);

        circleView = (PgViewCircleOfFifthBg) view.findViewById(R.id.pgFixedCircle);

        // Posted to the UI thread's message queue, so the refresh runs after this setup has
        // returned instead of now.
        circleView.post(new CircleRefreshRunnable(this, 0));

        rotationDetectionLayer = (FrameLayout) view.findViewById(R.id.flRotationDetectionLayer);
        // Touches on this layer go to RotationTouchListener, which also receives the outer scroll
        // view.
        rotationDetectionLayer.setOnTouchListener(new RotationTouchListener(this, scrollViewOutermost, 0));

        // - btn direction

        directionButton =  view.findViewById(R.id.btnToggleCircleDirection);
        directionButton.setOnClickListener(new CircleClickListener(this, 1));
        AccessibilityHelper.setDescription(directionButton,"Change circle direction");

        triadOr7thButton = view.findViewById(R.id.btnToggleTriadOr7th);
        triadOr7thButton.setOnClickListener(new CircleClickListener(this, 2));
        AccessibilityHelper.setDescription(triadOr7thButton,"Toggle between playing triads or 7th chords");

        //
        // -- root & scale type chooser ---------------------------------
        //
        FragmentActivity activity = requireActivity();

        View tabChooserHostView = view.findViewById(R.id.view_group_root_scale_chord_chooser);

        ChooserCallback chooserCallback = new ChooserCallback(24, this);
        chooserController.bindViews(activity, tabChooserHostView, chooserCallback);

        // Brings both buttons in line with the loaded flags without showing a message;
        // updateTriadButton also rebuilds the chord labels.
        updateDirectionButton(false);
        updateTriadButton(false);
    }

    public final void updateDirectionButton(boolean showMessage) {
        // The icon is the opposite of the current direction: clockwise shows the anticlockwise
        // icon.
        if (clockwise) {
            directionButton.setIconResource(R.drawable.ic_circle_anticlockwise_24dp);
            if (showMessage)
                AnalyticsLogger.getInstance().showMessage(getActivity(), "Clockwise circle of fifth set", false);
        } else {
            directionButton.setIconResource(R.drawable.ic_circle_clockwise_24dp);
            if (showMessage)
                AnalyticsLogger.getInstance().showMessage(getActivity(), "Anti-clockwise circle of fifth set", false);
        }

        // The background view copies the flag and redraws; the refresh of the rotating layer is
        // posted and runs after this method returns.
        circleView.clockwise = clockwise;
        circleView.invalidate();
        rotatableLayout.post(new CircleRefreshRunnable(this, 1));
    }

    public final void updateTriadButton(boolean showMessage) {
        // With 7th chords on, the button shows the triad text, and the other way round. In either
        // case the chord labels are rebuilt with the new flag.
        if (show7thChords) {
            triadOr7thButton.setText(getResources().getText(R.string.str_triad));
            if (showMessage)
                AnalyticsLogger.getInstance().showMessage(getActivity(), "Playing 7th chords enabled", false);
        } else {
            triadOr7thButton.setText(getResources().getText(R.string.str_7th));
            if (showMessage)
                AnalyticsLogger.getInstance().showMessage(getActivity(), "Playing triads enabled", false);
        }

        refreshChordNotes();
    }

    public final void loadPreferences()
    {
        // With no activity the fields keep their current values.
        Context context = getActivity();

        if (null != context)
        {
            SharedPreferences prefs = context.getSharedPreferences(
                    context.getApplicationContext().getPackageName(),
                    Context.MODE_PRIVATE);

            // -- circle rotation direction
            clockwise = prefs.getBoolean("FragCircleOfFifth.mbShowClockwiseCircle", true);
            // The defaults apply on first run: clockwise true and 7th chords off.
            show7thChords = prefs.getBoolean("FragCircleOfFifth.mbShow7thChords", false);
        }
    }

    public final void refreshScaleNotes()
    {
        ArrayList<Note> notes = new ArrayList<>();

        // Passes false where refreshChordNotes passes show7thChords, and requests no chord lists.
        // The circle labels change only when the call returns true, while updateScaleChoices runs
        // in every case.
        if (Scale.populateScaleTable(scaleType,
                                   rootNote +scaleRoot.name,
                                   chooserController.useSharpNames,
                                   false,
                                   true,
                                   notes,
                                   null, null))
        {
            updateCircleLabels(notes);
        }

        updateScaleChoices();
    }

    public final void refreshChordNotes()
    {
        ArrayList<Note> notes = new ArrayList<>();
        ArrayList<String> chordRoots = new ArrayList<>();
        ArrayList<String> chordNames = new ArrayList<>();
        ArrayList<Chord> chords = new ArrayList<>();

        if (Scale.populateScaleTable(scaleType,
                                     rootNote + scaleRoot.name,
                                     chooserController.useSharpNames,
                                     show7thChords,
                                     true,
                                     notes,
                                     chordRoots, chords))
        {
            // chord type names as circle labels, empty where there is no chord
            for(int i=0;i< chords.size(); i++) {
                // chordNames stays index-aligned with chords, so setLabels receives lists that run
                // in parallel with chordRoots.
                String chordname = chords.get(i)==null ? "" : chords.get(i).getTypeName();

                chordNames.add(chordname);
            }
            // The chord labels go to the background view before the note labels are written to the
            // rotating layer.
            circleView.setLabels(chordRoots, chordNames);
            updateCircleLabels(notes);
        }

        // -- refresh scale note views ---------------------------------
        updateScaleChoices();
    }

    public final void updateScaleChoices()
    {
        // Builds a Scale separately from populateScaleTable, using the distinct-letter setting and
        // the chooser's sharp flag; a null result leaves the views as they were.
        Scale scale = Scale.create(scaleType, scaleRoot, NoteNameSettings.useDistinctLetterNames(getContext()), chooserController.useSharpNames);

        if (null == scale)
        {
            return;
        }

        // Only the first eight notes of a longer scale are shown, and slots past the scale's size
        // are set to GONE; a seven-note scale hides slot 7.
        for (int i = 0; i < scaleNoteViews.length; i++)
        {
            if (i < scale.getNotes().size())
            {
                Note note = (Note) scale.getNotes().get(i);
                scaleNoteViews[i].setText(note.getDisplayName());
                // The Note object is stored as the view's tag alongside its display name.
                scaleNoteViews[i].setTag(note);
                scaleNoteViews[i].setVisibility(View.VISIBLE);
            }
            else
            {
                scaleNoteViews[i].setVisibility(View.GONE);
            }
        } // -- for

        return;
    }

    public final void updateCircleLabels(ArrayList<Note> notes) {
        for (int i = 0; i < circleNoteViews.length; i++)
        {
            // notes must hold at least twelve entries, one for each circle slot.
            circleNoteViews[i].setText(notes.get(i).getDisplayName());
        }

        // The rotation is reset to 0 so the new labels appear at their unrotated positions.
        rotatableLayout.setRotation(0f);
    }

}
