/*
 * Editor action listener that returns false, so every IME action is left to the text view's
 * default handling.
 */
package app.ui;

import android.view.KeyEvent;
import android.widget.TextView;

public final class NoOpEditorActionListener implements TextView.OnEditorActionListener {
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return false;
    }
}
