/*
 * Exercises five screens of the main activity the way a user would: Matching Chords, Matching
 * Scales, Multi Scales, Chord Library and Modulations. Each test instance builds a new activity
 * and opens a screen through the drawer. It then picks values through card dialogs and searchable
 * lists and taps rows laid out on demand. Results are checked through the fragments' adapters, the
 * shown texts, the VIP dialog's tag and the first note the synthesizer played. Helpers find views
 * by their shown text, so the tests depend on labels rather than layout positions.
 */
package app.ui;

import static app.ui.ScreenActions.findList;
import static app.ui.ScreenActions.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.pg.circleoffifths.R;
import app.pg.libscalechordprogression.ActivityMain;
import app.pg.libsynth_mididriver.Synthesizer_Mididriver;

import com.google.android.material.navigation.NavigationView;

import music.chord.Chord;
import music.chord.ChordItem;
import music.chord.Scale;
import music.chord.Note;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

/** Matching Chords, Matching Scales, Multi Scales, Chord Library, Modulations, driven as a user does. */
@RunWith(RobolectricTestRunner.class)
public class MatchingAndLibraryScreensTest {
    {
        // The block comes before the field initializers in the source, so the executor is replaced
        // before the activity below is built. This happens again for each test instance.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the AsyncTasks run at once, their results on idle()
    }
    private final ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
    private final Synthesizer_Mididriver synth = Synthesizer_Mididriver.getInstance(activity);

