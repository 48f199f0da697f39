/*
 * Shows 36 chord labels, 24 triads in four rotated quadrant layouts and twelve augmented chords,
 * and draws lines between related chords on a background view. onCreate resolves the line colours
 * and enables the help menu. onViewCreated then binds every label, tags it with its index and
 * chord, attaches touch and click listeners and sets the label text. onResume measures the labels'
 * on-screen positions and hands a fresh line list to the background. getEdgePoint and
 * createConnector turn a label and its rotation into line end points relative to the label holder.
 * The octave, sharp/flat choice and selected index are kept on the fragment, so a rebuilt view
 * picks them up again.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.pg.circleoffifths.R;
import app.pg.libscalechordprogression.PgViewCubeDanceBg;

import accessibility.AccessibilityHelper;
import actionbar.ActionBarHelper;
import chooser.ChooserCallback;
import androidx.core.content.ContextCompat;
import music.chord.Chord;
import music.chord.Note;
import touch.NoteTouchListener;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

public class CubeDanceFragment extends Fragment {

    /**
     * Set in onViewCreated and read in onResume to find the cube background and quadrant layouts,
     * so onResume depends on the view having been created first.
     */
    public View rootView = null;
    public TextView octaveText = null;
    /**
     * -1 means no octave has been chosen yet.
     */
    public int octave = -1;
    public TextView chordFMinor = null;
    public TextView chordAMinor = null;
    public TextView chordCSharpMinor = null;
    public TextView chordFMajor = null;
    public TextView chordDFlatMajor = null;
    public TextView chordAMajor = null;
    public TextView chordBFlatMinor = null;
    public TextView chordDMinor = null;
    public TextView chordFSharpMinor = null;
    public TextView chordBFlatMajor = null;
    public TextView chordFSharpMajor = null;
    public TextView chordDMajor = null;
    public TextView chordEMajor = null;
    public TextView chordAFlatMajor = null;
    public TextView chordCMajor = null;
    public TextView chordAFlatMinor = null;
    public TextView chordEMinor = null;
    public TextView chordCMinor = null;
    public TextView chordBMajor = null;
    public TextView chordEFlatMajor = null;
    public TextView chordGMajor = null;
    public TextView chordEFlatMinor = null;
    public TextView chordBMinor = null;
    public TextView chordGMinor = null;
    public TextView chordDFlatAug = null;
    public TextView chordFAug = null;
    public TextView chordAAug = null;
    public TextView chordBAug = null;
    public TextView chordGAug = null;
    public TextView chordEFlatAug = null;
    public TextView chordCAug = null;
    public TextView chordEAug = null;
    public TextView chordGSharpAug = null;
    public TextView chordASharpAug = null;
    public TextView chordFSharpAug = null;
    public TextView chordDAug = null;

    /**
     * Slot i holds the label whose ChordTag carries index i, from 0 to 35, filled in
     * onViewCreated: the quadrant triads at 0-23 and the augmented chords at 24-35. selectedIndex
     * indexes into this array.
     */
    public final TextView[] chordViews = new TextView[36];

    public Button sharpFlatToggle = null;
    /**
     * Read by updateChordLabels to choose the toggle's symbol and the spelling flag passed to each
     * chord.
     */
    public boolean useFlats = false;
    /**
     * -1 means no chord is highlighted; otherwise onViewCreated re-applies the rounded highlight
     * to that slot.
     */
    public int selectedIndex = -1;

    public MusicPlayer musicPlayer = null;
    /**
     * Static, so every instance shares them; these defaults hold only until onCreate replaces them
     * with resource colours. Colours 1 and 2 mark the two kinds of triad link inside a quadrant,
     * colour 3 the links from an augmented chord.
     */
    public static int textBgColor1 = Color.RED;
    public static int textBgColor2 = Color.BLUE;
    public static int textBgColor3 = Color.BLACK;

    public final ChooserCallback octaveCallback = new ChooserCallback(25, this);

    /**
     * Passing the layout id to the Fragment constructor lets the default onCreateView inflate it;
     * the player is created once per fragment instance, keyed by the class name.
     */
    public CubeDanceFragment() {
        super(R.layout.frag_cube_dance);
        musicPlayer = new MusicPlayer(getClass().getName());
    }

    @Override
    public final void onPause() {
        // Saving here and restoring in onResume keeps the instrument choice across a pause.
        super.onPause();
        this.musicPlayer.saveInstrumentState();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.musicPlayer.restoreInstrumentState();
        
        // onResume runs after onViewCreated, so rootView and every named chord label are set.
        // Positions come from getLocationOnScreen and the view sizes, so they only match the
        // screen once the views have been measured and placed; before that, sizes read as zero.
        View view = this.rootView;
        PgViewCubeDanceBg cubeBg = (PgViewCubeDanceBg) view.findViewById(R.id.pgViewCubeDanceBg);
        FrameLayout holder = (FrameLayout) view.findViewById(R.id.flChordTxtViewHolder);
        LinearLayout leftTop = (LinearLayout) view.findViewById(R.id.llCubeLeftTop);
        LinearLayout leftBot = (LinearLayout) view.findViewById(R.id.llCubeLeftBot);
        LinearLayout rightTop = (LinearLayout) view.findViewById(R.id.llCubeRightTop);
        LinearLayout rightBot = (LinearLayout) view.findViewById(R.id.llCubeRightBot);

        // Lines between related chords, measured relative to the label holder
        ArrayList<IntGroup> connectors = new ArrayList<>();

        // Each triad label in a quadrant shares that layout's rotation, which getEdgePoint uses to
        // turn the label's centre offset. Each major chord is linked to two minors: colour 2 joins
        // the major and minor on the same root, with Db and C# counted as one, and colour 1 joins
        // the other pair, giving six links per quadrant.
        float leftTopRot = leftTop.getRotation();
        connectors.add(createConnector(chordFMajor, leftTopRot, chordFMinor, leftTopRot, holder, textBgColor2));
        connectors.add(createConnector(chordFMajor, leftTopRot, chordAMinor, leftTopRot, holder, textBgColor1));
        connectors.add(createConnector(chordDFlatMajor, leftTopRot, chordFMinor, leftTopRot, holder, textBgColor1));
        connectors.add(createConnector(chordDFlatMajor, leftTopRot, chordCSharpMinor, leftTopRot, holder, textBgColor2));
        connectors.add(createConnector(chordAMajor, leftTopRot, chordAMinor, leftTopRot, holder, textBgColor2));
        connectors.add(createConnector(chordAMajor, leftTopRot, chordCSharpMinor, leftTopRot, holder, textBgColor1));

        float leftBotRot = leftBot.getRotation();
        connectors.add(createConnector(chordBFlatMajor, leftBotRot, chordBFlatMinor, leftBotRot, holder, textBgColor2));
        connectors.add(createConnector(chordBFlatMajor, leftBotRot, chordDMinor, leftBotRot, holder, textBgColor1));
        connectors.add(createConnector(chordFSharpMajor, leftBotRot, chordBFlatMinor, leftBotRot, holder, textBgColor1));
        connectors.add(createConnector(chordFSharpMajor, leftBotRot, chordFSharpMinor, leftBotRot, holder, textBgColor2));
        connectors.add(createConnector(chordDMajor, leftBotRot, chordDMinor, leftBotRot, holder, textBgColor2));
        connectors.add(createConnector(chordDMajor, leftBotRot, chordFSharpMinor, leftBotRot, holder, textBgColor1));

        float rightTopRot = rightTop.getRotation();
        connectors.add(createConnector(chordEMajor, rightTopRot, chordAFlatMinor, rightTopRot, holder, textBgColor1));
        connectors.add(createConnector(chordEMajor, rightTopRot, chordEMinor, rightTopRot, holder, textBgColor2));
        connectors.add(createConnector(chordAFlatMajor, rightTopRot, chordAFlatMinor, rightTopRot, holder, textBgColor2));
        connectors.add(createConnector(chordAFlatMajor, rightTopRot, chordCMinor, rightTopRot, holder, textBgColor1));
        connectors.add(createConnector(chordCMajor, rightTopRot, chordEMinor, rightTopRot, holder, textBgColor1));
        connectors.add(createConnector(chordCMajor, rightTopRot, chordCMinor, rightTopRot, holder, textBgColor2));

        float rightBotRot = rightBot.getRotation();
        connectors.add(createConnector(chordBMajor, rightBotRot, chordEFlatMinor, rightBotRot, holder, textBgColor1));
        connectors.add(createConnector(chordBMajor, rightBotRot, chordBMinor, rightBotRot, holder, textBgColor2));
        connectors.add(createConnector(chordEFlatMajor, rightBotRot, chordEFlatMinor, rightBotRot, holder, textBgColor2));
        connectors.add(createConnector(chordEFlatMajor, rightBotRot, chordGMinor, rightBotRot, holder, textBgColor1));
        connectors.add(createConnector(chordGMajor, rightBotRot, chordBMinor, rightBotRot, holder, textBgColor1));
        connectors.add(createConnector(chordGMajor, rightBotRot, chordGMinor, rightBotRot, holder, textBgColor2));

        // Augmented labels are passed rotation 0, so their end point is their unrotated centre,
        // while the triad end uses its quadrant's rotation. Only the Db, Eb, C and D augmented
        // labels act as hubs here, each joined in colour 3 to three triads in each of two
        // quadrants, 24 such links beside the 24 quadrant links.
        float leftTopRot2 = leftTop.getRotation();
        connectors.add(createConnector(chordDFlatAug, 0.0F, chordFMajor, leftTopRot2, holder, textBgColor3));
        connectors.add(createConnector(chordDFlatAug, 0.0F, chordDFlatMajor, leftTopRot2, holder, textBgColor3));
        connectors.add(createConnector(chordDFlatAug, 0.0F, chordAMajor, leftTopRot2, holder, textBgColor3));

        float leftBotRot2 = leftBot.getRotation();
        connectors.add(createConnector(chordDFlatAug, 0.0F, chordBFlatMinor, leftBotRot2, holder, textBgColor3));
        connectors.add(createConnector(chordDFlatAug, 0.0F, chordDMinor, leftBotRot2, holder, textBgColor3));
        connectors.add(createConnector(chordDFlatAug, 0.0F, chordFSharpMinor, leftBotRot2, holder, textBgColor3));

        float rightTopRot2 = rightTop.getRotation();
        connectors.add(createConnector(chordEFlatAug, 0.0F, chordAFlatMinor, rightTopRot2, holder, textBgColor3));
        connectors.add(createConnector(chordEFlatAug, 0.0F, chordEMinor, rightTopRot2, holder, textBgColor3));
        connectors.add(createConnector(chordEFlatAug, 0.0F, chordCMinor, rightTopRot2, holder, textBgColor3));

        float rightBotRot2 = rightBot.getRotation();
        connectors.add(createConnector(chordEFlatAug, 0.0F, chordBMajor, rightBotRot2, holder, textBgColor3));
        connectors.add(createConnector(chordEFlatAug, 0.0F, chordEFlatMajor, rightBotRot2, holder, textBgColor3));
        connectors.add(createConnector(chordEFlatAug, 0.0F, chordGMajor, rightBotRot2, holder, textBgColor3));

        float leftTopRot3 = leftTop.getRotation();
        connectors.add(createConnector(chordCAug, 0.0F, chordFMinor, leftTopRot3, holder, textBgColor3));
        connectors.add(createConnector(chordCAug, 0.0F, chordAMinor, leftTopRot3, holder, textBgColor3));
        connectors.add(createConnector(chordCAug, 0.0F, chordCSharpMinor, leftTopRot3, holder, textBgColor3));

        float rightTopRot3 = rightTop.getRotation();
        connectors.add(createConnector(chordCAug, 0.0F, chordEMajor, rightTopRot3, holder, textBgColor3));
        connectors.add(createConnector(chordCAug, 0.0F, chordAFlatMajor, rightTopRot3, holder, textBgColor3));
        connectors.add(createConnector(chordCAug, 0.0F, chordCMajor, rightTopRot3, holder, textBgColor3));

        float leftBotRot3 = leftBot.getRotation();
        connectors.add(createConnector(chordDAug, 0.0F, chordBFlatMajor, leftBotRot3, holder, textBgColor3));
        connectors.add(createConnector(chordDAug, 0.0F, chordFSharpMajor, leftBotRot3, holder, textBgColor3));
        connectors.add(createConnector(chordDAug, 0.0F, chordDMajor, leftBotRot3, holder, textBgColor3));

        float rightBotRot3 = rightBot.getRotation();
        connectors.add(createConnector(chordDAug, 0.0F, chordEFlatMinor, rightBotRot3, holder, textBgColor3));
        connectors.add(createConnector(chordDAug, 0.0F, chordBMinor, rightBotRot3, holder, textBgColor3));
        connectors.add(createConnector(chordDAug, 0.0F, chordGMinor, rightBotRot3, holder, textBgColor3));

        ArrayList lines = cubeBg.lines;
        // Clearing before adding replaces the earlier set, so repeated resumes do not stack
        // duplicate lines; invalidate makes the background view redraw with the new list.
        lines.clear();
        lines.addAll(connectors);
        cubeBg.invalidate();

        ActionBarHelper.setTitle(getActivity(), this.getResources()
            .getString(R.string.frag_cube_dance_title), this.getClass().getName());
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Runs only because onCreate calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.help, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();

        // Returning true marks the help item as consumed; any other item returns false so the
        // activity or other fragments may handle it.
        if (R.id.action_help == id) {
            AppState.openUserGuide(this.requireActivity()
                , this.getResources()
                .getString(R.string.action_help), "cube_dance.html");
            return true;
        }

        return false;
    }

    @Override
    public final void onViewCreated(View fragView, Bundle savedInstanceState) {
        rootView = fragView;

        Context ctx = requireContext();
        View parent = fragView.findViewById(R.id.view_group_music_play_area);

        // Bound on each view creation, because each time the play area is a new view.
        this.musicPlayer.bindViews(ctx, parent);

        // Only the first view creation applies the default octave of 4; later ones keep the value
        // already stored on the fragment.
        if (-1 == octave) {
            octave = 4;
        }

        this.octaveText = (TextView) fragView.findViewById(R.id.txtCurrentOctave);
        this.octaveText.setText(String.valueOf(octave));

        ((MaterialCardView) fragView.findViewById(R.id.cardCurrentOctaveContainer))
            .setOnClickListener(new OptionClickListener(this, 0));

        View cube = fragView.findViewById(R.id.pgViewCubeDanceBg);

        // Read once per view creation, so a change to the note-name setting reaches the labels
        // only when the view is rebuilt.
        final boolean showChordName = NoteNameSettings.useDistinctLetterNames(getContext());

        // Each label is stored both in its named field, which onResume's connector list uses, and
        // in chordViews at the slot equal to its ChordTag index, so selectedIndex and the tag
        // always agree.
        this.chordViews[0] = this.chordFMinor = (TextView) fragView.findViewById(R.id.txtChordFm);
        this.chordViews[1] = this.chordAMinor = (TextView) fragView.findViewById(R.id.txtChordAm);
        this.chordViews[2] = this.chordCSharpMinor = (TextView) fragView.findViewById(R.id.txtChordCSm);
        this.chordViews[3] = this.chordFMajor = (TextView) fragView.findViewById(R.id.txtChordFM);
        this.chordViews[4] = this.chordDFlatMajor = (TextView) fragView.findViewById(R.id.txtChordDbM);
        this.chordViews[5] = this.chordAMajor = (TextView) fragView.findViewById(R.id.txtChordAM);

        // Every chord is created at octave 4; updateChordLabels then moves the root to the current
        // octave. The quality strings are m for minor, M for major and + for augmented.
        this.chordFMinor.setTag(new ChordTag(0, Chord.createChord("m", Note.parse("F4"), showChordName, false)));
        this.chordAMinor.setTag(new ChordTag(1, Chord.createChord("m", Note.parse("A4"), showChordName, false)));
        this.chordCSharpMinor.setTag(new ChordTag(2, Chord.createChord("m", Note.parse("C#4"), showChordName, false)));
        this.chordFMajor.setTag(new ChordTag(3, Chord.createChord("M", Note.parse("F4"), showChordName, false)));
        this.chordDFlatMajor.setTag(new ChordTag(4, Chord.createChord("M", Note.parse("Db4"), showChordName, false)));
        this.chordAMajor.setTag(new ChordTag(5, Chord.createChord("M", Note.parse("A4"), showChordName, false)));


        this.chordViews[6] = this.chordBFlatMinor = (TextView) fragView.findViewById(R.id.txtChordBbm);
        this.chordViews[7] = this.chordDMinor = (TextView) fragView.findViewById(R.id.txtChordDm);
        this.chordViews[8] = this.chordFSharpMinor = (TextView) fragView.findViewById(R.id.txtChordFSm);
        this.chordViews[9] = this.chordBFlatMajor = (TextView) fragView.findViewById(R.id.txtChordBbM);
        this.chordViews[10] = this.chordFSharpMajor = (TextView) fragView.findViewById(R.id.txtChordFSM);
        this.chordViews[11] = this.chordDMajor = (TextView) fragView.findViewById(R.id.txtChordDM);

        this.chordBFlatMinor.setTag(new ChordTag(6, Chord.createChord("m", Note.parse("Bb4"), showChordName, false)));
        this.chordDMinor.setTag(new ChordTag(7, Chord.createChord("m", Note.parse("D4"), showChordName, false)));
        this.chordFSharpMinor.setTag(new ChordTag(8, Chord.createChord("m", Note.parse("F#4"), showChordName, false)));
        this.chordBFlatMajor.setTag(new ChordTag(9, Chord.createChord("M", Note.parse("Bb4"), showChordName, false)));
        this.chordFSharpMajor.setTag(new ChordTag(10, Chord.createChord("M", Note.parse("F#4"), showChordName, false)));
        this.chordDMajor.setTag(new ChordTag(11, Chord.createChord("M", Note.parse("D4"), showChordName, false)));

        this.chordViews[12] = this.chordEMajor = (TextView) fragView.findViewById(R.id.txtChordEM);
        this.chordViews[13] = this.chordAFlatMajor = (TextView) fragView.findViewById(R.id.txtChordAbM);
        this.chordViews[14] = this.chordCMajor = (TextView) fragView.findViewById(R.id.txtChordCM);
        this.chordViews[15] = this.chordAFlatMinor = (TextView) fragView.findViewById(R.id.txtChordAbm);
        this.chordViews[16] = this.chordEMinor = (TextView) fragView.findViewById(R.id.txtChordEm);
        this.chordViews[17] = this.chordCMinor = (TextView) fragView.findViewById(R.id.txtChordCm);

        this.chordEMajor.setTag(new ChordTag(12, Chord.createChord("M", Note.parse("E4"), showChordName, false)));
        this.chordAFlatMajor.setTag(new ChordTag(13, Chord.createChord("M", Note.parse("Ab4"), showChordName, false)));
        this.chordCMajor.setTag(new ChordTag(14, Chord.createChord("M", Note.parse("C4"), showChordName, false)));
        this.chordAFlatMinor.setTag(new ChordTag(15, Chord.createChord("m", Note.parse("Ab4"), showChordName, false)));
        this.chordEMinor.setTag(new ChordTag(16, Chord.createChord("m", Note.parse("E4"), showChordName, false)));
        this.chordCMinor.setTag(new ChordTag(17, Chord.createChord("m", Note.parse("C4"), showChordName, false)));

        this.chordViews[18] = this.chordBMajor = (TextView) fragView.findViewById(R.id.txtChordBM);
        this.chordViews[19] = this.chordEFlatMajor = (TextView) fragView.findViewById(R.id.txtChordEbM);
        this.chordViews[20] = this.chordGMajor = (TextView) fragView.findViewById(R.id.txtChordGM);
        this.chordViews[21] = this.chordEFlatMinor = (TextView) fragView.findViewById(R.id.txtChordEbm);
        this.chordViews[22] = this.chordBMinor = (TextView) fragView.findViewById(R.id.txtChordBm);
        this.chordViews[23] = this.chordGMinor = (TextView) fragView.findViewById(R.id.txtChordGm);

        this.chordBMajor.setTag(new ChordTag(18, Chord.createChord("M", Note.parse("B4"), showChordName, false)));
        this.chordEFlatMajor.setTag(new ChordTag(19, Chord.createChord("M", Note.parse("Eb4"), showChordName, false)));
        this.chordGMajor.setTag(new ChordTag(20, Chord.createChord("M", Note.parse("G4"), showChordName, false)));
        this.chordEFlatMinor.setTag(new ChordTag(21, Chord.createChord("m", Note.parse("Eb4"), showChordName, false)));
        this.chordBMinor.setTag(new ChordTag(22, Chord.createChord("m", Note.parse("B4"), showChordName, false)));
        this.chordGMinor.setTag(new ChordTag(23, Chord.createChord("m", Note.parse("G4"), showChordName, false)));

        // Slots 24 to 35 hold the twelve augmented chords, one for each root pitch class.
        this.chordViews[24] = this.chordDFlatAug = (TextView) fragView.findViewById(R.id.txtChordDbaug);
        this.chordViews[25] = this.chordFAug = (TextView) fragView.findViewById(R.id.txtChordFaug);
        this.chordViews[26] = this.chordAAug = (TextView) fragView.findViewById(R.id.txtChordAaug);

        this.chordDFlatAug.setTag(new ChordTag(24, Chord.createChord("+", Note.parse("Db4"), showChordName, false)));
        this.chordFAug.setTag(new ChordTag(25, Chord.createChord("+", Note.parse("F4"), showChordName, false)));
        this.chordAAug.setTag(new ChordTag(26, Chord.createChord("+", Note.parse("A4"), showChordName, false)));

        this.chordViews[27] = this.chordBAug = (TextView) fragView.findViewById(R.id.txtChordBaug);
        this.chordViews[28] = this.chordGAug = (TextView) fragView.findViewById(R.id.txtChordGaug);
        this.chordViews[29] = this.chordEFlatAug = (TextView) fragView.findViewById(R.id.txtChordEbaug);

        this.chordBAug.setTag(new ChordTag(27, Chord.createChord("+", Note.parse("B4"), showChordName, false)));
        this.chordGAug.setTag(new ChordTag(28, Chord.createChord("+", Note.parse("G4"), showChordName, false)));
        this.chordEFlatAug.setTag(new ChordTag(29, Chord.createChord("+", Note.parse("Eb4"), showChordName, false)));

        this.chordViews[30] = this.chordCAug = (TextView) fragView.findViewById(R.id.txtChordCaug);
        this.chordViews[31] = this.chordEAug = (TextView) fragView.findViewById(R.id.txtChordEaug);
        this.chordViews[32] = this.chordGSharpAug = (TextView) fragView.findViewById(R.id.txtChordGSbaug);

        this.chordCAug.setTag(new ChordTag(30, Chord.createChord("+", Note.parse("C4"), showChordName, false)));
        this.chordEAug.setTag(new ChordTag(31, Chord.createChord("+", Note.parse("E4"), showChordName, false)));
        this.chordGSharpAug.setTag(new ChordTag(32, Chord.createChord("+", Note.parse("G#4"), showChordName, false)));

        this.chordViews[33] = this.chordASharpAug = (TextView) fragView.findViewById(R.id.txtChordASaug);
        this.chordViews[34] = this.chordFSharpAug = (TextView) fragView.findViewById(R.id.txtChordFSaug);
        this.chordViews[35] = this.chordDAug = (TextView) fragView.findViewById(R.id.txtChordDaug);

        this.chordASharpAug.setTag(new ChordTag(33, Chord.createChord("+", Note.parse("A#4"), showChordName, false)));
        this.chordFSharpAug.setTag(new ChordTag(34, Chord.createChord("+", Note.parse("F#4"), showChordName, false)));
        this.chordDAug.setTag(new ChordTag(35, Chord.createChord("+", Note.parse("D4"), showChordName, false)));

        // One shared listener is attached to every non-null label in chordViews; null slots are
        // skipped.
        final NoteTouchListener noteTouchListener = new NoteTouchListener(2, this);

        for (TextView chordView : this.chordViews) {

            if (null == chordView) {
                continue;
            }

            chordView.setOnTouchListener(noteTouchListener);
        }

        // A global layout listener fires whenever the view tree's layout changes, which is when
        // label positions become known.
        fragView.getViewTreeObserver().addOnGlobalLayoutListener(new CubeLayoutListener(this, fragView));

        // The toggle must be bound before updateChordLabels, which sets its text.
        this.sharpFlatToggle = (Button) this.rootView.findViewById(R.id.btnToggleSharpFlat);
        this.sharpFlatToggle.setOnClickListener(new OptionClickListener(this, 1));
        AccessibilityHelper.setDescription(this.sharpFlatToggle, "Toggle between sharp(#) and flat(b)");

        this.updateChordLabels();

        // Restores the highlight for a selection made before the view was rebuilt, since new label
        // views start without it.
        if (-1 != this.selectedIndex) {
            AppState.applyRoundedBackground(this.requireContext(), this.chordViews[this.selectedIndex], true);
        }
    }

    /**
     * Needs onViewCreated to have filled every chordViews slot and tag and bound the toggle, as
     * each is read directly. The toggle shows the flat symbol when useFlats is set and the sharp
     * symbol otherwise; then each chord gets the flag through transpose, has its root moved to the
     * current octave, and has its name shown, so one call refreshes all 36 labels after either
     * setting changes.
     */
    public final void updateChordLabels() {
        if (this.useFlats) {
            this.sharpFlatToggle.setText(this.requireContext().getResources().getString(R.string.str_symbol_flat));
        } else {
            this.sharpFlatToggle.setText(this.requireContext().getResources().getString(R.string.str_symbol_sharp));
        }

        for (TextView chordView : this.chordViews) {

            ChordTag chordTag = (ChordTag) chordView.getTag();
            chordTag.chord.transpose(0, this.useFlats, true);
            chordTag.chord.moveRoot(this.octave);

            chordView.setText(chordTag.chord.getName());
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Context context = requireContext();
        
        // Resolved here, before onViewCreated and onResume, and written to the static fields
        // shared with every instance.
        textBgColor1 = ContextCompat.getColor(context, R.color.colorTextBg1);

        textBgColor2 = ContextCompat.getColor(requireContext(), R.color.colorTextBg2);

        textBgColor3 = ContextCompat.getColor(requireContext(), R.color.colorTextBg3);

        // Without this, onCreateOptionsMenu would not be called.
        setHasOptionsMenu(true);
    }

    /**
     * Returns a screen point: the view's on-screen location plus its half-size offset, turned by
     * the rotation in degrees. A negative rotation is raised by 180, so -45 becomes 135; 0, and
     * also -180, leave the offset unturned and give the plain centre. For a positive angle the
     * offset is rotated: with rotation 90, a 100 by 40 view has offset (50, 20), and since sin is
     * 1 and cos is 0 the result is x = 20, y = 50. Fractions are cut off by the int casts.
     */
    public static Point getEdgePoint(TextView view, float fielRot)
    {
        Point point = new Point();

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int width = view.getWidth();
        int height = view.getHeight();

        int centerX = width / 2;
        int centerY = height / 2;

        if(fielRot<0f) {
            fielRot += 180f;
        }
        // Math.sin and Math.cos take radians, hence the conversion.
        double toEdgeRot = fielRot * Math.PI / 180.0;
        double ox;
        double oy;

// Start from the half-size offset of the view
        ox = centerX;
        oy = centerY;

// Turn the offset by the rotation of the view
        if(fielRot>0f) {
            double x = oy * Math.sin(toEdgeRot) - ox * Math.cos(toEdgeRot);
            double y = ox * Math.sin(toEdgeRot) + oy * Math.cos(toEdgeRot);
            ox = x;
            oy = y;
        }

// Add the offset to the on-screen location of the view
        point.x = location[0] + (int)ox;
        point.y = location[1] + (int)oy;

        return point;
    }

    /**
     * Both end points come from getEdgePoint in screen coordinates; subtracting the parent's own
     * screen location moves them into the parent's coordinate space. For example, a point at
     * screen (300, 500) with the parent at (20, 100) becomes (280, 400). The colour is stored
     * unchanged.
     */
    public static IntGroup createConnector(TextView start, float startRot, TextView end, float endRot
        , FrameLayout parent, int color) {
        IntGroup intGroup = new IntGroup();

        int[] location = new int[2];
        parent.getLocationOnScreen(location);

        Point startPoint = getEdgePoint(start, startRot);
        Point endPoint = getEdgePoint(end, endRot);

        intGroup.fromX = startPoint.x - location[0];
        intGroup.fromY = startPoint.y - location[1];
        intGroup.toX = endPoint.x - location[0];
        intGroup.toY = endPoint.y - location[1];
        intGroup.lineColor = color;

        return intGroup;
    }
}
