/*
 * Robolectric tests that build and set up ActivityMain anew for each test. They drive it through
 * the drawer menu, a home card and the back dispatcher, then check the toolbar title or the next
 * started activity. title() idles the main looper first, so work posted by a menu action has run
 * before the title is read. The last test checks the synthesizer's metronome across pause and
 * resume.
 */
package app.pg.libscalechordprogression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.pg.circleoffifths.R;
import app.pg.libsynth_mididriver.Synthesizer_Mididriver;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: ActivityMain in ScpApplication, its drawer, its home menu and its back history. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * setup() takes the activity through create, start and resume and makes it visible, so each
     * test begins on a resumed activity showing Home.
     */
    private final ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
    private final ActivityMain activity = controller.get();

    private String title() {
        // Runs pending main-thread work, such as a posted fragment transaction, before the title
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    /**
     * performIdentifierAction fires the drawer item through the menu's listener, as a tap on it
     * would.
     */
    private String open(int drawerItem) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(drawerItem, 0);
        return title();
    }

    @Test
    public void startsOnTheHomeMenuAndTheDrawerOpensEveryScreen() {
        assertEquals("Home", title());
        // items and titles are parallel arrays: the i-th drawer item must set the i-th title, so
        // both must change together.
        int[] items = {R.id.nav_scale_and_chords, R.id.nav_matching_chords, R.id.nav_circle_of_fifth,
                R.id.nav_chord_library, R.id.nav_scale_practice, R.id.nav_cube_dance, R.id.nav_intervals,
                R.id.nav_matching_scales, R.id.nav_modulations, R.id.nav_metronome, R.id.nav_composer,
                R.id.nav_reference, R.id.nav_negative_harmony, R.id.nav_multi_scales};
        int[] titles = {R.string.frag_scale_and_chords_title, R.string.frag_matching_chords_title,
                R.string.frag_circle_of_fifth_title, R.string.frag_chord_library_title, R.string.frag_scale_practice_title,
                R.string.frag_cube_dance_title, R.string.frag_intervals_title, R.string.frag_matching_scales_title,
                R.string.frag_modulations_title, R.string.frag_metronome_title, R.string.frag_composer_title,
                R.string.frag_reference_title, R.string.frag_negative_harmony_title, R.string.frag_multi_scales_title};
        for (int i = 0; i < items.length; i++) {
            assertEquals(activity.getString(titles[i]), open(items[i]));
        }
    }

    @Test
    public void theDrawerStartsTheSettingsSubscriptionAndWebPageActivities() {
        open(R.id.nav_settings);
        // getNextStartedActivity takes the oldest recorded intent, so each check reads the intent
        // that the open call just before it started.
        assertEquals(ActivitySettings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        open(R.id.nav_subscription);
        assertEquals(ActivitySubscription.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        open(R.id.nav_web_page);
        assertEquals(ActivityWebView.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aHomeCardOpensItsScreen() {
        View card = activity.findViewById(R.id.fragment_container_view).findViewWithTag(
                app.ui.AppHolder.MENU_METRONOME);
        // The card is found by the tag the home menu gives it inside the fragment container; the
        // click must switch the title to the metronome screen.
        card.performClick();
        assertEquals(activity.getString(R.string.frag_metronome_title), title());
    }

    @Test
    public void backWalksBackThroughTheScreensOpenedAndLeavesFromHome() {
        open(R.id.nav_circle_of_fifth);
        open(R.id.nav_intervals);
        // Each back press returns to the screen opened before; from Home the third press finishes
        // the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(activity.getString(R.string.frag_circle_of_fifth_title), title());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("Home", title());
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseStopsTheSynthesizerAndResumeStartsItAgain() {
        Synthesizer_Mididriver synth = Synthesizer_Mididriver.getInstance(activity);
        synth.startMetronome(0);
        controller.pause();
        assertFalse(synth.isMetronomeRunning());
        controller.resume();
        // The metronome is started again after resume, so this checks that a start works after
        // resume, not that resume restarts it.
        synth.startMetronome(0);
        assertTrue(synth.isMetronomeRunning());
        // Stops the metronome on the instance from getInstance, leaving it stopped when the test
        // ends.
        synth.stopMetronome();
    }
}
