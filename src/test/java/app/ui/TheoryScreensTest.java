/*
 * Checks the music theory screens opened from the drawer of one ActivityMain built per test. These
 * are Scales & Chords with its root and scale pickers, Circle of Fifths, Cube Dance, Intervals and
 * Negative Harmony, plus the shared play area. Actions are performed on views found inside the
 * fragment container. Results are read back from the play area's visible note labels and the
 * synthesizer's played notes or last MIDI note. The last test calls the Note, Scale and Chord
 * classes directly to check the negative-harmony mirror.
 */
package app.ui;

import static app.ui.ScreenActions.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.pg.circleoffifths.R;
import app.pg.libscalechordprogression.ActivityMain;
import app.pg.libscalechordprogression.ActivitySettings;
import app.pg.libscalechordprogression.ActivityWebView;
import app.pg.libscalechordprogression.PgViewCubeDanceBg;
import app.pg.libsynth_mididriver.ShadowNativeSynthesizer;
import app.pg.libsynth_mididriver.Synthesizer_Mididriver;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.search.SearchView;

import pg.app.libcommonview.PgViewGuitarFretboard;
import pg.app.libcommonview.PgViewPiano;
import pg.app.libcommonview.PgViewStaffNotation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import music.chord.Chord;
import music.chord.ChordItem;
import music.chord.Note;
import music.chord.Scale;
import theme.ThemeColors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Scales & Chords, Circle of Fifths, Cube Dance, Intervals, Negative Harmony, the play area and pickers. */
@RunWith(RobolectricTestRunner.class)
public class TheoryScreensTest {
    /**
     * Not final: the circle test replaces both controller and activity after a restart.
     */
    private ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
    private ActivityMain activity = controller.get();

