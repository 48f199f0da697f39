/*
 * Backs a RecyclerView list of chords in one of two modes fixed by the constructor. Mode 0 shows
 * ChordItem names and reports choices to a ChordLibraryFragment through a ChordChooserCallback;
 * mode 1 shows Chord objects and plays them on a MatchingChordsFragment's music player. The item
 * list and selected position are public and shared with the view holders, which move the selection
 * on tap and notify the adapter. setItems replaces the list, selects the first entry and sends it
 * to the same callback, and binding highlights the selected row.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.pg.circleoffifths.R;

import java.util.ArrayList;

import app.glue.ChordChooserCallback;
import music.chord.Chord;
import music.chord.ChordItem;

public final class MatchingItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;

    /**
     * Typed Object because it holds a ChordChooserCallback in mode 0 and a MatchingChordsFragment
     * in mode 1; every use casts it according to the mode.
     */
    public final Object callback;

    /**
     * Holds ChordItem objects in mode 0 and Chord objects in mode 1; binding casts each entry, so
     * an entry of the other type throws ClassCastException. The view holders read this list
     * directly.
     */
    public final ArrayList<Object> items = new ArrayList<>();
    /**
     * Index of the highlighted row, -1 for none; view holders write it on tap, and binding
     * compares each position against it.
     */
    public int selectedPosition = -1;
    public final int mode;

    public MatchingItemsAdapter(final Context context, final ChordChooserCallback callback) {
        super();
        this.mode = 0;
        this.context = context;
        this.callback = callback;
    }

    public MatchingItemsAdapter(final Context context, final MatchingChordsFragment callback) {
        super();
        this.mode = 1;
        this.context = context;
        this.callback = callback;
    }

    @Override // RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final RecyclerView.ViewHolder viewHolder;

        // Any mode other than 0 takes the default branch; both branches inflate the same row
        // layout and differ only in the holder type.
        switch (this.mode) {
            case 0: {
                final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                View view = layoutInflater.inflate(R.layout.frag_matching_chords_list_item,
                        parent,
                        false);
                viewHolder = new ChordNameViewHolder(this, view, (ChordChooserCallback) this.callback);
                break;
            }
            default: {
                final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                View view = layoutInflater.inflate(R.layout.frag_matching_chords_list_item,
                        parent,
                        false);
                viewHolder = new MatchingChordViewHolder(this, view, (MatchingChordsFragment) this.callback);
                break;
            }
        } // End switch

        return viewHolder;
    } // End method

    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (this.mode) {
            case 0: {
                final ChordNameViewHolder chordNameViewHolder = (ChordNameViewHolder) holder;
                final String chordName = ((ChordItem) this.items.get(
                        position)).name;
                chordNameViewHolder.chordNameView.setText(chordName);
                // The background depends on whether this row is the selected one, so a selection
                // change shows only once the affected rows are rebound.
                AppState.applyRoundedBackground(
                        chordNameViewHolder.adapter.context,
                        chordNameViewHolder.itemView,
                        position == chordNameViewHolder.adapter.selectedPosition
                );
                break;
            }
            default: {
                final MatchingChordViewHolder scaleNameViewHolder = (MatchingChordViewHolder) holder;
                final String chordLabel = ((Chord) this.items.get(position)).getName();
                scaleNameViewHolder.chordNameView.setText(chordLabel);
                AppState.applyRoundedBackground(
                        scaleNameViewHolder.adapter.context,
                        scaleNameViewHolder.itemView,
                        position == scaleNameViewHolder.adapter.selectedPosition
                );
                break;
            }
        } // End switch
    } // End method

    @Override // RecyclerView.Adapter
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        } // End switch
    } // End method

    /**
     * Replaces the list, selects row 0 and reports the first entry to the callback with playNow; a
     * null argument leaves the list empty. Example in mode 0: a list whose first ChordItem is
     * named Am sets the fragment's chordShortName to Am and calls updateChordDisplay(playNow).
     */
    public final void setItems(final ArrayList<?> items, final boolean playNow) {
        this.items.clear();

        switch (this.mode) {
            case 0: {
                if (null != items) {
                    this.items.addAll(items);
                } // End if

                // Set to 0 even when the list is empty.
                this.selectedPosition = 0;
                final ChordChooserCallback chordChooser = (ChordChooserCallback) this.callback;
                if (null != chordChooser) {
                    if (this.items.size() > 0) {
                        String chordName = ((ChordItem) this.items.get(0)).name;
                        final ChordLibraryFragment fragment = (ChordLibraryFragment) chordChooser.target;
                        fragment.chordShortName = chordName;
                        fragment.updateChordDisplay(playNow);
                    } else { // No items
                        final ChordLibraryFragment fragment = (ChordLibraryFragment) chordChooser.target;
                        fragment.chordShortName = null;
                        fragment.updateChordDisplay(playNow);
                    } // End if
                } // End if

                // Notify the adapter about the data change
                this.notifyDataSetChanged();
                break;
            }
            default: {
                if (null != items) {
                    this.items.addAll(items);
                } // End if

                this.selectedPosition = 0;
                final MatchingChordsFragment chordsFragment = (MatchingChordsFragment) this.callback;
                // In this mode an empty list or a null first entry sends nothing to the player.
                if (null != chordsFragment && this.items.size() > 0) {
                    final Chord firstChord = (Chord) this.items.get(0);
                    if (null != firstChord) {
                        chordsFragment.musicPlayer.showChord(
                                firstChord,
                                playNow
                        );
                    } // End if
                } // End if

                // Notify the adapter about the data change
                this.notifyDataSetChanged();
                break;
            }
        } // End switch
    } // End method

} // End class
