/*
 * Drives the composer screen of the main activity through Robolectric, the way a user would. Each
 * test clears the synthesizer singleton, builds the activity and opens the composer through the
 * drawer. The helpers re-layout the measure list so its view holders exist, click popup and
 * context menu items by position, and fill in or confirm dialogs. After each action the main
 * looper is advanced 700 ms. Song data goes through SongManager and ChordSelection, and sounds go
 * through the shared synthesizer, which records the notes it played.
 */
package app.ui;

import static app.ui.ScreenActions.findList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.pg.circleoffifths.R;
import app.pg.libscalechordprogression.ActivityMain;
import app.pg.libsynth_mididriver.Synthesizer_Mididriver;
import app.pg.libsynth_mididriver.songmanager.SongManager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;

import music.chord.Chord;
import music.chord.Note;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The composer screen, opened through the drawer: songs, measures, chords, lyrics, tempo and playing. */
@RunWith(RobolectricTestRunner.class)
public class ComposerScreenTest {
    /**
     * Kept so the song test can pause, stop and destroy the activity and then build a new one on
     * the same storage.
     */
    private ActivityController<ActivityMain> controller;
    private ActivityMain activity;

    @Before
    public void start() {
        // Without this, a synthesizer left by an earlier test, with its counters and played notes,
        // would be reused.
        Synthesizer_Mididriver.INSTANCE = null;
        restart();
    }

    @After
    public void stop() {
        // Stops playback so beats still scheduled on the main looper cannot reach the next test.
        synth().stopMetronome();
    }

    private void restart() {
        controller = Robolectric.buildActivity(ActivityMain.class).setup();
        activity = controller.get();
        open(R.id.nav_composer);
    }

