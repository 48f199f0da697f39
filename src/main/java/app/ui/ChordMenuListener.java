/*
 * Handles the per-chord popup menu in the composer's measure list and, in a second role, sets
 * margins from window insets. For a menu click the owner is a MeasureListAdapter. The listener
 * records the tapped measure and beat on the ComposerFragment reached through the adapter's
 * callbacks. It then either flags a composer chord selection and navigates to one of the
 * chord-picking screens, or deletes the chord and redraws that row. For insets the owner is
 * instead a MarginLayoutParams, and the two index fields are reused as extra left and right
 * margins, so an instance can serve only one of these roles.
 */
package app.ui;

import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.pg.circleoffifths.R;
import app.pg.libsynth_mididriver.songmanager.SongManager;

import app.glue.ChordChooserCallback;

public final class ChordMenuListener implements PopupMenu.OnMenuItemClickListener, OnApplyWindowInsetsListener {
    /**
     * Measure position in the list; in the insets role, the amount added to the left system inset.
     */
    public final int listIndex;
    public final int chordIndex;
    /**
     * Cast to MeasureListAdapter for menu clicks and to ViewGroup.MarginLayoutParams for insets,
     * so its type must match the role this instance is registered for.
     */
    public final Object owner;

    public ChordMenuListener(Object owner, int listIndex, int chordIndex) {
        this.owner = owner;
        this.listIndex = listIndex;
        this.chordIndex = chordIndex;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        MeasureListAdapter adapter = (MeasureListAdapter) this.owner;
        String menuItemSelected = menuItem.toString();
        int listIndex = this.listIndex;
        Log.d("e3.t0", "#### Menu " + menuItemSelected + " clicked for list item " + listIndex + ", chord index in measure " + this.chordIndex);
        ChordChooserCallback chordChooserCallback = adapter.callbacks;
        // Without callbacks there is no composer fragment to update, so the click is only logged.
        if (chordChooserCallback != null) {
            ComposerFragment composerFragment = (ComposerFragment) chordChooserCallback.target;
            // The fragment's selected measure and beat are set for every menu item, including
            // delete and ids that match no branch.
            composerFragment.selectedMeasure = listIndex;
            composerFragment.selectedBeat = this.chordIndex;
            int itemId = menuItem.getItemId();

            if (R.id.menu_select_chord_from_scales_and_chords == itemId) {
                // Each chooser branch sets the same ChordSelection flag before navigating; only
                // the destination screen differs between them.
                ChordSelection.getInstance().selectingForComposer = true;
                AppHolder.getInstance().navigateTo(AppHolder.MENU_SCALE_AND_CHORDS);
            } else if (R.id.menu_select_chord_from_chord_library == itemId) {
                ChordSelection.getInstance().selectingForComposer = true;
                AppHolder.getInstance().navigateTo(AppHolder.MENU_CHORD_LIBRARY);
            } else if (R.id.menu_select_chord_from_matching_chords == itemId) {
                ChordSelection.getInstance().selectingForComposer = true;
                AppHolder.getInstance().navigateTo(AppHolder.MENU_MATCHING_CHORDS);
            } else if (R.id.menu_select_chord_from_circle_of_fifths == itemId) {
                ChordSelection.getInstance().selectingForComposer = true;
                AppHolder.getInstance().navigateTo(AppHolder.MENU_CIRCLE_OF_FIFTH);
            } else if (R.id.menu_select_chord_from_negative_harmony == itemId) {
                ChordSelection.getInstance().selectingForComposer = true;
                AppHolder.getInstance().navigateTo(AppHolder.MENU_NEGATIVE_HARMONY);
            } else if (R.id.menu_select_chord_from_modulations == itemId) {
                ChordSelection.getInstance().selectingForComposer = true;
                AppHolder.getInstance().navigateTo(AppHolder.MENU_MODULATIONS);
            } else if (R.id.menu_select_chord_from_cube_dance == itemId) {
                ChordSelection.getInstance().selectingForComposer = true;
                AppHolder.getInstance().navigateTo(AppHolder.MENU_CUBE_DANCE);
            } else if (R.id.menu_select_chord_from_matching_scales == itemId) {
                ChordSelection.getInstance().selectingForComposer = true;
                AppHolder.getInstance().navigateTo(AppHolder.MENU_MATCHING_SCALES);
            } else if (R.id.menu_select_chord_from_multi_scales == itemId) {
                ChordSelection.getInstance().selectingForComposer = true;
                AppHolder.getInstance().navigateTo(AppHolder.MENU_MULTI_SCALES);
            } else if (R.id.menu_chord_delete == itemId) {
                // DeleteChord edits the SongManager's current song. The fragment's currentSong
                // reference is then reassigned, and only the one measure row is redrawn.
                SongManager.getInstance().currentSong.DeleteChord(listIndex, this.chordIndex);
                composerFragment.currentSong = SongManager.getInstance().currentSong;
                composerFragment.chordAdapter.notifyItemChanged(listIndex);
            }
        }
        // Returning false leaves the click unconsumed by this listener.
        return false;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) owner;
        // Example: a left system inset of 24 with listIndex 8 gives a left margin of 32; the right
        // margin adds chordIndex to the right inset the same way.
        mlp.leftMargin = insets.getSystemWindowInsetLeft() + listIndex;
        mlp.rightMargin = insets.getSystemWindowInsetRight() + chordIndex;
        // The insets are passed back unconsumed.
        return insets;
    }
}