    private void open(int drawerItem) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(drawerItem, 0);
        idle();
    }

    private View view(int id) {
        // The search stays inside the fragment container, so views with the same id in dialogs or
        // elsewhere are not returned.
        return activity.findViewById(R.id.fragment_container_view).findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static void touch(View v, int action, float x, float y) {
        // Unlike ScreenActions.touch, this neither idles nor shares down and event times, and it
        // recycles the event; callers idle when they need the results.
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private void tap(int id) {
        // A down and up at (1, 1), just inside the view's top-left corner.
        touch(view(id), MotionEvent.ACTION_DOWN, 1, 1);
        touch(view(id), MotionEvent.ACTION_UP, 1, 1);
        idle();
    }

    /** The notes the play area shows under the staff, in order. */
    private List<String> shownNotes() {
        // Up to eight note slots; hidden slots are skipped, so the list length equals the number
        // of notes shown.
        int[] ids = {R.id.txtChordNote0, R.id.txtChordNote1, R.id.txtChordNote2, R.id.txtChordNote3,
                R.id.txtChordNote4, R.id.txtChordNote5, R.id.txtChordNote6, R.id.txtChordNote7};
        List<String> notes = new ArrayList<>();
        for (int id : ids) {
            if (view(id).getVisibility() == View.VISIBLE) notes.add(text(id));
        }
        return notes;
    }

    private int[] played() {
        Synthesizer_Mididriver synth = Synthesizer_Mididriver.getInstance(activity);
        // Only the first playedNoteCount entries are valid, so the copy stops there.
        return Arrays.copyOf(synth.playedNotes, synth.playedNoteCount);
    }

    private static boolean highlighted(View v) {
        // A highlight is any background colour other than 0, the fully transparent colour; the
        // background must be a GradientDrawable or the cast throws.
        return ((GradientDrawable) v.getBackground()).getColor().getDefaultColor() != 0;
    }

    @Test
    public void scalesAndChordsTableAndItsCellsPlayTheirChordsOrTheScale() {
        open(R.id.nav_scale_and_chords);
        // In the default C major table, degree 1 shows ii, F as its third and Dm7 as its 7th
        // chord.
        assertEquals("ii", text(R.id.txtRomanNote1));
        assertEquals("F", text(R.id.txtHarmony3Note1));
        assertEquals("Dm7", text(R.id.txtChord7thNote1));
        tap(R.id.txtChordTriadNote1);
        assertEquals(Arrays.asList("D", "F", "A"), shownNotes());
        // The first note played is the chord's root, D in octave 4.
        assertEquals(Note.parse("D4").pitch, played()[0]);
        tap(R.id.txtChord7thNote4);
        assertEquals(Arrays.asList("G", "B", "D", "F"), shownNotes());
        tap(R.id.trScaleNotesArea);
        // The scale area shows eight notes, C up to the C an octave above.
        assertEquals(Arrays.asList("C", "D", "E", "F", "G", "A", "B", "C"), shownNotes());
    }

    @Test
    public void theRootDialogsFlatChoiceSpellsTheScaleWithFlats() {
        open(R.id.nav_scale_and_chords);
        view(R.id.cardParam1Container).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing flat respells the root choices in the dialog, so position 1 reads Db.
        dialog.findViewById(R.id.radioRootIsFlat).performClick();
        idle();
        TextView second = dialog.findViewById(R.id.txtScaleNote1);
        assertEquals("Db", second.getText().toString());
        second.performClick();
        // Tapping a choice in the dialog plays it.
        assertEquals(Note.parse("Db4").pitch, played()[0]);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Db", text(R.id.txtParam1));
        // Db major spelt with flats: Db Eb F Gb Ab Bb C.
        assertEquals(Arrays.asList("Db", "Eb", "F", "Gb", "Ab", "Bb", "C"),
                Arrays.asList(text(R.id.txtScaleNote0), text(R.id.txtScaleNote1), text(R.id.txtScaleNote2),
                        text(R.id.txtScaleNote3), text(R.id.txtScaleNote4), text(R.id.txtScaleNote5),
                        text(R.id.txtScaleNote6)));
        // the same key respelled with sharps
        view(R.id.cardParam1Container).performClick();
        idle();
        dialog = ShadowDialog.getLatestDialog();
        // With sharp chosen, the same position 1 is C#, whose second note is D#.
        dialog.findViewById(R.id.radioRootIsSharp).performClick();
        idle();
        dialog.findViewById(R.id.txtScaleNote1).performClick();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("C#", text(R.id.txtParam1));
        assertEquals("D#", text(R.id.txtScaleNote1));
    }

    @Test
    public void simpleNoteNamesSetInSettingsRespellTheKeyOnReturn() {
        open(R.id.nav_scale_and_chords);
        view(R.id.cardParam1Container).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.radioRootIsSharp).performClick();
        // Position 6 in sharp spelling is the root F#, whose seventh note is E#.
        dialog.findViewById(R.id.txtScaleNote6).performClick();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("E#", text(R.id.txtScaleNote6));
        open(R.id.nav_settings);
        ActivitySettings screen = Robolectric.buildActivity(ActivitySettings.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((SettingsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view))
                .findPreference("keyShowSimpleNoteNames").performClick();
        // After settings finish, the screen is left and reopened so it is rebuilt under the new
        // note-name setting.
        screen.finish();
        open(R.id.nav_circle_of_fifth);
        open(R.id.nav_scale_and_chords);
        // With simple names, E# becomes F and its diminished triad is shown as Fo.
        assertEquals("F", text(R.id.txtScaleNote6));
        assertEquals("Fo", text(R.id.txtChordTriadNote6));
    }

    @Test
    public void theScaleChooserFiltersShowsHeadingsAndVipBadgesAndSendsAnUnpaidUserToBecomeVip() throws Exception {
        open(R.id.nav_scale_and_chords);
        view(R.id.cardParam2Container).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView all = dialog.findViewById(R.id.listView);
        // Item 0 is a section heading, drawn as a plain TextView rather than a scale row.
        assertTrue(all.getAdapter().getView(0, null, all) instanceof TextView);
        int vip = 0;
        while (!((ChordItem) all.getAdapter().getItem(vip)).vipOnly) vip++;
        assertEquals(View.VISIBLE, all.getAdapter().getView(vip, null, all).findViewById(R.id.txtIsVipOnly).getVisibility());
        ListView results = dialog.findViewById(R.id.listViewSearchResults);
        int count = results.getAdapter().getCount();
        dialog.findViewById(R.id.searchBar).performClick(); // the search field opens over the full list
        SearchView search = dialog.findViewById(R.id.searchView);
        search.getEditText().setText("mixo");
        // Polls at most 100 times at 20 ms, about 2 s, until the result count changes.
        for (int i = 0; i < 100 && results.getAdapter().getCount() == count; i++) {
            Thread.sleep(20); // the filter runs on its own thread
            idle();
        }
        assertTrue(results.getAdapter().getCount() > 0 && results.getAdapter().getCount() < count);
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            assertTrue(((ChordItem) results.getAdapter().getItem(i)).name.toLowerCase().contains("mixo"));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the next frame lays it out
        // The open search view must reach at least the bottom of the full list, covering it.
        assertTrue(results.isShown() && results.getHeight() > 0 && search.getBottom() >= all.getBottom());
        shadowOf(results).performItemClick(0);
        idle();
        assertEquals("Mixolydian / Khammaj Thaat", text(R.id.txtParam2));
        // C Mixolydian's first 7th chord is C7.
        assertEquals("C7", text(R.id.txtChord7thNote0));
        view(R.id.cardParam2Container).performClick();
        idle();
        all = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Choosing the VIP-only scale as an unpaid user opens the DialogBecomeVip fragment and
        // leaves the chosen scale unchanged.
        shadowOf(all).performItemClick(vip);
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("DialogBecomeVip"));
        assertEquals("Mixolydian / Khammaj Thaat", text(R.id.txtParam2));
    }

    @Test
    public void circleOfFifthsLabelsRotationTapsAndToggles() {
        open(R.id.nav_circle_of_fifth);
        FragCircleOfFifth circle =
                (FragCircleOfFifth) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        // Labels follow the circle of fifths from C, so index 1 is G.
        TextView[] labels = circle.circleNoteViews;
        assertEquals("G", labels[1].getText().toString());
        // around the circle: C on top, F# at the bottom, G to the right, F to the left
        assertTrue(labels[0].getWidth() > 0 && labels[0].getY() < labels[6].getY());
        assertTrue(labels[1].getX() > labels[0].getX() && labels[11].getX() < labels[0].getX());
        // tap G on the circle: its degree chord
        View layer = view(R.id.flRotationDetectionLayer);
        float cx = layer.getWidth() / 2f, cy = layer.getHeight() / 2f;
        // The label receives the down first, then a tap on the rotation layer at its top centre
        // completes it; the expected G B D is G's triad.
        touch(labels[1], MotionEvent.ACTION_DOWN, 1, 1);
        touch(layer, MotionEvent.ACTION_DOWN, cx, 1);
        touch(layer, MotionEvent.ACTION_UP, cx, 1);
        idle();
        assertEquals(Arrays.asList("G", "B", "D"), shownNotes());
        // a scale note plays alone
        view(R.id.txtScaleNote2).performClick();
        idle();
        assertEquals(Arrays.asList("E"), shownNotes());
        // turn the circle a fifth anticlockwise: the key of G
        touch(layer, MotionEvent.ACTION_DOWN, cx, 0);
        touch(layer, MotionEvent.ACTION_MOVE, cx - cy * 0.5f, cy - cy * 0.866f);
        touch(layer, MotionEvent.ACTION_UP, cx - cy * 0.5f, cy - cy * 0.866f);
        idle();
        assertEquals("G", text(R.id.txtParam1));
        // This screen spells the sharp with the ♯ sign (U+266F), not #.
        assertEquals("F\u266f", text(R.id.txtScaleNote6));
        // the toggles, kept across a restart
        view(R.id.btnToggleCircleDirection).performClick();
        view(R.id.btnToggleTriadOr7th).performClick();
        idle();
        // After the direction toggle, G lies to the left of C.
        assertTrue(labels[1].getX() < labels[0].getX());
        // A full teardown and a new controller: the direction and the triad/7th choice must come
        // back from stored state.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(ActivityMain.class).setup();
        activity = controller.get();
        open(R.id.nav_circle_of_fifth);
        circle = (FragCircleOfFifth) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        assertFalse(circle.clockwise);
        assertEquals(activity.getString(R.string.str_triad), text(R.id.btnToggleTriadOr7th));
    }

    /** The column and row of the cube's frame, in thirds, where the label's centre stands. */
    private String third(int id) {
        View frame = view(R.id.flChordTxtViewHolder);
        View label = view(id);
        int[] labelAt = new int[2];
        int[] frameAt = new int[2];
        label.getLocationOnScreen(labelAt);
        frame.getLocationOnScreen(frameAt);
        return 3 * (labelAt[0] - frameAt[0] + label.getWidth() / 2) / frame.getWidth() + ","
                + 3 * (labelAt[1] - frameAt[1] + label.getHeight() / 2) / frame.getHeight();
    }

    @Test
    public void cubeDancePlaysTappedChordsTogglesSharpsAndDrawsItsConnectors() {
        open(R.id.nav_cube_dance);
        tap(R.id.txtChordCM);
        assertEquals(Arrays.asList("C", "E", "G"), shownNotes());
        assertTrue(((PgViewCubeDanceBg) view(R.id.pgViewCubeDanceBg)).lines.size() > 0);
        // Each row lists three augmented chords, and each row has one expected position in the
        // places array below.
        int[][] hubs = {{R.id.txtChordDbaug, R.id.txtChordFaug, R.id.txtChordAaug},
                {R.id.txtChordEbaug, R.id.txtChordGaug, R.id.txtChordBaug},
                {R.id.txtChordCaug, R.id.txtChordEaug, R.id.txtChordGSbaug},
                {R.id.txtChordDaug, R.id.txtChordFSaug, R.id.txtChordASaug}};
        String[] places = {"0,1", "2,1", "1,0", "1,2"}; // left, right, top, bottom: between the groups they join
        for (int hub = 0; hub < 4; hub++) {
            for (int label : hubs[hub]) {
                assertEquals(places[hub], third(label));
            }
        }
        String before = text(R.id.txtChordDbM);
        view(R.id.btnToggleSharpFlat).performClick();
        idle();
        // The sharp/flat toggle respells the label that reads Db before the click.
        assertNotEquals(before, text(R.id.txtChordDbM));
        view(R.id.cardCurrentOctaveContainer).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Picking txtOctave3 sets the shown octave to 5, and the next chord tap starts at C5.
        dialog.findViewById(R.id.txtOctave3).performClick();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("5", text(R.id.txtCurrentOctave));
        tap(R.id.txtChordCM);
        assertEquals(Note.parse("C5").pitch, played()[0]);
    }

    @Test
    public void intervalsRowTapShowsAndPlaysTheInterval() throws Exception {
        open(R.id.nav_intervals);
        // Row 6 from C is six semitones up, spelt Gb.
        assertEquals("Gb", text(R.id.txtTableRowNote6));
        // Reset so the loop below waits for this row's first note.
        ShadowNativeSynthesizer.lastNote = -1;
        view(R.id.tabRow4).performClick();
        idle();
        assertTrue(text(R.id.txtLongDescription).contains("C - E interval"));
        assertEquals(Arrays.asList("C", "E"), shownNotes());
        // its notes one after another, a step apart
        while (ShadowNativeSynthesizer.lastNote == -1) Thread.sleep(5);
        long first = System.nanoTime();
        assertEquals(Note.parse("C4").toMidi(), ShadowNativeSynthesizer.lastNote);
        while (ShadowNativeSynthesizer.lastNote != Note.parse("E4").toMidi() && System.nanoTime() - first < 2e9) Thread.sleep(5);
        assertTrue(System.nanoTime() - first > 300e6 && ShadowNativeSynthesizer.lastNote == Note.parse("E4").toMidi());
        view(R.id.cardCurrentRootNoteSpnContainer).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txtScaleNote2).performClick();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("D", text(R.id.txtCurrentRootNoteSpn));
        // With root D, row 7 is seven semitones up, A, just as row 6 from C was Gb.
        assertEquals("A", text(R.id.txtTableRowNote7));
        assertTrue(text(R.id.txtLongDescription).contains("D - "));
    }

    @Test
    public void negativeHarmonyTapsPlayAndHighlightTheNegativeCounterpart() {
        open(R.id.nav_negative_harmony);
        // The negative counterpart of degree 4's G7 is Dm7b5, as the last test also works out.
        assertEquals("Dm7b5", text(R.id.txtChordNegative7thNote4));
        // Chromatic note 2 is D; its negative counterpart at the same index must be highlighted.
        tap(R.id.txtChromaticNote2);
        assertEquals(Arrays.asList("D"), shownNotes());
        assertTrue(highlighted(view(R.id.txtNegativeHarmonyNote2)));
        tap(R.id.txtChordTriadNote0);
        assertEquals(Arrays.asList("C", "E", "G"), shownNotes());
        assertTrue(highlighted(view(R.id.txtChordNegativeTriadNote0)));
        // Tapping a chord clears the earlier note's highlight.
        assertFalse(highlighted(view(R.id.txtNegativeHarmonyNote2)));
    }

    @Test
    public void thePlayAreaInstrumentsVolumeMetronomeRepeatAndPanel() {
        // The WebView feature is reported, since the staff notation view is checked later as shown
        // and drawing.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true);
        open(R.id.nav_intervals);
        Synthesizer_Mididriver synth = Synthesizer_Mididriver.getInstance(activity);
        View piano = view(R.id.hScrollPianoScroller), guitar = view(R.id.hScrollGuitarFretboardScroller);
        // At most three clicks of the select button cycle through the instruments until the piano
        // shows.
        for (int i = 0; i < 3 && piano.getVisibility() != View.VISIBLE; i++) {
            view(R.id.btnSelectPianoGuitarStaff).performClick();
        }
        idle();
        assertEquals(View.VISIBLE, piano.getVisibility());
        // The interval's two notes are selected on both instruments and written as the ABC chord
        // [CG] for the staff.
        assertEquals(2, ((PgViewPiano) view(R.id.pgViewPiano)).selectedNotes.size());
        assertEquals(2, ((PgViewGuitarFretboard) view(R.id.pgViewGuitarFretboard)).selectedNotes.size());
        assertEquals("[CG]", ((PgViewStaffNotation) view(R.id.pgViewStaffNotation)).jsInterface.abcNotation);
        View keys = view(R.id.pgViewPiano);
        // A touch near the bottom-left of the keyboard presses a single key, so exactly one note
        // is shown.
        touch(keys, MotionEvent.ACTION_DOWN, 5, keys.getHeight() - 5);
        touch(keys, MotionEvent.ACTION_UP, 5, keys.getHeight() - 5);
        idle();
        assertEquals(1, shownNotes().size());
        // The select button goes from piano to guitar, then from guitar to the staff.
        view(R.id.btnSelectPianoGuitarStaff).performClick();
        assertTrue(piano.getVisibility() != View.VISIBLE && guitar.getVisibility() == View.VISIBLE);
        view(R.id.btnSelectPianoGuitarStaff).performClick();
        idle();
        View staff = view(R.id.pgViewStaffNotation);
        assertTrue(guitar.getVisibility() != View.VISIBLE && staff.isShown() && staff.getWidth() > 0 && !staff.willNotDraw());
        // stopped, the metronome button's label stands out from the surface it shows
        assertNotEquals(ThemeColors.getThemeColor(activity, R.attr.colorSurface),
                ((TextView) view(R.id.btnStartStopMetronome)).getCurrentTextColor());
        view(R.id.btnVolumeControl).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        view(R.id.btnStartStopMetronome).performClick();
        assertTrue(synth.isMetronomeRunning());
        view(R.id.btnStartStopMetronome).performClick();
        assertFalse(synth.isMetronomeRunning());
        boolean repeat = synth.getRepeatPlayingChordOnFirstBeat();
        view(R.id.btnRepeatChordWithBeat).performClick();
        assertEquals(!repeat, synth.getRepeatPlayingChordOnFirstBeat());
        // Hiding closes the whole instrument container, and the select button brings it back.
        view(R.id.imgBtnHidePianoGuitarStaff).performClick();
        assertEquals(View.GONE, view(R.id.flPianoGuitarStaffContainer).getVisibility());
        view(R.id.btnSelectPianoGuitarStaff).performClick();
        assertEquals(View.VISIBLE, view(R.id.flPianoGuitarStaffContainer).getVisibility());
    }

    @Test
    public void eachScreensHelpOpensItsUserGuidePage() {
        // Parallel arrays: each drawer item's help page is at the same index in pages.
        int[] items = {R.id.nav_scale_and_chords, R.id.nav_circle_of_fifth, R.id.nav_cube_dance, R.id.nav_intervals,
                R.id.nav_negative_harmony};
        String[] pages = {"scales_and_chords.html", "circle_of_fifth.html", "cube_dance.html", "intervals.html",
                "negative_harmony.html"};
        for (int i = 0; i < items.length; i++) {
            open(items[i]);
            shadowOf(activity).clickMenuItem(R.id.action_help);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(ActivityWebView.class.getName(), intent.getComponent().getClassName());
            // The extras text is also the failure message, so a failed check shows what was sent.
            assertTrue(String.valueOf(intent.getExtras()), String.valueOf(intent.getExtras()).contains(pages[i]));
        }
    }

    @Test
    public void negativeHarmonyMirrorsAboutTheTonicAndDominantAxis() {
        // c holds the chromatic notes from C4 up, read at indices 0 to 11.
        ArrayList<Note> c = Scale.spanNotes(Note.parse("C4"), 1, true);
        // Each note mirrors about the axis between Eb and E: pitch class n maps to (7 − n) mod 12,
        // so C (0) gives G (7) and A (9) gives A# (10).
        String[] expected = {"G", "F#", "F", "E", "D#", "D", "C#", "C", "B", "A#", "A", "G#"};
        for (int i = 0; i < 12; i++) {
            assertEquals(expected[i], Note.negativeOf(c, c.get(i)).name);
        }
        // G7 is G B D F, pitch classes 7, 11, 2, 5; mirrored they give 0, 8, 5, 2, i.e. C Ab F D,
        // which stacks as D F Ab C, Dm7b5.
        Chord g7 = Chord.createChord("7", Note.parse("G4"), false, true);
        assertEquals("Dm7b5", Chord.rebuildFrom(c, g7, true, false).getName());
    }
}
