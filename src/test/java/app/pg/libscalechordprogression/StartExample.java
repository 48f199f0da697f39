/*
 * Starts the app as a launcher would, with the activity driven through create, start and resume.
 * It then looks through the navigation drawer's menu and triggers each item whose title matches
 * the requested screen. After the main looper is advanced so the screen switch can finish, it
 * prints the toolbar title and copies the window into a bitmap. That bitmap is written out as a
 * PNG file.
 */
package app.pg.libscalechordprogression;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.PixelCopy;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.pg.circleoffifths.R;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example (README): launches ScpApplication and ActivityMain as Android would, opens the screen named by
 * -Dscreen through the drawer, prints the toolbar title and saves the window as target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class StartExample {
    @Test
    public void start() throws Exception {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The property is compared with each drawer title ignoring case, so its capitalisation
        // does not matter. When it matches no title, no item is triggered and the first screen is
        // what gets captured.
        String screen = System.getProperty("screen", "");
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (screen.equalsIgnoreCase(String.valueOf(menu.getItem(i).getTitle()))) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            }
        }
        // Advancing the looper's virtual clock by 500 ms runs the posted fragment work and delayed
        // callbacks before the title is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("Toolbar title: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size, which is known only after setup has laid the
        // window out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The copy reports back through a handler on the main looper, and the callback is empty.
        // The idle that follows runs that posted work before the bitmap is compressed.
        PixelCopy.request(activity.getWindow(), bitmap, result -> { }, new Handler(Looper.getMainLooper()));
        shadowOf(Looper.getMainLooper()).idle();
        // The screenshot.dir property overrides the folder. mkdirs creates any missing parents,
        // and its result is not checked.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File png = new File(dir, "start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
