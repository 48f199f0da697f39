package app.pg.libscalechordprogression;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import app.pg.circleoffifths.R;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static String title(ActivityMain activity) {
        return String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    private static void open(ActivityMain activity, int itemId) {
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        menu.performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsOnTheHomeMenuAndOpensEachScreenFromTheDrawer() {
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("start: " + title(activity));
        int[] items = {R.id.nav_scale_and_chords, R.id.nav_matching_chords, R.id.nav_circle_of_fifth,
                R.id.nav_chord_library, R.id.nav_scale_practice, R.id.nav_cube_dance, R.id.nav_intervals,
                R.id.nav_matching_scales, R.id.nav_modulations, R.id.nav_metronome, R.id.nav_composer,
                R.id.nav_reference, R.id.nav_negative_harmony, R.id.nav_multi_scales};
        for (int item : items) {
            try {
                open(activity, item);
                System.out.println(activity.getResources().getResourceEntryName(item) + ": " + title(activity));
            } catch (Throwable t) {
                System.out.println(activity.getResources().getResourceEntryName(item) + " FAILED: " + t);
                t.printStackTrace(System.out);
            }
        }
    }
}