    private void open(int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    private static void idle() {
        // Runs every main-looper task due within the next 700 ms of virtual time, such as posted
        // fragment changes and delayed UI updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    private Synthesizer_Mididriver synth() {
        return Synthesizer_Mididriver.getInstance(activity);
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Measures and lays out the list at 1000 × 4000 px so the visible rows get view holders.
     * Without a layout pass, findViewHolderForAdapterPosition returns null. The pass is repeated
     * on every call so the rows match the adapter after each change.
     */
    private RecyclerView list() {
        RecyclerView list = view(R.id.recyclerChordLyricInfo);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    private View row(int measure) {
        return list().findViewHolderForAdapterPosition(measure).itemView;
    }

    private TextView cell(int measure, int subBeat) {
        // Returns the TextView of one sub-beat in a measure row, indexed from 0 within that
        // measure.
        return ((MeasureViewHolder) list().findViewHolderForAdapterPosition(measure)).chordViews.get(subBeat);
    }

    private String measures() {
        StringBuilder s = new StringBuilder();
        for (int m = 0; m < list().getAdapter().getItemCount(); m++) {
            // Each row adds its lyric text and a '|'. Four rows whose first two lyrics are "a" and
            // "b" therefore give "a|b|||".
            s.append(((TextView) row(m).findViewById(R.id.txtLyricLine)).getText()).append('|');
        }
        return s.toString();
    }

    /** Clicks the item of the popup menu shown last. */
    private static void pick(int position) {
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = findList(popup.getContentView());
        // The position is passed as both the position and the id. A null view is enough because
        // the menu's listener is not expected to read it.
        items.performItemClick(null, position, position);
        idle();
    }

    private void measureMenu(int measure, int position) {
        // The position values the tests use map to these actions: 0 add above, 1 add below, 2
        // duplicate, 3 move up, 4 move down, 5 delete.
        row(measure).findViewById(R.id.imgBtnContextMenu).performClick();
        pick(position);
    }

    private void lyric(int measure, String text) {
        EditText lyric = row(measure).findViewById(R.id.txtLyricLine);
        lyric.setText(text);
        // Calling the focus listener with false acts like leaving the field, which is when the
        // screen is expected to take the lyric. Setting the text alone is not enough.
        lyric.getOnFocusChangeListener().onFocusChange(lyric, false);
    }

    /** Opens the song dialog by a file menu item, or the time signature dialog when the item is 0. */
    private AlertDialog songDialog(int menuItem) {
        if (menuItem == 0) {
            view(R.id.btnKeySignature).performClick();
        } else {
            shadowOf(activity).clickMenuItem(menuItem);
        }
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void name(AlertDialog dialog, String name) {
        ((TextInputLayout) dialog.findViewById(R.id.txtInputSongName)).getEditText().setText(name);
    }

    private static void ok(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void measuresAreAddedDuplicatedMovedAndDeletedAndTheirLyricsKept() {
        // A fresh start shows the default song, which is the only one, with 4 beats, the 4, and 1
        // sub-beat.
        assertEquals("My Song", text(R.id.txtSongTitle));
        assertEquals("(1/1)", text(R.id.txtSongNumber));
        assertEquals("4/4/1", text(R.id.btnKeySignature));
        lyric(0, "a");
        lyric(1, "b");
        assertEquals("a|b|||", measures());
        measureMenu(1, 0); // add above
        assertEquals("a||b|||", measures());
        measureMenu(0, 2); // duplicate
        assertEquals("a|a||b|||", measures());
        measureMenu(3, 3); // move up
        assertEquals("a|a|b||||", measures());
        measureMenu(1, 4); // move down
        assertEquals("a|b|a||||", measures());
        measureMenu(2, 1); // add below
        assertEquals("a|b|a|||||", measures());
        measureMenu(2, 5); // delete
        assertEquals("a|b|||||", measures());
        // Measure numbers follow the row's current position counted from 1, not the order in which
        // rows were created.
        assertEquals("2", ((TextView) row(1).findViewById(R.id.txtMeasureNumber)).getText().toString());
    }

    @Test
    public void aMeasuresBeatsShareItsRowEquallyAndStandTallEnoughToLongPress() {
        RecyclerView list = view(R.id.recyclerChordLyricInfo);
        java.util.List<TextView> beats = ((MeasureViewHolder) list.findViewHolderForAdapterPosition(0)).chordViews;
        // Each beat's TextView sits in a cell, and the cell's parent is the row that the widths
        // are compared against.
        View row = (View) beats.get(0).getParent().getParent();
        for (int beat = 0; beat < 4; beat++) {
            View cell = (View) beats.get(beat).getParent();
            // With row width W, cell i must start at i·W/4 and be W/4 wide, within 2 px.
            assertEquals(beat * row.getWidth() / 4f, cell.getLeft(), 2);
            assertEquals(row.getWidth() / 4f, cell.getWidth(), 2);
            // 40 dp is turned into pixels with the display density, so the minimum height holds on
            // any screen density.
            assertTrue(beats.get(beat).getHeight() >= 40 * activity.getResources().getDisplayMetrics().density);
        }
    }

    @Test
    public void aChordPickedOnAnotherScreenComesBackToItsCellAndIsDeletedFromTheChordMenu() {
        // Sub-beat 2 of measure 1 is beat 3 under the default 4/4/1, which is why GetChord(1, 2,
        // 0) reads it back.
        cell(1, 2).performLongClick();
        pick(1); // from the chord library
        assertEquals(activity.getString(R.string.frag_chord_library_title),
                String.valueOf(((Toolbar) view(R.id.toolbar)).getTitle()));
        // The flag tells the library screen that its choice should go back to the composer.
        assertTrue(ChordSelection.getInstance().selectingForComposer);
        Chord chord = Chord.createChord("m", Note.parse("A4"), true, false);
        ChordSelection.getInstance().chord = chord; // the other screen's Select
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(activity.getString(R.string.frag_composer_title),
                String.valueOf(((Toolbar) view(R.id.toolbar)).getTitle()));
        assertEquals(chord, SongManager.getInstance().currentSong.GetChord(1, 2, 0));
        assertEquals(chord.getName(), cell(1, 2).getText().toString());
        cell(1, 2).performClick();
        // Only the bass note is played at the moment of the click, and it must be the chord's
        // first note.
        assertEquals(1, synth().playedNoteCount); // the bass note; the chord's notes follow one by one
        assertEquals(chord.notes.get(0).pitch, synth().playedNotes[0]);
        cell(1, 2).performLongClick();
        // Position 9 of the chord cell's menu is delete.
        pick(9); // delete
        assertEquals("", cell(1, 2).getText().toString());
        assertNull(SongManager.getInstance().currentSong.GetChord(1, 2, 0));
    }

    @Test
    public void songsAreCreatedSavedRenamedBrowsedDeletedAndKeptAcrossARestart() {
        shadowOf(activity).clickMenuItem(R.id.menu_song_delete); // the last song stays
        idle();
        ok(ShadowDialog.getLatestDialog());
        assertEquals("(1/1)", text(R.id.txtSongNumber));
        AlertDialog dialog = songDialog(R.id.menu_song_new);
        name(dialog, "My Song");
        // "My Song" is already taken by the default song, so OK stays disabled until the name
        // changes.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        name(dialog, "Blues");
        ok(dialog);
        assertEquals("Blues", text(R.id.txtSongTitle));
        // The new song becomes current and is counted as the second of two.
        assertEquals("(2/2)", text(R.id.txtSongNumber));
        lyric(0, "la");
        dialog = songDialog(R.id.menu_song_save_as);
        name(dialog, "Blues 2");
        ok(dialog);
        dialog = songDialog(R.id.menu_song_rename);
        name(dialog, "Jazz");
        ok(dialog);
        assertEquals("Jazz", text(R.id.txtSongTitle));
        // Save as adds a third song, and renaming that copy keeps the lyric that was entered
        // before it.
        assertEquals("(3/3)", text(R.id.txtSongNumber));
        assertTrue(measures().startsWith("la|"));

        // Next from the last song wraps round to the first.
        view(R.id.btnMoveNextSong).performClick();
        assertEquals("(1/3)", text(R.id.txtSongNumber));
        view(R.id.btnMovePreviousSong).performClick();
        assertEquals("Jazz", text(R.id.txtSongTitle));

        dialog = songDialog(0); // time signature 3 beats, 2 sub-beats
        ((LinearLayout) dialog.findViewById(R.id.llBeatsPerMeasure)).getChildAt(2).performClick();
        ((LinearLayout) dialog.findViewById(R.id.llSubBeatsPerBeat)).getChildAt(1).performClick();
        ok(dialog);
        // Each measure now has 6 cells, 3 beats × 2 sub-beats, which the next assertion checks.
        assertEquals("3/4/2", text(R.id.btnKeySignature));
        assertEquals(6, ((MeasureViewHolder) list().findViewHolderForAdapterPosition(0)).chordViews.size());

        // Full teardown and a new activity mean that all three songs and Jazz's time signature
        // must come back from storage.
        controller.pause().stop().destroy();
        restart();
        java.util.Set<String> titles = new java.util.HashSet<>();
        // The order after a restart is not assumed. Titles are collected in a set while stepping
        // through all three songs with next.
        for (int i = 0; i < 3; i++) {
            assertTrue(text(R.id.txtSongNumber).endsWith("/3)"));
            titles.add(text(R.id.txtSongTitle));
            if (text(R.id.txtSongTitle).equals("Jazz")) {
                assertEquals("3/4/2", text(R.id.btnKeySignature));
            }
            view(R.id.btnMoveNextSong).performClick();
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("My Song", "Blues", "Jazz")), titles);
        String deleted = text(R.id.txtSongTitle);

        shadowOf(activity).clickMenuItem(R.id.menu_song_delete);
        idle();
        ok(ShadowDialog.getLatestDialog());
        assertTrue(text(R.id.txtSongNumber).endsWith("/2)"));
        assertFalse(deleted.equals(text(R.id.txtSongTitle)));
    }

    @Test
    public void theTempoSheetSetsTheSongsTempoAndTheInstrumentsAndVolumesAreSet() {
        view(R.id.btnTempoBpm).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btnTempoIncrease5).performClick();
        sheet.findViewById(R.id.btnTempoDouble).performClick();
        sheet.findViewById(R.id.btnTempoDecrease).performClick();
        sheet.dismiss();
        idle();
        // If the three buttons do what their ids say, 249 is (120 + 5) × 2 − 1.
        assertEquals("249", text(R.id.btnTempoBpm));
        assertEquals(249, SongManager.getInstance().currentSong.GetTempoBpm());

        MusicPlayer player = ((ComposerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ComposerFragment.class.getName())).playAreaController;
        view(R.id.btnSelectPianoGuitarStaff).performClick(); // shows the instruments, or goes to the next
        assertEquals(View.VISIBLE, player.pianoGuitarStaffContainer.getVisibility());
        // The next instrument is worked out before the second click so the expected value is fixed
        // before it changes.
        int next = player.nextInstrument();
        view(R.id.btnSelectPianoGuitarStaff).performClick();
        assertEquals(next, player.currentInstrument);

        view(R.id.btnVolumeControl).performClick();
        idle();
        android.widget.SeekBar bass = ShadowDialog.getLatestDialog().findViewById(R.id.seekVolumeBass);
        // Calls the seek bar's listener directly with fromUser true, as a drag would, and the
        // synthesizer's bass volume must follow.
        shadowOf(bass).getOnSeekBarChangeListener().onProgressChanged(bass, 40, true);
        assertEquals(40, synth().bassVolume);
    }

    private void tapPiano() {
        View piano = view(R.id.pgViewPiano);
        long now = android.os.SystemClock.uptimeMillis();
        // Sends only an ACTION_UP, 5 px in from the piano's bottom-left corner, which is enough
        // for the piano to play a note.
        piano.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 5,
                piano.getHeight() - 5, 0));
    }

    @Test
    public void playHighlightsEachBeatFollowsTheListAndStopsAtTheEndUnlessLooping() {
        // Puts a C major chord in the first cell of measure 0 through the chord library, as in the
        // test above.
        cell(0, 0).performLongClick();
        pick(1);
        Chord chord = Chord.createChord("M", Note.parse("C4"), true, false);
        ChordSelection.getInstance().chord = chord;
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        tapPiano();
        assertEquals(1, synth().playedNoteCount); // a note played at once while stopped
        view(R.id.btnPlayAndStop).performClick();
        assertTrue(synth().isMetronomeRunning());
        assertEquals(4, synth().getBeatsPerMeasure());
        MeasureListAdapter adapter = (MeasureListAdapter) list().getAdapter();
        MetronomeScreenTest.play(synth(), view(R.id.txtCurrentBeat), 2600);
        assertEquals(String.valueOf(synth().getCurrentBeatNumber()), text(R.id.txtCurrentBeat));
        // The synthesizer counts measures and beats from 1, while the adapter's highlight and
        // selection count from 0.
        assertEquals(synth().getCurrentMeasureNumber() - 1, adapter.highlightedMeasure);
        assertEquals(synth().getCurrentBeatNumber() - 1, adapter.selectedBeat);
        // The chord in the cell being played becomes the player's current selection.
        assertEquals(chord, ((ComposerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ComposerFragment.class.getName())).playAreaController.currentSelection);
        tapPiano();
        assertTrue(synth().isNotesQueuedForNextMetronomeBeat()); // while playing, the note waits for the next beat
        MetronomeScreenTest.play(synth(), view(R.id.txtCurrentBeat), 600);
        assertFalse(synth().isNotesQueuedForNextMetronomeBeat());
        MetronomeScreenTest.play(synth(), view(R.id.txtCurrentBeat), 6000); // 4 measures of 2 s, then the end
        assertFalse(synth().isMetronomeRunning());
        // After playback reaches the end, the beat display resets to "0".
        assertEquals("0", text(R.id.txtCurrentBeat));

        view(R.id.btnLoop).performClick();
        assertTrue(synth().getPlayInLoop());
        view(R.id.btnPlayAndStop).performClick();
        MetronomeScreenTest.play(synth(), view(R.id.txtCurrentBeat), 9000);
        assertTrue(synth().isMetronomeRunning());
        assertTrue(synth().getCurrentMeasureNumber() > 4);
        // With looping, the highlight wraps over the song's four measures. Measure 6, for example,
        // highlights row 1.
        assertEquals((synth().getCurrentMeasureNumber() - 1) % 4, adapter.highlightedMeasure);
        view(R.id.btnPlayAndStop).performClick();
        assertFalse(synth().isMetronomeRunning());
    }
}
