/*
 * Row view holder for the matching-chord mode of MatchingItemsAdapter. A tap rebinds the
 * previously selected row and the tapped row so the highlight moves. It then shows the tapped
 * Chord on the MatchingChordsFragment's music player with playback on.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.pg.circleoffifths.R;
import music.chord.Chord;

public final class MatchingChordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final MatchingItemsAdapter adapter;
    public final TextView chordNameView;
    public final MatchingChordsFragment chordsFragment;

    public MatchingChordViewHolder(
            final MatchingItemsAdapter adapter,
            final View view,
            final MatchingChordsFragment chordsFragment
    ) {
        super(view);
        this.adapter = adapter;
        this.chordNameView = view.findViewById(R.id.txtChordName);
        this.chordsFragment = chordsFragment;
        view.setOnClickListener(this);
    }

    @Override // View.OnClickListener
    public final void onClick(final View view) {
        final int pos = this.getAdapterPosition();
        // Taps on rows no longer bound to an item are ignored.
        if (pos == RecyclerView.NO_POSITION) return;

        final int prevPosition = this.adapter.selectedPosition;
        if (prevPosition >= 0) this.adapter.notifyItemChanged(prevPosition);

        this.adapter.selectedPosition = this.getAdapterPosition();
        this.adapter.notifyItemChanged(this.adapter.selectedPosition);

        // Trigger callback
        if (null != this.chordsFragment) {
            final Chord selectedChord = (Chord) this.adapter.items.get(pos);
            // A null list entry gets the highlight but sends nothing to the player.
            if (null != selectedChord) {
                chordsFragment.musicPlayer.showChord(
                        selectedChord,
                        true
                );
            } // End if
        } // End if
    } // End method

} // End class
