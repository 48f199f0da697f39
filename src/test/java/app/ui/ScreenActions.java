/*
 * Helpers shared by the screen tests, all static and all run on the test thread against
 * Robolectric's main looper. idle runs the tasks already due. touch sends one single-pointer event
 * and then idles so its effects are visible. findList searches a view tree depth-first for the
 * first ListView.
 */
package app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/** What the screen tests do alike: run the main looper's due tasks, touch a view, find a popup menu's list. */
final class ScreenActions {
    /**
     * Private: the class holds only static helpers.
     */
    private ScreenActions() {
    }

    static void idle() {
        // Runs only tasks due at the current looper time without moving the clock; delayed work
        // needs idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are equal, so each call is a separate event; callers build a
        // gesture from successive DOWN, MOVE and UP calls.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idle();
    }

    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The instanceof test in the loop condition makes a leaf view skip the loop and return
        // null. Children are searched in order, so the first ListView found depth-first wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
