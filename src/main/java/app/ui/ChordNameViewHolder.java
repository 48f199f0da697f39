/*
 * Row view holder for the chord-name mode of MatchingItemsAdapter. A tap moves the adapter's
 * shared selection to this row and sends the row's chord short name to the ChordLibraryFragment
 * behind the chooser callback, asking it to redraw and play.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.pg.circleoffifths.R;
import app.glue.ChordChooserCallback;
import music.chord.ChordItem;

public final class ChordNameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final MatchingItemsAdapter adapter;
    public final TextView chordNameView;
    public final ChordChooserCallback chordChooser;

    public ChordNameViewHolder(final MatchingItemsAdapter adapter,
                               final View view,
                               final ChordChooserCallback chordChooser
    ) {
        super(view);
        this.adapter = adapter;
        this.chordNameView = view.findViewById(R.id.txtChordName);
        this.chordChooser = chordChooser;
        view.setOnClickListener(this);
    }

    @Override // View.OnClickListener
    public final void onClick(final View view) {
        final int pos = this.getAdapterPosition();
        // NO_POSITION means the row is no longer bound to an adapter item, so the tap is ignored.
        if (pos == RecyclerView.NO_POSITION) return;

        final int prevPosition = adapter.selectedPosition;
        // The old row is rebound so its highlight is dropped; -1 means no row was selected.
        if (prevPosition >= 0) adapter.notifyItemChanged(prevPosition);

        adapter.selectedPosition = this.getAdapterPosition();
        adapter.notifyItemChanged(adapter.selectedPosition);

        // Trigger callback
        if (null != this.chordChooser) {
            final String chordShortName = ((ChordItem) adapter.items.get(pos)).name;
            // The chooser's target must be a ChordLibraryFragment, or this cast throws
            // ClassCastException.
            final ChordLibraryFragment fragment = (ChordLibraryFragment) chordChooser.target;
            fragment.chordShortName = chordShortName;
            fragment.updateChordDisplay(true);
        } // End if
    } // End method

} // End class
