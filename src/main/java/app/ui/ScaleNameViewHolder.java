package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.pg.circleoffifths.R;
import music.chord.Chord;

public final class ScaleNameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final MatchingItemsAdapter adapter;
    public final TextView scaleNameView;
    public final MatchingChordsFragment scaleChooser;

    public ScaleNameViewHolder(
            final MatchingItemsAdapter adapter,
            final View view,
            final MatchingChordsFragment scaleChooser
    ) {
        super(view);
        this.adapter = adapter;
        this.scaleNameView = view.findViewById(R.id.txtChordName);
        this.scaleChooser = scaleChooser;
        view.setOnClickListener(this);
    }

    @Override // View.OnClickListener
    public final void onClick(final View view) {
        final int pos = this.getAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) return;

        final int prevPosition = this.adapter.selectedPosition;
        if (prevPosition >= 0) this.adapter.notifyItemChanged(prevPosition);

        this.adapter.selectedPosition = this.getAdapterPosition();
        this.adapter.notifyItemChanged(this.adapter.selectedPosition);

        // Trigger callback
        if (null != this.scaleChooser) {
            final Chord selectedChord = (Chord) this.adapter.items.get(pos);
            final MatchingChordsFragment fragment = scaleChooser;
            if (null != selectedChord) {
                fragment.musicPlayer.showChord(
                        selectedChord,
                        true
                );
            } // End if
        } // End if
    } // End method

} // End class