    private View open(int drawerItem) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(drawerItem, 0);
        idle();
        // Returns the view of the fragment now in the container, which is the screen just opened.
        return screen().requireView();
    }

    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
    }

    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    private static View withText(View v, String text) {
        // Depth-first search that returns the first TextView whose text equals the given string
        // and which is shown, meaning it and all its ancestors are visible. It returns null when
        // nothing matches. contentEquals compares characters, so styled text still matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void click(View v) {
        v.performClick();
        idle();
    }

    private void touch(View v) {
        // A down/up pair goes through the view's touch handling, which performClick skips. Radio
        // buttons get both a touch and a click; some notes and chords need only the touch.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    /** The root card's dialog: tap the note, then Select. */
    private void chooseRoot(View screen, String note) {
        click(screen.findViewById(R.id.cardParam1Container));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The note is found by its label inside the dialog. If no shown view has that label,
        // withText returns null and the click fails.
        click(withText(dialog.getWindow().getDecorView(), note));
        click(dialog.getButton(Dialog.BUTTON_POSITIVE));
    }

    /** The second card's searchable list: tap the named item. */
    private void chooseItem(View screen, String name) {
        click(screen.findViewById(R.id.cardParam2Container));
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Scans the list's items by ChordItem name. A name that is absent fails with its name in
        // the message instead of clicking the wrong row.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((ChordItem) list.getAdapter().getItem(i)).name)) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + name);
    }

    /** The list row at the position, scrolled into view. */
    private View row(RecyclerView list, int position) {
        // Scrolling first and then laying out at 1080 × 4000 px makes sure a holder is bound for
        // rows far down the list. Otherwise the lookup would return null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private boolean vipDialogShown() {
        // Idles first because the dialog fragment is added by a fragment transaction that runs
        // later on the looper.
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag("DialogBecomeVip") != null;
    }

    private int played() {
        // Returns the pitch in the first slot of playedNotes, or −1 when no note has been played.
        return synth.playedNoteCount > 0 ? synth.playedNotes[0] : -1;
    }

    @Test
    public void matchingChordsListsTheChordsOfATappedScaleNoteAndPlaysTheOneChosen() {
        View screen = open(R.id.nav_matching_chords);
        chooseRoot(screen, "D");
        chooseItem(screen, "Dorian / Kafi Thaat");
        assertEquals("D", text(screen, R.id.txtScaleNote0));
        // D Dorian's seven notes run D to C, so note 3 is G and note 6 is C.
        assertEquals("C", text(screen, R.id.txtScaleNote6));

        click(screen.findViewById(R.id.txtScaleNote3)); // G
        MatchingChordsFragment fragment = (MatchingChordsFragment) screen();
        int rooted = Integer.parseInt(text(screen, R.id.txtMatchingChordsCount));
        assertTrue(rooted > 0);
        for (Object chord : fragment.matchingChordsAdapter.items) {
            assertEquals("G", ((Chord) chord).getRoot().name);
        }

        View anywhere = screen.findViewById(R.id.radioSelectedNoteIsAnyNoteInChord);
        // The touch and then the click switch the radio to "any note in the chord", which must
        // return more chords than the chord-root filter did.
        touch(anywhere);
        click(anywhere);
        int any = Integer.parseInt(text(screen, R.id.txtMatchingChordsCount));
        assertTrue(any > rooted);
        for (Object chord : fragment.matchingChordsAdapter.items) {
            boolean holdsG = false;
            for (Object note : ((Chord) chord).notes) {
                // Notes are compared by pitch class, so a G in any octave counts.
                holdsG |= ((Note) note).getPitchClass() == Note.parse("G4").getPitchClass();
            }
            assertTrue(((Chord) chord).getName(), holdsG);
        }

        Chord fourth = (Chord) fragment.matchingChordsAdapter.items.get(3);
        View row = row(screen.findViewById(R.id.recyclerMatchingChords), 3);
        assertEquals(fourth.getName(), text(row, R.id.txtChordName));
        click(row);
        assertEquals(fourth.getName(), fragment.musicPlayer.chordSubtitle);
        // Clicking a row shows its chord's name and plays its first note.
        assertEquals(((Note) fourth.notes.get(0)).pitch, played());
    }

    @Test
    public void matchingScalesFindsEveryRootAndTypeHoldingTheChosenNoteAndTriad() {
        View screen = open(R.id.nav_matching_scales);
        assertEquals("C", text(screen, R.id.txtScaleNote0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtEmptyMatchingScalesDescription).getVisibility());
        touch(screen.findViewById(R.id.txtScaleNote3)); // F
        touch(screen.findViewById(R.id.txtChordTriadNote4)); // G major
        // The first played note must be the tapped chord's root: G4 for the G triad, and D4 for
        // Dm7.
        assertEquals(Note.parse("G4").pitch, played());
        touch(screen.findViewById(R.id.txtChord7thNote1)); // Dm7
        assertEquals(Note.parse("D4").pitch, played());

        click(screen.findViewById(R.id.btnFindMatchingScales));
        FragMatchingScales fragment = (FragMatchingScales) screen();
        ArrayList<?> found = fragment.resultsAdapter.items;
        // The shown count must equal the adapter's item count.
        assertEquals(String.valueOf(found.size()), text(screen, R.id.txtMatchingScalesCount));
        assertEquals(View.GONE, screen.findViewById(R.id.txtEmptyMatchingScalesDescription).getVisibility());
        ArrayList<String> names = new ArrayList<>();
        int vip = -1;
        for (Object o : found) {
            Scale scale = (Scale) o;
            names.add(scale.getRoot().name + " " + scale.definition.name);
            // Remembers the first result that is VIP-only so its locked row can be tried below.
            if (scale.definition.vipOnly && vip < 0) {
                vip = names.size() - 1;
            }
        }
        assertTrue(names.toString(), names.contains("D Dorian / Kafi Thaat"));
        assertTrue(names.toString(), names.contains("F Lydian / Kalyan Thaat"));
        assertTrue(names.toString(), !names.contains("C Ionian / Major / Bilawal Thaat")
                && !names.contains("D Ionian / Major / Bilawal Thaat") && !names.contains("G Ionian / Major / Bilawal Thaat"));

        RecyclerView results = screen.findViewById(R.id.recyclerMatchingScales);
        int dorian = names.indexOf("D Dorian / Kafi Thaat");
        click(row(results, dorian).findViewById(R.id.txtChord7thNote0));
        assertEquals("Dm7", fragment.playAreaHelper.chordSubtitle);
        assertEquals(Note.parse("D4").pitch, played());

        assertTrue(vip >= 0);
        View locked = row(results, vip);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.txtIsVipOnly).getVisibility());
        click(locked.findViewById(R.id.txtScaleNote0));
        assertTrue(vipDialogShown());
        // The subtitle is unchanged, so the locked row neither showed nor played anything.
        assertEquals("Dm7", fragment.playAreaHelper.chordSubtitle); // nothing shown or played
    }

    @Test
    public void multiScalesAddsPlaysMovesDeletesAndClearsScales() {
        View screen = open(R.id.nav_multi_scales);
        MultiScalesFragment fragment = (MultiScalesFragment) screen();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtEmptyMatchingScalesDescription).getVisibility());
        // The first add takes the screen's starting scale, C Ionian, before any root or type is
        // chosen.
        click(screen.findViewById(R.id.btnAddCurrentScale));
        chooseRoot(screen, "A");
        chooseItem(screen, "Dorian / Kafi Thaat");
        click(screen.findViewById(R.id.btnAddCurrentScale));
        click(screen.findViewById(R.id.btnAddCurrentScale)); // already there
        assertEquals(View.GONE, screen.findViewById(R.id.txtEmptyMatchingScalesDescription).getVisibility());
        RecyclerView rows = screen.findViewById(R.id.recyclerMultiScalesList);
        assertEquals("C Ionian / Major / Bilawal Thaat", text(row(rows, 0), R.id.txtScaleName));
        View second = row(rows, 1);
        assertEquals("A Dorian / Kafi Thaat", text(second, R.id.txtScaleName));

        click(second.findViewById(R.id.txtChordTriadNote1));
        // In A Dorian (A B C D E F# G), triad 1 is built on B as B D F#, which is shown as Bm and
        // plays B4.
        assertEquals("Bm", fragment.musicPlayer.chordSubtitle);
        assertEquals(Note.parse("B4").pitch, played());

        menu(second, "Move up");
        assertEquals("A Dorian / Kafi Thaat", text(row(rows, 0), R.id.txtScaleName));
        menu(row(rows, 0), "Move down");
        assertEquals("C Ionian / Major / Bilawal Thaat", text(row(rows, 0), R.id.txtScaleName));
        menu(row(rows, 0), "Delete");
        // Deleting the C Ionian row leaves only A Dorian, which also shows that adding the same
        // scale twice made only one row.
        assertEquals(1, fragment.scalesAdapter.getItemCount());
        assertEquals("A Dorian / Kafi Thaat", text(row(rows, 0), R.id.txtScaleName));

        click(screen.findViewById(R.id.btnClearAllScales));
        assertEquals(0, fragment.scalesAdapter.getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtEmptyMatchingScalesDescription).getVisibility());
    }

    /** A row's context menu: tap its menu button, then the item. */
    private void menu(View row, String item) {
        click(row.findViewById(R.id.imgBtnContextMenu));
        popupItem(item);
    }

    private void popupItem(String item) {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = findList(popup.getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Menu items are matched by the string form of the adapter's item. The child view at
            // the same index is passed along, which matches the item while the whole menu is on
            // screen.
            if (item.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(items.getChildAt(i), i, i);
                // Idles a full second so the popup can close and the chosen action can finish.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    private static ArrayList<String> texts(View v, ArrayList<String> into) {
        // Collects the non-empty texts of shown TextViews depth-first, each parent before its
        // children, so the list follows the order on screen within a row.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            into.add(String.valueOf(((TextView) v).getText()));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), into);
        }
        return into;
    }

    @Test
    public void chordLibraryShowsAndPlaysTheChosenChordAndHandsItToTheComposer() {
        View composer = open(R.id.nav_composer);
        // Finds the first cell in row 0 that shows the long-press hint, which is an empty chord
        // cell.
        View cell = withText(row(composer.findViewById(R.id.recyclerChordLyricInfo), 0),
                activity.getString(R.string.str_long_press_to_add_chords));
        cell.performLongClick();
        popupItem("From Chord Library");
        View screen = screen().requireView();
        click(screen.findViewById(R.id.cardCurrentRootNoteSpnContainer));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(withText(dialog.getWindow().getDecorView(), "E"));
        click(dialog.getButton(Dialog.BUTTON_POSITIVE));
        // The chosen root is shown with its octave, and the chord's short name defaults to the
        // major, EM.
        assertEquals("E4", text(screen, R.id.txtCurrentRootNoteSpn));
        assertEquals("EM", text(screen, R.id.txtChordNameShort));

        ChordLibraryFragment fragment = (ChordLibraryFragment) screen();
        int m7 = -1;
        for (int i = 0; i < fragment.chordAdapter.items.size(); i++) {
            // The loop does not stop at the first match, so m7 ends up as the index of the last
            // item with that name.
            if ("m7".equals(((ChordItem) fragment.chordAdapter.items.get(i)).name)) {
                m7 = i;
            }
        }
        click(row(screen.findViewById(R.id.recyclerChordShortNames), m7));
        assertEquals("Em7", text(screen, R.id.txtChordNameShort));
        // Counting from E in semitones (E F F# G G#), chromatic note 4 is G#.
        assertEquals("G#", text(screen, R.id.txtChromaticNote4));
        assertEquals("[E, G, B, D]", texts(screen.findViewById(R.id.llSelectedNotesContainer), new ArrayList<>()).toString());
        ArrayList<String> formula = new ArrayList<>();
        for (View v : fragment.chromaticFormulaViews) {
            // A formula view counts as marked when its background colour is not 0, which is fully
            // transparent. For Em7 the marked intervals must be 1, b3, 5 and b7.
            if (((android.graphics.drawable.GradientDrawable) v.getBackground()).getColor().getDefaultColor() != 0) {
                formula.add(String.valueOf(((TextView) v).getText()));
            }
        }
        assertEquals("[1, b3, 5, b7]", formula.toString());
        assertEquals(Note.parse("E4").pitch, played());

        // Select hands the chord to the composer, which comes back into view with Em7 in its first
        // row.
        click(screen.findViewById(R.id.btnSelectChord));
        assertEquals(activity.getString(R.string.frag_composer_title),
                String.valueOf(((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar)).getTitle()));
        assertTrue(withText(row(screen().requireView().findViewById(R.id.recyclerChordLyricInfo), 0), "Em7") != null);
    }

    @Test
    public void modulationsFindTheLoadedModulationsOfTheKeyTransposedToItsRoot() {
        View screen = open(R.id.nav_modulations);
        ModulationsFragment fragment = (ModulationsFragment) screen();
        assertEquals("0", text(screen, R.id.txtMatchingModulationsCount));
        chooseRoot(screen, "G");
        chooseItem(screen, "Pivot Chord");
        click(screen.findViewById(R.id.btnFindModulations));
        // G with Pivot Chord must give 4 modulations, and the empty message must be hidden.
        assertEquals("4", text(screen, R.id.txtMatchingModulationsCount));
        assertEquals(View.GONE, screen.findViewById(R.id.txtEmptyMatchingModulationsDescription).getVisibility());

        RecyclerView rows = screen.findViewById(R.id.recyclerMatchingModulations);
        View first = row(rows, 0);
        assertEquals(View.GONE, first.findViewById(R.id.txtIsVipOnly).getVisibility());
        // The row's texts read in tree order: its number, the modulation type, then chord names,
        // each followed by its roman numerals. Em carries two numerals, vi and ii.
        assertEquals("[1, Pivot Chord, GM, I, CM, IV, Em, vi, ii, A7, V7, DM, I]", texts(first, new ArrayList<>()).toString());
        // The click goes to the label's parent, which is the chord's container.
        click((View) withText(first, "Em").getParent());
        assertEquals("Em", fragment.playController.chordSubtitle);
        assertEquals(Note.parse("E4").pitch, played());

        View locked = row(rows, 2);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.txtIsVipOnly).getVisibility());
        click((View) withText(locked, "DM").getParent());
        assertTrue(vipDialogShown());
        // The subtitle stays Em, so tapping a chord in the locked row neither showed nor played
        // anything.
        assertEquals("Em", fragment.playController.chordSubtitle); // nothing shown or played

        click(screen.findViewById(R.id.cardParam1Container));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View minor = dialog.findViewById(R.id.radioChordIsMinor);
        touch(minor);
        click(minor);
        click(withText(dialog.getWindow().getDecorView(), "A"));
        click(dialog.getButton(Dialog.BUTTON_POSITIVE));
        click(screen.findViewById(R.id.btnFindModulations));
        // A minor with Pivot Chord finds nothing, so the empty message shows again.
        assertEquals("0", text(screen, R.id.txtMatchingModulationsCount));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtEmptyMatchingModulationsDescription).getVisibility());
        // Changing only the type to Relative, with A minor kept, finds exactly one modulation.
        chooseItem(screen, "Relative");
        click(screen.findViewById(R.id.btnFindModulations));
        assertEquals("1", text(screen, R.id.txtMatchingModulationsCount));
    }
}
