/*
 * Reacts to every touch event, whether down, move or up, and both modes do exactly the same thing.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

/** Touch listener that sets {@code chordTypeTouched} on the owning {@link RootKeyDialog}. */
public final class PressTouchListener implements View.OnTouchListener {
    public final int mode;
    public final RootKeyDialog owner;

    public PressTouchListener(RootKeyDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0 -> {
                owner.chordTypeTouched = true;
                // Returning false leaves the event unconsumed, so the view still runs its normal
                // touch and click handling.
                return false;
            }
            default -> {
                owner.chordTypeTouched = true;
                return false;
            }
        }
    }
}
