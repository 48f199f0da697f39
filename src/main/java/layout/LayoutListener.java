package layout;

import android.view.ViewTreeObserver;

import app.ui.MusicPlayer;

/**
 * The app's layout listeners; kind selects the target and behaviour: 4 starts the play area's guitar fretboard
 * at its nut, which is on the right for a left-handed guitar, once the fretboard has its width.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    public LayoutListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onGlobalLayout() {
        switch (kind) {
            // Kind 4 and any other kind share this path.
            case 4:
            default: {
                MusicPlayer player = (MusicPlayer) target;
                int width = player.guitarFretboardView.getWidth();
                // Before the first layout the width is 0; the listener stays until a real width
                // arrives, then removes itself so the scroll happens once.
                if (0 < width) {
                    // Scrolling by the full width moves to the far right end, where a left-handed
                    // fretboard has its nut.
                    player.guitarScroller.scrollTo(player.guitarFretboardView.leftHanded ? width : 0, 0);
                    player.guitarFretboardView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                break;
            }
        }
    }
}
