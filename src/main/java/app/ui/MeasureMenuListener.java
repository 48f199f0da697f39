/*
 * Routes popup-menu clicks for two lists and also serves as an accessibility command for a side
 * sheet, taking its role from mode and the type of target. Mode 0 edits the composer's measure
 * list by inserting, duplicating, moving or deleting a Measure in the current song. It then shifts
 * the adapter's highlighted and selected measure indices, notifies the adapter of the exact row
 * change and schedules a chord refresh. Any other mode moves or deletes entries in a
 * MultiScalesAdapter's item list in the same way. As an accessibility command, position is reused
 * as the SideSheetBehavior state to apply.
 */
package app.ui;

import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import app.pg.circleoffifths.R;
import app.pg.libsynth_mididriver.songmanager.Measure;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.glue.ChordChooserCallback;

public final class MeasureMenuListener implements PopupMenu.OnMenuItemClickListener, AccessibilityViewCommand {
    public final int mode;

    /**
     * A MeasureListAdapter in mode 0, a MultiScalesAdapter in other modes, and a SideSheetBehavior
     * when used through perform; the casts fail if the type does not match.
     */
    public final Object target;
    /**
     * Row index of the tapped item, or the side-sheet state value when used as an accessibility
     * command.
     */
    public final int position;

    public MeasureMenuListener(Object target, int position, int mode) {
        this.mode = mode;
        this.target = target;
        this.position = position;
    }

