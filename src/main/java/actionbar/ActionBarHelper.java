package actionbar;

import android.app.Activity;
import android.util.Log;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/** Titles of the screens in their activity's action bar. */
public final class ActionBarHelper {
    private ActionBarHelper() {
    }

    /** Shows a screen's title in the action bar of its activity; screenClass names the screen. */
    public static void setTitle(Activity activity, String title, String screenClass) {
        // Activities that aren't AppCompatActivity, or have no support action bar, keep their
        // title and raise no error.
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
    }

    /** A screen view (a dialog, the web page): the app's analytics is not part of this build, so it is only logged. */
    public static void logScreen(Activity activity, String screenName, String screenClass) {
        // This writes a debug log line only.
        Log.d("ActionBarHelper", "screen " + screenName + " (" + screenClass + ")");
    }
}