    @Override
    public final boolean perform(View view, CommandArguments arguments) {
        ((SideSheetBehavior) this.target).setState(this.position);
        // Always reports the command as handled.
        return true;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int position = this.position;
        switch (this.mode) {
            case 0: {
                MeasureListAdapter measureListAdapter = (MeasureListAdapter) this.target;
                String menuItemSelected = menuItem.toString();
                Log.d("e3.t0", "#### Menu " + menuItemSelected + " clicked for list item " + position);
                ChordChooserCallback chordChooserCallback = measureListAdapter.callbacks;
                if (chordChooserCallback != null) {
                    ComposerFragment composerFragment = (ComposerFragment) chordChooserCallback.target;
                    int itemId = menuItem.getItemId();
                    MeasureListAdapter adapter = composerFragment.chordAdapter;
                    // Both indices are read once before the list changes, and the branches below
                    // compute the new values from these snapshots.
                    int highlighted = adapter.highlightedMeasure;
                    int selected = adapter.selectedMeasure;
                    // Inserting at position pushes the tapped measure and every measure after it
                    // down one row.
                    if (R.id.menu_measure_add_new_above == itemId) {
                        Measure emptyMeasure = composerFragment.currentSong.GetNewEmptyMeasure();
                        composerFragment.currentSong.GetMeasureList().add(position, emptyMeasure);
                        // The highlight moves down one in every case here, while the selection
                        // moves only when it was at or below the insertion point; for example,
                        // inserting at 2 with selected 2 gives selected 3.
                        composerFragment.chordAdapter.setHighlightedMeasure(highlighted + 1);
                        if (selected >= position) {
                            composerFragment.chordAdapter.selectedMeasure = selected + 1;
                        }
                        // A single-item insert notification updates just the new row instead of
                        // rebinding the whole list.
                        composerFragment.chordAdapter.notifyItemRangeInserted(position, 1);
                        composerFragment.scheduleChordRefresh();
                    } else if (R.id.menu_measure_add_new_below == itemId) {
                        Measure emptyMeasure = composerFragment.currentSong.GetNewEmptyMeasure();
                        List<Measure> measureList = composerFragment.currentSong.GetMeasureList();
                        // The new measure goes after position, so a selection equal to position
                        // stays put; for example, position 2 with selected 3 gives selected 4.
                        int below = position + 1;
                        measureList.add(below, emptyMeasure);
                        if (selected > position) {
                            composerFragment.chordAdapter.selectedMeasure = selected + 1;
                        }
                        composerFragment.chordAdapter.notifyItemRangeInserted(below, 1);
                        composerFragment.scheduleChordRefresh();
                    } else if (R.id.menu_measure_duplicate == itemId) {
                        // The copy is made from the highlighted measure, not the one at position,
                        // through Measure's copy constructor, and is inserted below position.
                        Measure measure = composerFragment.currentSong.GetMeasureList().get(highlighted);
                        Measure newMeasure = new Measure(measure);
                        List<Measure> measureList = composerFragment.currentSong.GetMeasureList();
                        int below = position + 1;
                        measureList.add(below, newMeasure);
                        if (selected > position) {
                            composerFragment.chordAdapter.selectedMeasure = selected + 1;
                        }
                        composerFragment.chordAdapter.notifyItemRangeInserted(below, 1);
                        composerFragment.scheduleChordRefresh();
                    } else if (R.id.menu_measure_move_up == itemId) {
                        // The first row cannot move up, so nothing changes and no refresh is
                        // scheduled.
                        if (position > 0) {
                            int above = position - 1;
                            Collections.swap(composerFragment.currentSong.GetMeasureList(), position, above);
                            composerFragment.chordAdapter.setHighlightedMeasure(above);
                            // The selection follows the swapped measures: moving row 3 up with
                            // selected 3 gives 2, and with selected 2 gives 3; any other selection
                            // is unchanged.
                            if (selected == position) {
                                composerFragment.chordAdapter.selectedMeasure = selected - 1;
                            } else if (selected == above) {
                                composerFragment.chordAdapter.selectedMeasure = selected + 1;
                            }
                            composerFragment.chordAdapter.notifyItemMoved(position, above);
                            composerFragment.scheduleChordRefresh();
                        }
                    } else if (R.id.menu_measure_move_down == itemId) {
                        // The last row has no row below it, so a move down there does nothing.
                        if (position < composerFragment.currentSong.GetMeasureList().size() - 1) {
                            int below = position + 1;
                            Collections.swap(composerFragment.currentSong.GetMeasureList(), position, below);
                            composerFragment.chordAdapter.setHighlightedMeasure(below);
                            if (selected == position) {
                                composerFragment.chordAdapter.selectedMeasure = selected + 1;
                            } else if (selected == below) {
                                composerFragment.chordAdapter.selectedMeasure = selected - 1;
                            }
                            composerFragment.chordAdapter.notifyItemMoved(position, below);
                            composerFragment.scheduleChordRefresh();
                        }
                    } else if (R.id.menu_measure_delete == itemId && composerFragment.currentSong.GetMeasureList().size() > 1) {
                        composerFragment.currentSong.GetMeasureList().remove(position);
                        // If the removed measure was the last row, position now equals the new
                        // size; for example, removing row 3 of 4 leaves size 3, and the highlight
                        // steps back by one.
                        if (position == composerFragment.currentSong.GetMeasureList().size()) {
                            composerFragment.chordAdapter.setHighlightedMeasure(highlighted - 1);
                        }
                        if (selected == position) {
                            // Deleting the selected measure clears the selection to -1; a
                            // selection below the removed row shifts up by one.
                            composerFragment.chordAdapter.selectedMeasure = -1;
                        } else if (selected > position) {
                            composerFragment.chordAdapter.selectedMeasure = selected - 1;
                        }
                        composerFragment.chordAdapter.notifyItemRangeRemoved(position, 1);
                        composerFragment.scheduleChordRefresh();
                    }
                }
                return false;
            }
            default: {
                // Any mode other than 0 treats the target as the scale list adapter.
                MultiScalesAdapter scalesAdapter = (MultiScalesAdapter) this.target;
                String menuItemSelected = menuItem.toString();
                Log.d("MatchingScalesRecyclerAdapter", "#### Menu " + menuItemSelected + " clicked for list item " + position);
                int itemId = menuItem.getItemId();
                ArrayList items = scalesAdapter.items;
                // Positions outside the current item list are ignored, which also covers an empty
                // list.
                if (position >= 0 && position < items.size()) {
                    if (R.id.menu_scale_move_up == itemId) {
                        if (position > 0) {
                            int above = position - 1;
                            // Swaps in place in the adapter's items list, then reports the move
                            // and schedules a delayed refresh.
                            Collections.swap(items, position, above);
                            scalesAdapter.notifyItemMoved(position, above);
                            scalesAdapter.scheduleDelayedRefresh();
                        }
                    } else if (R.id.menu_scale_move_down == itemId) {
                        if (position < items.size() - 1) {
                            int below = position + 1;
                            Collections.swap(items, position, below);
                            scalesAdapter.notifyItemMoved(position, below);
                            scalesAdapter.scheduleDelayedRefresh();
                        }
                    } else if (R.id.menu_scale_delete == itemId) {
                        // Unlike measures, the last remaining scale can be deleted, leaving an
                        // empty list.
                        items.remove(position);
                        scalesAdapter.notifyItemRangeRemoved(position, 1);
                        scalesAdapter.scheduleDelayedRefresh();
                    }
                }
                return false;
            }
        }
    }
}
